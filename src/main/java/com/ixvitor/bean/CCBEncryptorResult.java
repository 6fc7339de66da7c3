/*
 * Serializable holder for one string, mcipherEncryptor, with a no-argument constructor and
 * accessors.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class CCBEncryptorResult implements Serializable{
    private String mcipherEncryptor;

    public CCBEncryptorResult(){

    }

    public String getMcipherEncryptor() {
        return mcipherEncryptor;
    }

    public void setMcipherEncryptor(String mcipherEncryptor) {
        this.mcipherEncryptor = mcipherEncryptor;
    }
}
