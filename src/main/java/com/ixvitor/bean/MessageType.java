/*
 * Message category codes held as strings.
 */
package com.ixvitor.bean;

public class MessageType {
    /**
     * These match the int codes Notice.TYPE_ORDER (2) and Notice.TYPE_SYSTEM (1) in text form.
     */
    public final static String TYPE_ORDER = "2";    //订单
    public final static String TYPE_SYSTEM = "1";   //系统
}
