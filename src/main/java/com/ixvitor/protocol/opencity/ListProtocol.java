/*
 * Declares the openCity/list request, typed to CityResult, and fixes its paging in the
 * constructor.
 */
package com.ixvitor.protocol.opencity;

import com.ixvitor.bean.CityResult;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListProtocol extends OKHttpRequest<CityResult> {

  public interface Callback extends ProtocolCallback<CityResult> {}

  public ListProtocol(ProtocolCallback callback) {
    super(CityResult.class, callback);
    // Both values are constants set at construction, and this class has no setter that changes
    // them, so every instance sends pageSize 0 and pageNum 1.
    addParam("pageSize", 0);
    addParam("pageNum", 1);
  }

  @Override
  public String getMethodName() {
    return "openCity/list";
  }

}
