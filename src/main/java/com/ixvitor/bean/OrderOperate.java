/*
 * Records one operation on an order: the order it applies to, the operation type, the resulting
 * status, the amounts received and still due, and who made it. It extends Item. Each field has a
 * plain getter and setter with no checks.
 */
package com.ixvitor.bean;

public class OrderOperate extends Item {

    /**
     * "orderId": 023434,
     "operateType": 1,
     "orderStatus":5
     "receiptAmount":200.00,
     "dueAmount":800.00,
     "createUserNickname":"诸葛亮"
     */

    private Integer orderId;
    /**
     * operateType and orderStatus are Integer, so they are null when absent. Their codes are not
     * defined in this class.
     */
    private Integer operateType;
    private Integer orderStatus;
    /**
     * Received and due amounts are kept separately as nullable Doubles. In the sample shown, 200
     * received and 800 due are never added or checked against an order total here.
     */
    private Double receiptAmount;
    private Double dueAmount;
    /**
     * Only the creator's nickname is held here, not an id.
     */
    private String createUserNickname;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public Double getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(Double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getCreateUserNickname() {
        return createUserNickname;
    }

    public void setCreateUserNickname(String createUserNickname) {
        this.createUserNickname = createUserNickname;
    }
}
