package com.ixvitor.event;

/**
 * The soft keyboard was shown or hidden.
 */
public class KeyboardEvent {
    public boolean isVisible;

    public KeyboardEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
