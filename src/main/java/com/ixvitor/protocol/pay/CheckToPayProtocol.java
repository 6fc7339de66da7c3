/*
 * Declares the pay/checkToPay request with a HashMap result; it adds no parameters in this class.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckToPayProtocol extends OKHttpRequest<HashMap> {

  /**
   * Callback ties ProtocolCallback to HashMap, while the constructor takes any raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<HashMap> {
  }

  public CheckToPayProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/checkToPay";
  }

}
