/*
 * Declares the order/listByUid request, typed to OrderData; it adds no parameters in this class.
 */
package com.ixvitor.protocol.order;

import com.ixvitor.bean.OrderData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListByUidProtocol extends OKHttpRequest<OrderData> {

  /**
   * Callback ties ProtocolCallback to OrderData, while the constructor accepts any raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<OrderData> {}

  public ListByUidProtocol(ProtocolCallback callback) {
    super(OrderData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "order/listByUid";
  }

}
