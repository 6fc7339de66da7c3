package com.ixvitor.utils;

import android.content.Context;

import com.ixvitor.base.ALSJAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengApptrackUtils {

    /**
     * 注册事件
     * @param userId 注册手机号
     */
    public static void registerEvent(String userId) {
        Map<String, String> regMap = new HashMap<String, String>();
        regMap.put("userid", userId);
        MobclickAgent.onEvent(ALSJAppliction.getContext(), "__register", regMap);
    }

    /**
     * 登录事件
     * @param userId 登录手机号/AppServer User id
     */
    public static void loginEvent(String userId) {
        Map<String, String> loginMap = new HashMap<String, String>();
        loginMap.put("userid", userId);
        MobclickAgent.onEvent(ALSJAppliction.getContext(), "__login", loginMap);
    }

    /**
     * 收藏事件
     * @param itemName
     */
    public static void collectEvent(String itemName) {
        Map<String, String> mCollectMap = new HashMap<String, String>();
        mCollectMap.put("item", itemName);
        MobclickAgent.onEvent(ALSJAppliction.getContext(), "__collect", mCollectMap);
    }

    /**
     * 提交支付事件
     * @param mContext 上下文
     * @param userId 登录手机号/AppServer User id
     * @param orderIds 工单ID / 终端订单ID
     * @param itemNames 预约项目
     * @param amount 支付金额
     */
    public static void submitPaymentEvent(Context mContext, String userId, String orderIds, String itemNames, String amount) {
        //开始支付时发送
        Map<String, String> beginPayMap = new HashMap<String, String>();
        beginPayMap.put("userid", userId);
        beginPayMap.put("orderid", orderIds);
        beginPayMap.put("item", itemNames); // 预约项目
        beginPayMap.put("amount", amount); //支付金额
        MobclickAgent.onEvent(mContext, "__submit_payment", beginPayMap);
    }

    /**
     * 完成支付事件
     * @param mContext 上下文
     * @param userId 登录手机号/AppServer User id
     * @param orderIds 工单ID / 终端订单ID
     * @param itemNames 预约项目
     * @param amount 支付金额
     */
    public static void finishPaymentEvent(Context mContext, String userId, String orderIds, String itemNames, String amount) {
        Map<String, String> successPayMap = new HashMap<String, String>();
        successPayMap.put("userid", userId);
        successPayMap.put("orderid", orderIds);
        successPayMap.put("item", itemNames);
        successPayMap.put("amount", amount);
        //在支付成功时发送
        MobclickAgent.onEvent(mContext, "__finish_payment", successPayMap);
    }
}
