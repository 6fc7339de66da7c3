/*
 * Declares the pay/bindingCard request with a HashMap result; setParam sends the SMS validation
 * code, txSNBinding, cvn2 and validDate together.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class BindingCardProtocol extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {
  }

  public BindingCardProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/bindingCard";
  }

  public void setParam(String smsValidationCode, String txSNBinding, String cvn2, String validDate) {
    addParam("smsValidationCode", smsValidationCode);
    // The same txSNBinding key name appears in ObtainPaymentVerificationCode and PaymentProtocol,
    // while UnBindingCardProtocol sends its value under txSnBinding.
    addParam("txSNBinding", txSNBinding);
    addParam("cvn2", cvn2);
    addParam("validDate", validDate);
  }

}
