/*
 * Serializable wrapper holding the list of CouponVO offers, read through getList.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class CouponVOData implements Serializable {

    private List<CouponVO> list;

    public List<CouponVO> getList() {
        return list;
    }
}
