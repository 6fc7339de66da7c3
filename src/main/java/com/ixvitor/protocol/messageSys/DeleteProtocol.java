/*
 * Declares the messageSys/deleteBatch request with a HashMap result; setParam sends the id as a
 * one-element messageIdList plus appType 1.
 */
package com.ixvitor.protocol.messageSys;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class DeleteProtocol extends OKHttpRequest<HashMap> {

  public interface Callback extends ProtocolCallback<HashMap> {}

  public DeleteProtocol(ProtocolCallback callback) {
    super(HashMap.class, callback);
  }

  @Override
  public String getMethodName() {
    return "messageSys/deleteBatch";
  }

  public void setParam(int id) {
    addParam("messageIdList", new Integer[] {id});
    // Both keys come only from setParam, whereas the messageOrder delete adds appType in its
    // constructor; an instance never given setParam carries neither key.
    addParam("appType", 1);
  }

}
