/*
 * Declares the pay/checkBankCardNo request, typed to PayBank; setParam sends one card-number
 * string.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.bean.PayBank;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class CheckBankCardNoProtocol extends OKHttpRequest<PayBank> {

  public interface Callback extends ProtocolCallback<PayBank> {
  }

  public CheckBankCardNoProtocol(ProtocolCallback callback) {
    super(PayBank.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/checkBankCardNo";
  }

  public void setParam(String sixNum) {
    // The argument named sixNum is sent unchanged under bankCardNo, and this class does not check
    // its length.
    addParam("bankCardNo", sixNum);
  }

}
