/*
 * Holder of an Order list and one Order object under orderExt; either is null when unset.
 */
package com.ixvitor.bean;

import java.util.List;

public class OrderData {

    private List<Order> list;
    private Order orderExt;

    public List<Order> getList() {
        return list;
    }

    public Order getOrderExt() {
        return orderExt;
    }
}
