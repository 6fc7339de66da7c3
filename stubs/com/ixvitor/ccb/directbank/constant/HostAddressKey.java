// Stand-in for the bank's direct-bank SDK (com.ixvitor.ccb.directbank.constant): the address handed to it.
package com.ixvitor.ccb.directbank.constant;

public class HostAddressKey {
    public static String postUrl;
}
