/*
 * Declares the messageOrder/updateReadStatus request with a HashMap result; setParam adds appType
 * 1 and the message id, and neither is present until it is called.
 */
package com.ixvitor.protocol.messageOrder;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class UpdateReadStatusProtocol extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {}

  public UpdateReadStatusProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "messageOrder/updateReadStatus";
  }

  public void setParam(int messageId) {
    // Unlike the messageOrder delete request, appType is added here rather than in the
    // constructor.
    addParam("appType", 1);
    addParam("messageId", messageId);
  }

}
