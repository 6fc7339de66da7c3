/*
 * Wrapper of a reply that carries the styles as its list; getList is null until a list is set.
 */
package com.ixvitor.bean;

import java.util.List;

public class StyleData {

    private List<Style> list;

    public List<Style> getList() {
        return list;
    }
}
