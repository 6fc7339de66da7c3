/*
 * Declares the pay/listMyCpcnBankCard request, typed to PayBankData; no parameters are added in
 * this class.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.bean.PayBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListMyCpcnBankCardProtocol extends OKHttpRequest<PayBankData> {

  /**
   * Callback ties ProtocolCallback to PayBankData, while the constructor accepts any raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<PayBankData> {
  }

  public ListMyCpcnBankCardProtocol(ProtocolCallback callback) {
    super(PayBankData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/listMyCpcnBankCard";
  }

}
