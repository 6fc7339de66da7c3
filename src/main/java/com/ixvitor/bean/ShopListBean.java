package com.ixvitor.bean;

/**
 * Reply of the (unused) shop-list calls; nothing reads its fields.
 */
public class ShopListBean {
}
