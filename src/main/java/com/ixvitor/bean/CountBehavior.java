/*
 * Holds one string-to-string map, typed as HashMap, that stays null until setUserBehavior supplies
 * it.
 */
package com.ixvitor.bean;

import java.util.HashMap;

public class CountBehavior {
    private HashMap<String, String> userBehavior;

    public HashMap<String, String> getUserBehavior() {
        return userBehavior;
    }

    public void setUserBehavior(HashMap<String, String> userBehavior) {
        this.userBehavior = userBehavior;
    }

}
