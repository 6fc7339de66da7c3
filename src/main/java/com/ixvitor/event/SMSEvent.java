package com.ixvitor.event;

import java.util.HashMap;

/**
 * Reply of a verification-code request (e.g. txSnBinding).
 */
public class SMSEvent {
    public HashMap<String, String> object;

    public SMSEvent(HashMap<String, String> object) {
        this.object = object;
    }
}
