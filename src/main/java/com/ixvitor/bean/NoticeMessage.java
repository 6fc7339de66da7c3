/*
 * Groups int code tables for messages: how a message is displayed, what business event it reports,
 * and whether it has been read. The tables are inner classes that hold only constants.
 */
package com.ixvitor.bean;

public class NoticeMessage {

    /**
     * UI_TYPE_NOPAGE (1) shows the message in a popup. UI_TYPE_GOPAGE (2) opens a page.
     */
    public class MessageUiType{
        /**
         * 1:健身说弹窗显示
         * 2：自定义页面跳转
         */
        public static final int UI_TYPE_NOPAGE = 1;
        public static final int UI_TYPE_GOPAGE = 2;
    }

    /**
     * The codes 3 and 4 appear in both the appointment group and the order-status group. A value
     * alone therefore does not say which event it is unless the caller knows the group.
     */
    public class MessageType{

        // 商品
       public static final int TC_MERCHANT_PUBLISH_GOODS = 11;

       // 案例
       public static final int TC_MERCHANT_PUBLISH_CASE = 12;
       public static final int TC_DESIGNER_PUBLISH_CASE = 13;

       // 预约量尺
       public static final int TC_C2M_APPOINTMENT_MEASURE = 3;
       public static final int TC_C2D_APPOINTMENT_MEASURE = 4;

       // 订单状态
       public static final int FINISH_SIGN_CONTRACT = 3;   // 签约(待生产)
       public static final int ORDER_RELEASE = 4;   // 发货
       public static final int FINISH_PRODUCE = 5;   // 商家生产完毕
       public static final int FINISH_DELIVERY_INSTALL = 6;   // 安装完毕

       // 商家入驻
       public static final int TM_MERCHANT_APPLY_START = 16;   // 商家入驻开始审核
       public static final int TM_MERCHANT_APPLY_PASS = 17;   // 商家入驻审核成功
       public static final int TM_MERCHANT_APPLY_FAIL = 18;   // 商家入驻审核失败

    }

    /**
     * MESSAGE_UNREAD is 0, the same value MessageOrder.readStatus starts with.
     */
    public class MessageReadState{
        public static final int MESSAGE_UNREAD = 0;
        public static final int MESSAGE_READ = 1;
    }
}
