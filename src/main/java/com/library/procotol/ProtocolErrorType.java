package com.library.procotol;

/**
 * client: the request failed on this side (network, timeout, unreadable reply);
 * protocol: the server answered, but with a failure code or unusable data.
 */
public enum ProtocolErrorType {
    client, protocol
}
