/*
 * Declares the pay/listSearchByBankName request, typed to PayBankData; setParam sends one string.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.bean.PayBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListSearchByBankNameProtocol extends OKHttpRequest<PayBankData> {

  public interface Callback extends ProtocolCallback<PayBankData> {
  }

  public ListSearchByBankNameProtocol (ProtocolCallback callback) {
    super(PayBankData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/listSearchByBankName";
  }

  public void setParam(String sixNum) {
    // Despite the method name, the argument named sixNum goes under bankCardNo, the same key that
    // ListBankCardProtocol and CheckBankCardNoProtocol use.
    addParam("bankCardNo", sixNum);
  }

}
