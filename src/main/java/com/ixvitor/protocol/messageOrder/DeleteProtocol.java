/*
 * Builds the messageOrder/deleteBatch request with a HashMap result type, sending appType 1 and
 * the chosen message id as a one-element messageIdList.
 */
package com.ixvitor.protocol.messageOrder;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class DeleteProtocol extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {}

  public DeleteProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
    // This is set in the constructor, so every instance carries appType even if setParam is never
    // called.
    addParam("appType", 1);
  }

  @Override
  public String getMethodName() {
    return "messageOrder/deleteBatch";
  }

  public void setParam(int id) {
    // The single id is wrapped in a one-element Integer array, so the list-shaped key carries
    // exactly one message per request.
    addParam("messageIdList", new Integer[] {id});
  }

}
