package com.ixvitor.event;

/**
 * type: 1 collected, 2 uncollected, 3 liked, 4 unliked; id: the case.
 */
public class CaseOperateEvent {
    public int type;
    public int id;

    public CaseOperateEvent(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
