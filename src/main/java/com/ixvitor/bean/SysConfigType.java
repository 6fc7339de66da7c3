/*
 * Collects the string keys used to look up system configuration values, grouped by area: user,
 * merchant, payment, red-packet sharing, page lists, instalments, agreements and buttons. The
 * nested SysConfigModule holds the module names used when a parameter is fetched directly. Every
 * member is a constant, and no code here reads or parses a value. The field comments describe
 * switch values such as 1 for on and 0 for off, but those values come from wherever the
 * configuration is stored.
 */
package com.ixvitor.bean;

/**
 * 系统参数
 */
public class SysConfigType {

    /**
     * 用户模块
     */
    public static final String aboutUs = "aboutUs";//关于我们
    public static final String alsj_assure = "alsj.assure";//健身说保障
    /**
     * The coupon and price keys end in ".android", unlike most keys here. A lookup must use the
     * full text with the suffix.
     */
    public static final String coupon = "coupon.android";//优惠券开关(1开启,0关闭)
    public static final String advertisement="advertisement";//广告列表

    /**
     * 商家模块
     */
    public static final String price = "price.android";//价格系数

    /**
     * 支付模块
     */
    public static final String pay_cmbc = "pay.cmbc";//招行支付开关(1:开 0:关)
    /**
     * This is a separate key from pay_cmbc. Each switch is looked up on its own, and neither is
     * derived from the other.
     */
    public static final String pay_cmbcEFG = "pay.cmbcEFG";//招行支付开关(浙江专用)
    public static final String pay_limit = "pay.limit";//提现设置

    /**
     * This key's text differs from SysConfigModule.merchant ("merchant"). The two must not be
     * swapped.
     */
    public static final String merchant = "merchant.android";





    /**
     * 直接获取参数时 要用的模块名
     */
    public class SysConfigModule {
        /**
         * Module names, not parameter keys. SysConfigModule is a non-static inner class, but its
         * compile-time constants can still be read through the class name.
         */
        public static final String user = "user";
        public static final String merchant = "merchant";
        public static final String common = "common";
        public static final String bank = "bank";
        public static final String customer = "customer";
        public static final String share = "share";

    }

    /**
     * 红包分享
     */
    public final static String share_designer="designer";//设计师分享
    /**
     * The share keys are bare words. share_merchant has the same text as SysConfigModule.merchant,
     * so only their use tells them apart.
     */
    public final static String share_goods="goods";//商品分享
    public final static String share_case="case";//案例分享
    public final static String share_article="article";//文章分享
    public final static String share_merchant="merchant";//商家分享


    /**
     * h5列表
     */
     public static final String agreement_merchant="agreement.merchant";//商户入驻协议
     /**
      * These keys name page-list entries. Their text must match the stored keys exactly, including
      * dots.
      */
     public static final String agreement_union="agreement.union";//高校联合企业协议
     public static final String preference="preference";//现金优惠
     public static final String service="service";//售后服务
     public static final String order_process="order.process";//下单流程
     public static final String stages="stages";//分期流程


    /**
     * 分期相关
     */
     public static final String installment="installment";//分期详情
     /**
      * installment and installment_success are separate keys. One is not a prefix-match lookup of
      * the other.
      */
     public static final String installment_success="installment.success";//分期成功介绍


     public static final String pay_checkVoucher="pay.checkVoucher";//付款规则
    
    /**
          * 注册协议1:健身说协议2:好仅协议
     */
     public static final String AGREEMENT="agreement";
     /**
      * AGREEMENT is the plain key. AGREEMENT_ALSJ and AGREEMENT_HX add a suffix for each of the
      * two registration agreements.
      */
     public static final String AGREEMENT_ALSJ="agreement.alsj";
     public static final String AGREEMENT_HX="agreement.hx";

    /**
     * 合作入驻
     */
     public static final String merchant_new="merchant.new";//商户入驻

    /**
     * 内页按钮
     */
     public static final String inner_product="inner.product";//商品详情-内页按钮
     /**
      * One key per detail page for its inner button: product, article and designer.
      */
     public static final String inner_article="inner.article";//文章详情-内页按钮
     public static final String inner_designer="inner.designer";//设计师详情-内页按钮


    /**
     * 协议
     */
     public static final String alsj_bank="alsj.bank";//银行卡使用协议
     /**
      * The bank-card agreement and privacy agreement keys, looked up separately from the AGREEMENT
      * group.
      */
     public static final String privacy="privacy";//隐私协议
}
