package com.ixvitor.event;

/**
 * A guide popup closed; type is its image resource.
 */
public class GuideEvent {
    public int type;

    public GuideEvent(int type) {
        this.type = type;
    }
}
