/*
 * Declares the messageSys/list4Consumer request, typed to MessageSysData; no parameters are added
 * in this class.
 */
package com.ixvitor.protocol.messageSys;

import com.ixvitor.bean.MessageSysData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class List4ConsumerProtocol extends OKHttpRequest<MessageSysData> {

  /**
   * Callback ties ProtocolCallback to MessageSysData, while the constructor itself takes a raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<MessageSysData> {}

  public List4ConsumerProtocol(ProtocolCallback callback) {
    super(MessageSysData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "messageSys/list4Consumer";
  }

}
