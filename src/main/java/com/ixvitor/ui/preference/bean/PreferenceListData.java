/*
 * Serializable response wrapper holding the Preference list; the list stays null until setList is
 * called.
 */
package com.ixvitor.ui.preference.bean;

import java.io.Serializable;
import java.util.List;

public class PreferenceListData implements Serializable {
    private List<Preference> list;

    public List<Preference> getList() {
        return list;
    }

    public void setList(List<Preference> list) {
        this.list = list;
    }
}
