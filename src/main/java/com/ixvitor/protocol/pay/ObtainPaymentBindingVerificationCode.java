/*
 * Declares the pay/obtainPaymentBindingVerificationCode request with a HashMap result; setParam
 * sends the phone number, account number, bank code and name, card type, cvn2 and validDate in one
 * call.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class ObtainPaymentBindingVerificationCode extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {
  }

  public ObtainPaymentBindingVerificationCode(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/obtainPaymentBindingVerificationCode";
  }

  public void setParam(String phone, String accountNumber, String bankCode, String bankName,
      Integer cardType, String cvn2, String validDate) {
    // The phone argument is sent under phoneNumber; every other key matches its parameter name.
    addParam("phoneNumber", phone);
    addParam("accountNumber", accountNumber);
    addParam("bankCode", bankCode);
    addParam("bankName", bankName);
    // cardType is a boxed Integer, unlike the int ids taken by the order and message requests.
    addParam("cardType", cardType);
    addParam("cvn2", cvn2);
    addParam("validDate", validDate);
  }

}
