/*
 * Static helpers that turn raw order, payment, shop, coupon and user values into display text for
 * the UI. Most methods look up a string or string array through the ALSJAppliction context and
 * fill it with String.format, so that context must be ready before they are called. Several
 * methods wrap values in font or bold tags, so they return markup rather than plain text.
 * getInstalmentOrderStatus settles the instalment cases itself and hands every other case to
 * getOrderState. inquireAboutProtocol writes straight into a TextView instead, appending two
 * clickable agreement links.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.MerchantBanner;
import com.ixvitor.bean.PayBank;

import java.util.List;
import java.util.Random;

/**
 * 显示UI帮助类
 */
public class ViewHelpUtils {

    /**
     * 产品数量显示
     *
     * @param productCount
     * @return
     */
    public static String getProductCount(String productCount) {
        String strProductCount = ALSJAppliction.getContext().getResources().getString(R.string.product_count);
        // The count is wrapped in a font tag coloured #404040 before formatting, so the result
        // carries markup and shows that colour only where it is rendered as HTML.
        strProductCount = String.format(strProductCount, "<font color='#404040'>" + productCount + "</font>");
        return strProductCount;
    }

    /**
     * 显示商户分数
     *
     * @param star
     * @return
     */
    public static String getStar(Integer star) {
        // A null score shows as "0分" instead of "null分"; any other Integer, zero or negative
        // included, is shown as it is with the 分 suffix.
        return star != null ? star + "分" : "0分";
    }

