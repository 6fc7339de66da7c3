/*
 * Declares the messageOrder/list4Consumer request, typed to MessageOrderData; no parameters are
 * added in this class.
 */
package com.ixvitor.protocol.messageOrder;

import com.ixvitor.bean.MessageOrderData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class List4ConsumerProtocol extends OKHttpRequest<MessageOrderData> {

  /**
   * Callback ties ProtocolCallback to MessageOrderData, while the constructor itself takes a raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<MessageOrderData> {}

  public List4ConsumerProtocol(ProtocolCallback callback) {
    super(MessageOrderData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "messageOrder/list4Consumer";
  }

}
