package com.ixvitor.event;

/**
 * An action chip was checked; args is the Action.
 */
public class CheckEvent {
    public Object args;

    public CheckEvent(Object args) {
        this.args = args;
    }
}
