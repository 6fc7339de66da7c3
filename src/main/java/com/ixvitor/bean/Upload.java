package com.ixvitor.bean;

/**
 * A finished upload: its slot type and the server path.
 */
public class Upload {

    private int type;
    private String filePath;

    public Upload(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }
}
