/*
 * Wraps a single PacketAccount under one field, with a getter and setter.
 */
package com.ixvitor.bean;

public class PacketAccountData{

    private PacketAccount packetAccount;

    public PacketAccount getPacketAccount() {
        return packetAccount;
    }

    public void setPacketAccount(PacketAccount packetAccount) {
        this.packetAccount = packetAccount;
    }
}
