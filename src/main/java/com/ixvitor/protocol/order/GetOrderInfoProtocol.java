/*
 * Declares the order/getOrderInfo request, typed to OrderData and keyed by an int order id.
 */
package com.ixvitor.protocol.order;

import com.ixvitor.bean.OrderData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetOrderInfoProtocol extends OKHttpRequest<OrderData> {

  public interface Callback extends ProtocolCallback<OrderData> {}

  public GetOrderInfoProtocol(ProtocolCallback callback) {
    super(OrderData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "order/getOrderInfo";
  }

  public void setParam(int id) {
    // The parameter named id is sent under the key orderId, the same key ListOrderOperateProtocol
    // uses.
    addParam("orderId", id);
  }

}
