package com.ixvitor.event;

/**
 * Navigation/refresh request; type says what, args carries an optional payload (Bundle, PayBank...).
 */
public class GoToEvent {
    public int type;
    public Object args;

    public GoToEvent(int type) {
        this.type = type;
    }

    public GoToEvent(int type, Object args) {
        this.type = type;
        this.args = args;
    }
}
