/*
 * Declares the order/getByOrderNo request, typed to OrderData; setParam sends the order number
 * string under orderNo.
 */
package com.ixvitor.protocol.order;

import com.ixvitor.bean.OrderData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetByOrderNoProtocol extends OKHttpRequest<OrderData> {

  public interface Callback extends ProtocolCallback<OrderData> {}

  public GetByOrderNoProtocol(ProtocolCallback callback) {
    super(OrderData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "order/getByOrderNo";
  }

  /**
   * This lookup takes the order number as a String, whereas GetOrderInfoProtocol looks up by an
   * int sent under orderId.
   */
  public void setParam(String orderNo) {
    addParam("orderNo", orderNo);
  }

}
