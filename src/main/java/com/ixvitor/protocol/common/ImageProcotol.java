/*
 * Reads a local file fully into memory and attaches its bytes and its extension as parameters for
 * the "upload/" path; the reply is parsed as a HashMap.
 */
package com.ixvitor.protocol.common;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 图片上传
 */
public class ImageProcotol extends OKHttpRequest<HashMap> {
    public ImageProcotol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String filePath) throws Exception {

        File file = new File(filePath);
        InputStream is = new FileInputStream(file);
        try {
            // Going through a string turns a length above Integer.MAX_VALUE into a
            // NumberFormatException instead of a truncated buffer size.
            int length = Integer.parseInt(String.valueOf(file.length()));

            byte[] buff = new byte[length];
            is.read(buff);

            addParam("imageString", buff);
            // Takes everything after the last dot, so "/sdcard/a.b/pic.jpg" gives "jpg"; with no
            // dot, lastIndexOf returns -1 and the whole path is sent.
            addParam("fileType", filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()));
        } finally {
            is.close();
        }
    }

    @Override
    public String getMethodName() {
        return "upload/";
    }

    public interface Callback extends ProtocolCallback<HashMap<String, String>> {
    }
}
