package com.ixvitor.event;

/**
 * Upload progress: what 1 done (args = file url), 2 failed, 3 started, 4 progress (args = percent);
 * type tells which slot the file is for.
 */
public class UploadFileEvent {
    public int what;
    public int type;
    public Object args;

    public UploadFileEvent(int what) {
        this.what = what;
    }

    public UploadFileEvent(int what, Object args) {
        this.what = what;
        this.args = args;
    }

    public UploadFileEvent(int what, int type, Object args) {
        this.what = what;
        this.type = type;
        this.args = args;
    }
}
