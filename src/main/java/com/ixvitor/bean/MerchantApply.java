/*
 * Serializable shop claim application: the shop's id, name, logo and address, links to front and
 * back card images, and an invite code, all read-only.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * A shop claim ("入驻") application.
 */
public class MerchantApply implements Serializable {

    /**
     * Key for carrying this object, e.g. as an Intent or Bundle extra; the class-name prefix keeps
     * it distinct from other KEY values such as PacketAccount.KEY.
     */
    public static final String KEY = "MerchantApply.key";

    private int merchantId;
    private String merchantName;
    private String merchantLogo;
    private String merchantAddress;
    private String cardUrl;
    private String cardBackUrl;
    private String inviteCode;

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getCardBackUrl() {
        return cardBackUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
