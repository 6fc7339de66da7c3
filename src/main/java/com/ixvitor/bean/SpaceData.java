/*
 * Wrapper of a reply that carries the room types as its list; getList is null until a list is set.
 */
package com.ixvitor.bean;

import java.util.List;

public class SpaceData {

    private List<Space> list;

    public List<Space> getList() {
        return list;
    }
}
