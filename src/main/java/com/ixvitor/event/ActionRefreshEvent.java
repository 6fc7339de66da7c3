package com.ixvitor.event;

import com.ixvitor.bean.Action;

/**
 * A filter chip was removed on the home page; the classify panel drops the same choice.
 */
public class ActionRefreshEvent {
    public Action action;

    public ActionRefreshEvent(Action action) {
        this.action = action;
    }
}
