/*
 * Declares the packetAccount/getPacketAccountInfo request, typed to PacketAccountData; no
 * parameters are added in this class.
 */
package com.ixvitor.protocol.packetAccount;

import com.ixvitor.bean.PacketAccountData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetPacketAccountInfoProtocol extends OKHttpRequest<PacketAccountData> {

  /**
   * Callback ties ProtocolCallback to PacketAccountData, but the constructor takes any raw
   * ProtocolCallback.
   */
  public interface Callback extends ProtocolCallback<PacketAccountData> {
  }

  public GetPacketAccountInfoProtocol(ProtocolCallback callback) {
    super(PacketAccountData.class, callback);
  }

  @Override
  public String getMethodName() {
    return "packetAccount/getPacketAccountInfo";
  }

}
