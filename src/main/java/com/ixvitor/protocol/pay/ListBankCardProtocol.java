/*
 * Declares the pay/listBankCard request, typed to PayBankData; setParam sends one card-number
 * string.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.bean.PayBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListBankCardProtocol extends OKHttpRequest<PayBankData> {

  public interface Callback extends ProtocolCallback<PayBankData> {
  }

  public ListBankCardProtocol(ProtocolCallback callback) {
    super(PayBankData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/listBankCard";
  }

  public void setParam(String sixNum) {
    // The argument named sixNum is sent unchanged under bankCardNo, as in CheckBankCardNoProtocol.
    addParam("bankCardNo", sixNum);
  }

}
