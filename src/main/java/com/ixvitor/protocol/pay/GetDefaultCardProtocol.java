/*
 * Declares the pay/getDefaultCard request, typed to PayBank; it adds no parameters in this class.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.bean.PayBank;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetDefaultCardProtocol extends OKHttpRequest<PayBank> {

  /**
   * Callback ties ProtocolCallback to PayBank, but the constructor takes any raw ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<PayBank> {
  }

  public GetDefaultCardProtocol(ProtocolCallback callback) {
    super(PayBank.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/getDefaultCard";
  }

}