    /**
     * 红底高亮
     *
     * @param str
     * @return
     */
    public static SpannableStringBuilder getYellowBgString(String str) {
        SpannableStringBuilder style;
        // Null and empty input both give an empty builder with no span, so callers can set the
        // result on a view without checks.
        if (TextUtils.isEmpty(str)) {
            style = new SpannableStringBuilder("");
        } else {
            style = new SpannableStringBuilder(str);
            // The red background covers the whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted later at either end outside the span.
            style.setSpan(new BackgroundColorSpan(Color.RED), 0, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 订单页面显示地址
     *
     * @param address
     * @return
     */
    public static String getOrderAddress(String address) {
        String strOrderAddress = ALSJAppliction.getContext().getResources().getString(R.string.order_address);
        // Follows the getProductCount pattern with a #8c8c8c font tag; a null address becomes the
        // text "null" inside the tag through string concatenation.
        strOrderAddress = String.format(strOrderAddress, "<font color='#8c8c8c'>" + address + "</font>");
        return strOrderAddress;
    }

    /**
     * 显示更多
     *
     * @param value
     * @return
     */
    public static String getMoreText(String value) {
        String str = ALSJAppliction.getContext().getResources().getString(R.string.automatch_more_string);
        str = String.format(str, value);
        return str;
    }

    /**
     * 项目距离显示
     *
     * @param meter
     * @return
     */
    public static String getDistance(int meter) {
        String val;
        // Below 1000 the raw metre count is shown, e.g. 850 gives "850m"; negative values also
        // take this branch.
        if (meter < 1000) {
            val = meter + "m";
        } else {
            // Rounds to one decimal of a kilometre: 1549 / 100.0 = 15.49, Math.round gives 15, and
            // / 10.0 gives 1.5, so "1.5km"; exactly 1000 gives "1.0km" because the value is a
            // double.
            double km = Math.round(meter / 100.0) / 10.0;
            val = String.valueOf(km + "km");
        }

        return val;
    }

    /**
     * 高亮搜索关键词
     *
     * @param key
     * @return
     */
    public static String getKeywordString(String search, String key) {
        String value = key;
        // Only key is checked for empty, and an empty key is returned unchanged. Otherwise every
        // occurrence of search in key is wrapped in a #cc2828 font tag, e.g. search "门" in "木门"
        // gives "木<font color='#cc2828'>门</font>".
        if (!TextUtils.isEmpty(key)) {
            value = key.replace(search, "<font color='#cc2828'>" + search + "</font>");
        }

        return value;
    }

    /**
     * 支付方式
     *
     * @param payType
     * @return
     */
    public static String getPayType(int payType) {
        String strPayType;
        // Only 1 maps to online payment; every other value, including 0 and negatives, is treated
        // as offline.
        switch (payType) {
            case 1:
                strPayType = "线上支付";
                break;
            default:
                strPayType = "线下支付";
                break;
        }

        return strPayType;
    }

    /**
     * 支付状态
     *
     * @param payState
     * @return
     */
    public static String getPayState(int payState) {
        String strPayState;
        // 1 and 2 each have their own label; any other value falls to the not-paid text.
        switch (payState) {
            case 1:
                strPayState = "未结清";
                break;
            case 2:
                strPayState = "已付款";
                break;
            default:
                strPayState = "未付款，暂无付款信息";
                break;
        }

        return strPayState;
    }

    /**
     * 完成制作日期
     *
     * @param date
     * @return
     */
    public static String getFinishMakeDate(String date) {
        // A value containing a space, such as a date followed by a time, is cut to the part before
        // the first space; null or empty input skips the split and goes to format as it is.
        if (!TextUtils.isEmpty(date)) {
            String array[] = date.split(" ");
            date = array[0];
        }

        String strFinishMakeDate = ALSJAppliction.getContext().getResources().getString(R.string.order_finishMakeDate);
        strFinishMakeDate = String.format(strFinishMakeDate, date);
        return strFinishMakeDate;
    }

    /**
     * 完成安装日期
     *
     * @param date
     * @return
     */
    public static String getFinishInstallDate(String date) {
        // Uses the same trimming as getFinishMakeDate, so only the text before the first space
        // reaches the formatted string.
        if (!TextUtils.isEmpty(date)) {
            String array[] = date.split(" ");
            date = array[0];
        }
        String strFinishInstallDate = ALSJAppliction.getContext().getResources().getString(R.string.order_finishInstallDate);
        strFinishInstallDate = String.format(strFinishInstallDate, date);
        return strFinishInstallDate;
    }

    /**
     * 显示性别
     *
     * @param sex
     * @return
     */
    public static String getSex(int sex) {
        // The sexs array must hold at least two entries, because 1 reads index 0 and 2 reads index
        // 1.
        String sexs[] = ALSJAppliction.getContext().getResources().getStringArray(R.array.sexs);
        String strSex = "";
        // Any value other than 1 or 2 leaves the empty string.
        switch (sex) {
            case 1:
                strSex = sexs[0];
                break;
            case 2:
                strSex = sexs[1];
                break;
        }
        return strSex;
    }

    /**
     * Returns the cover of one banner picked uniformly at random; the list must be non-empty,
     * since Random.nextInt(0) throws IllegalArgumentException.
     */
    public static String getRandom(List<MerchantBanner> banners) {
        Random random = new Random();
        MerchantBanner bannerRandom = banners.get(random.nextInt(banners.size()));
        return bannerRandom.getCover();
    }

    /**
     * 店铺类型描述
     *
     * @param type
     * @return
     */
    public static String getShopType(int type) {
        // shop_types needs at least three entries, because every type other than 0 and 1 reads
        // index 2.
        String types[] = ALSJAppliction.getContext().getResources().getStringArray(R.array.shop_types);
        String strType;
        switch (type) {
            case 0:
                strType = types[0];
                break;
            case 1:
                strType = types[1];
                break;
            default:
                strType = types[2];
                break;
        }
        return strType;
    }

    /**
     * 获取银行卡类型
     *
     * @param type
     * @return
     */
    public static String getCardType(int type) {
        // Starts from the bank_card_type_cxk text and switches to bank_card_type_xxk only when
        // type equals PayBank.CARDTYPE_CREDIT; every other value keeps the first text.
        String cardtype = ALSJAppliction.getContext().getString(R.string.bank_card_type_cxk);
        if (type == PayBank.CARDTYPE_CREDIT) {
            cardtype = ALSJAppliction.getContext().getString(R.string.bank_card_type_xxk);
        }

        return cardtype;
    }

    /**
     * 获取短信发送提示
     *
     * @param phone
     * @return
     */
    public static String getPaySms(String phone) {
        // The number goes through MatcherUtils.regex4phone only when it is non-empty, so a null or
        // empty phone reaches format unchanged.
        if (!TextUtils.isEmpty(phone)) {
            phone = MatcherUtils.regex4phone(phone);
        }

        String str = ALSJAppliction.getContext().getResources().getString(R.string.pay_msmcode);
        str = String.format(str, phone);
        return str;
    }

    /**
     * 显示钱
     *
     * @param money
     * @return
     */
    public static String getAmount(Double money) {
        String value = "￥0.00";
        // Null returns the fixed "￥0.00"; otherwise the yuan sign is prefixed to
        // MatcherUtils.double2Str(money, 2).
        if (money == null) {
            return value;

        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("￥");
            sb.append(MatcherUtils.double2Str(money, 2));
            value = sb.toString();
        }

        return value;
    }

    /**
     * 显示优惠劵的类型
     *
     * @param type
     * @return
     */
    public static String getCoupon(int type) {
        String coupon = ALSJAppliction.getContext().getString(R.string.coupon_label);
        // Types 1 to 4 each pick their own label; any other type keeps the generic coupon_label
        // text.
        switch (type) {
            case 1:
                coupon = ALSJAppliction.getContext().getString(R.string.coupon_manjian);
                break;
            case 2:
                coupon = ALSJAppliction.getContext().getString(R.string.coupon_manzhe);
                break;
            case 3:
                coupon = ALSJAppliction.getContext().getString(R.string.coupon_daijin);
                break;
            case 4:
                coupon = ALSJAppliction.getContext().getString(R.string.coupon_yufu);
                break;
        }

        return coupon;
    }

    /**
     * 是否存在分期支付
     *
     * @param isInstalmentFlag
     * @return
     */
    public static boolean isInstalmentFlag(int isInstalmentFlag) {
        // Any non-zero value, negatives included, counts as an instalment order.
        return isInstalmentFlag != 0;
    }

    /**
     * 取订单状态
     *
     * @param status
     * @param payType
     * @param payState
     * @return
     */
    public static String getInstalmentOrderStatus(int status, int payType,
                                                  int payState, int isInstalmentFlag, int instalmentState) {
        String orderstate;
        // For instalment orders instalmentState decides first. States 0 and 5 give the cancel text
        // and states 1 and 4 give the upload text. State 3 goes on to getOrderState with
        // isInstalment true, and state 2 or any unknown state gives the auditing text.
        if (isInstalmentFlag(isInstalmentFlag)) {
            switch (instalmentState) {
                case 0:
                case 5:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_INSTALMENT_STATE_CANCEL);
                    break;
                case 1:
                case 4:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_INSTALMENT_STATE_UPLOAD);
                    break;
                case 3:
                    // With isInstalment true, getOrderState skips its unpaid check. For example,
                    // status 5, payType 1 and payState 0 yield the ORDER_STATUS_ORDER_PRODUCE text
                    // instead of "未付款".
                    orderstate = getOrderState(status, payType, payState, true);
                    break;
                default:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_INSTALMENT_STATE_AUDITING);
                    break;
            }
        } else {
            orderstate = getOrderState(status, payType, payState, false);
        }

        return orderstate;
    }

