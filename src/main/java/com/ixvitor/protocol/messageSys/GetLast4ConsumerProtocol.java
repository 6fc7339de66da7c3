/*
 * Declares the messageSys/getLast4Consumer request, typed to NoticeData; it adds no parameters of
 * its own in this class.
 */
package com.ixvitor.protocol.messageSys;

import com.ixvitor.bean.NoticeData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetLast4ConsumerProtocol extends OKHttpRequest<NoticeData> {

  /**
   * Callback ties ProtocolCallback to NoticeData, but the constructor takes any raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<NoticeData> {}

  public GetLast4ConsumerProtocol(ProtocolCallback callback) {
    super(NoticeData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "messageSys/getLast4Consumer";
  }

}
