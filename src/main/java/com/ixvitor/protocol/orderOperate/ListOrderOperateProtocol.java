/*
 * Declares the orderOperate/list request, typed to OrderOperateData; setParam sends the order id
 * together with fixed type and paging values.
 */
package com.ixvitor.protocol.orderOperate;

import com.ixvitor.bean.OrderOperateData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListOrderOperateProtocol extends OKHttpRequest<OrderOperateData> {

  public interface Callback extends ProtocolCallback<OrderOperateData> {}

  public ListOrderOperateProtocol(ProtocolCallback callback) {
    super(OrderOperateData.class, callback);
  }

  public void setParam(int orderId) {
    addParam("orderId", orderId);
    // type 2, pageNum 1 and pageSize 0 are constants, so only orderId varies between calls.
    addParam("type", 2);
    addParam("pageNum", 1);
    addParam("pageSize", 0);
  }

  @Override
  public String getMethodName() {
    return "orderOperate/list";
  }

}
