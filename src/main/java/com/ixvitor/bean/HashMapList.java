package com.ixvitor.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A list of plain string maps, for replies without a bean of their own.
 */
public class HashMapList implements Serializable {

    private List<HashMap<String, String>> list;

    public List<HashMap<String, String>> getList() {
        return list;
    }
}