    /**
     * 取订单状态
     *
     * @param status
     * @param payType
     * @param payState
     * @param isInstalment
     * @return
     */
    public static String getOrderState(int status, int payType, int payState, boolean isInstalment) {
        String orderstate;
        // An online order (payType 1) whose payState is 1 or lower shows as unpaid whatever its
        // status, unless it is an instalment order.
        if (payType == 1 && payState <= 1 && !isInstalment) {
            orderstate = "未付款";

        } else {
            switch (status) {
                case 4:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_MEASURE_AGAIN);
                    break;
                case 5:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_ORDER_PRODUCE);
                    break;
                case 6:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_ON_PRODUCTION);
                    break;
                case 7:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_DELIVERY_INSTALLATION);
                    break;
                case 8:
                    // Status 8 is the only case that also depends on payType: 1 picks the online
                    // confirm text and any other value picks the offline one.
                    orderstate = payType == 1 ?
                            ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_CONFIRM) :
                            ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_CONFIRM_OFFLINE);

                    break;
                case 9:
                    orderstate = ALSJAppliction.getContext().getString(R.string.ORDER_STATUS_FINISH);
                    break;
                // Status values outside 4 to 9 give an empty string.
                default:
                    orderstate = "";
                    break;
            }
        }

        return orderstate;
    }

    /**
     * 付款拒绝原因
     *
     * @param value
     * @return
     */
    public static String getPayRejet(String value) {
        String strReject = ALSJAppliction.getContext().getResources().getString(R.string.order_tips_reject);
        // Builds "<b>label</b>，value" with value appended unescaped; a null value appends the text
        // "null".
        StringBuffer sb = new StringBuffer();
        sb.append("<b>");
        sb.append(strReject);
        sb.append("</b>");
        sb.append("，");
        sb.append(value);
        return sb.toString();
    }

    public static void inquireAboutProtocol(TextView textView) {
        // Delegates with a null colour, so both links use the textcolor_gray resource.
        inquireAboutProtocol(textView, null);
    }

    /**
     * 设置协议
     *
     * @param textView
     */
    public static void inquireAboutProtocol(TextView textView, final Integer color) {
        // setText replaces any earlier content first, so calling this method again rebuilds the
        // text instead of appending a second set of links.
        textView.setText(R.string.inquire_about_protocol);
        String str = "阿拉私家用户协议";
        SpannableString spaStr = new SpannableString(str);
        // The span covers the whole link text; updateDrawState applies the given colour, or the
        // gray resource when none is given, and adds an underline.
        spaStr.setSpan(new ClickableSpan() {

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (color != null) {
                    ds.setColor(color);
                } else {
                    ds.setColor(textView.getContext().getResources().getColor(R.color.textcolor_gray));
                }
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // The cast requires the TextView's context to be an Activity; any other Context
                // throws ClassCastException on click.
                SystemConfigUtils.go2Agreement((Activity) textView.getContext(), "user", "agreement");
            }
        }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.append(spaStr);
        textView.append("》和《");

        String strPrivacy = "隐私政策";
        SpannableString privacySpaStr = new SpannableString(strPrivacy);
        privacySpaStr.setSpan(new ClickableSpan() {

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (color != null) {
                    ds.setColor(color);
                } else {
                    ds.setColor(textView.getContext().getResources().getColor(R.color.textcolor_gray));
                }

                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Works like the user agreement link but passes the "common" and "privacy" keys.
                SystemConfigUtils.go2Agreement((Activity) textView.getContext(), "common", "privacy");
            }
        }, 0, privacySpaStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.append(privacySpaStr);
        textView.append("》");
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // neither link would respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
