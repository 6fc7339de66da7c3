/*
 * Wrapper holding a list of IMUser rows, read through getList.
 */
package com.ixvitor.bean;

import java.util.List;

public class IMUserList {

    private List<IMUser> list;

    public List<IMUser> getList() {
        return list;
    }
}
