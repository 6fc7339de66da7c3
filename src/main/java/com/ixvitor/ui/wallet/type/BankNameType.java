/*
 * Serializable enum naming three forms of bank name text, each described inline.
 */
package com.ixvitor.ui.wallet.type;

import java.io.Serializable;

public enum  BankNameType implements Serializable {
    BANK_NAME,          //银行名
    SUB_BANK_NANE,      //带省名的支行名
    PAY_BANK_NAME       //不带省名的支行名--从接口取的支行名
}
