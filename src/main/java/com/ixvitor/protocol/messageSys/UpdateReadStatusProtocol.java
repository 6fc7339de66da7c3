/*
 * Declares the messageSys/updateReadStatus request with a HashMap result; setParam adds appType 1
 * and the message id, and neither is present until it is called.
 */
package com.ixvitor.protocol.messageSys;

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
    return "messageSys/updateReadStatus";
  }

  public void setParam(int messageId) {
    // This mirrors the messageOrder version, differing only in the method name returned above.
    addParam("appType", 1);
    addParam("messageId", messageId);
  }

}
