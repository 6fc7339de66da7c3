/*
 * Declares the pay/finishOrder request with a HashMap result; setParam sends the order number
 * under orderNo.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class FinishOrderProtocol extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {
  }

  public FinishOrderProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "pay/finishOrder";
  }

  public void setParam(String orderNo) {
    // This is the same orderNo key used by GetByOrderNoProtocol and the pay verification and
    // payment requests.
    addParam("orderNo", orderNo);
  }

}
