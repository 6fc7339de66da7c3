/*
 * Uploads a local file to Qiniu storage and reports every stage through UploadFileEvent on
 * EventBus. Code 3 is posted before a QiniuTokenProtocol request fetches an upload token. With
 * that token the file is put through an UploadManager bound to the fixed upload host. Progress
 * posts code 4 with the percent. Success posts code 1 with the caller's type and a URL built from
 * QINIU_URL plus the stored key. A failed token request or a failed upload posts code 2 and shows
 * a toast.
 */
package com.ixvitor.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvitor.common.HttpConst;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.common.QiniuTokenProtocol;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QiNiuUploadUtil {


    /**
     * A null or empty path returns at once, without posting any event. The storage key is the text
     * after the last slash, so "/sdcard/a/b.jpg" gives "b.jpg", and a path with no slash is used
     * whole.
     */
    public static void upload(final Activity activity, final int type, final String path) {
        if (TextUtils.isEmpty(path)) return;
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        QiniuTokenProtocol qiniuTokenProtocol = new QiniuTokenProtocol(activity, new QiniuTokenProtocol.Callback() {
            @Override
            public void success(HashMap<String, String> object) {
                UploadManager uploadManager = new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{HttpConst.QINIU_UP_HOST})).build());
                // The token is taken from the "token" entry of the response map; if that entry is
                // missing, null is passed to put.
                String uptoken = object.get("token");
                uploadManager.put(path, fileName, uptoken,
                        new UpCompletionHandler() {
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    // The public address is just the base URL with the key
                                    // appended, so it depends on QINIU_URL ending in a form that
                                    // accepts a key directly.
                                    String fileUrl = HttpConst.QINIU_URL + key;
                                    EventBus.getDefault().post(new UploadFileEvent(1, type, fileUrl));
                                } else {
                                    ToastUtils.showToast(info.error);
                                    EventBus.getDefault().post(new UploadFileEvent(2));
                                }
                            }
                        }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        // The progress callback passes along whatever percent the
                                        // SDK reports, tagged with the same type as the success
                                        // event.
                                        EventBus.getDefault().post(new UploadFileEvent(4, type, percent));
                                    }
                                }, null));
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                EventBus.getDefault().post(new UploadFileEvent(2));
                ToastUtils.showToast(msg);
            }
        });
        // The start event is posted before execute, so subscribers always receive code 3 before
        // any result from the token request.
        EventBus.getDefault().post(new UploadFileEvent(3));
        qiniuTokenProtocol.execute();
    }
}
