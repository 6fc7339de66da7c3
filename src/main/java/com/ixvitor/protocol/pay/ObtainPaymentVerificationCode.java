/*
 * Declares the pay/obtainPaymentVerificationCode request with a HashMap result; setParam pairs an
 * order number with a txSNBinding value.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class ObtainPaymentVerificationCode extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {
  }

  public ObtainPaymentVerificationCode(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/obtainPaymentVerificationCode";
  }

  public void setParam(String orderNo, String txSNBinding) {
    addParam("orderNo", orderNo);
    // Unlike the binding-code request, no card details are sent here, only the order number and
    // the txSNBinding value.
    addParam("txSNBinding", txSNBinding);
  }

}
