package com.ixvitor.event;

/**
 * A search filter was picked: what 1 space, 2 style; pos is its row; args the Space/Style.
 */
public class SearchFilterEvent {
    public int what;
    public int pos;
    public Object args;

    public SearchFilterEvent(int what, int pos, Object args) {
        this.what = what;
        this.pos = pos;
        this.args = args;
    }
}
