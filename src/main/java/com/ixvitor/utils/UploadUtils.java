/*
 * Uploads images and turns gallery picks or camera shots into local file paths ready for upload.
 * upload runs ImageProcotol and reports only through EventBus, posting an UploadFileEvent. Status
 * 1 carries an Upload with the type and the server path; status 2 carries the upload type.
 * getFilePath resolves the activity result into a path. It then compresses files over 300 KB into
 * a scaled JPEG, or copies smaller ones, so a non-empty result points to a new media file.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Upload;
import com.ixvitor.event.UploadFileEvent;
import com.ixvitor.protocol.common.ImageProcotol;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.PreferencesUtils;
import com.library.utils.ToastUtils;
import com.library.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadUtils {

    /**
     * Nothing is returned; subscribers learn the outcome only from the status-1 or status-2 event.
     */
    public static void upload(final String filepath, final int uploadType) {
        ImageProcotol imageProcotol = new ImageProcotol(new ImageProcotol.Callback() {
            @Override
            public void success(HashMap<String, String> object) {
                String filePath = object.get("filePath");
                // A success response without a filePath is still posted as a failure event.
                if (!TextUtils.isEmpty(filePath)) {
                    // 1: 上传成功
                    EventBus.getDefault().post(new UploadFileEvent(1, new Upload(uploadType, filePath)));
                } else {
                    // 2: 上传失败
                    EventBus.getDefault().post(new UploadFileEvent(2, Integer.valueOf(uploadType)));
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(R.string.upload_failed);
                EventBus.getDefault().post(new UploadFileEvent(2, Integer.valueOf(uploadType)));
            }
        });

        // Errors thrown while setting the parameter or starting the request also post a failure
        // event, so subscribers still get an answer.
        try {
            imageProcotol.setParam(filepath);
            imageProcotol.execute();
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new UploadFileEvent(2, Integer.valueOf(uploadType)));
        }
    }

    /**
     * Returns "" when the result is not RESULT_OK, when the request code is neither 31002 nor
     * 31001, or when no path is found.
     */
    public static String getFilePath(Activity context, int requestCode, int resultCode, Intent data) {
        String filePath = "";
        if (resultCode == Activity.RESULT_OK) {
            // 31002 is the gallery pick, as the comment below notes; data must be non-null here.
            if (requestCode == 31002) {
                // 从相册取图片，有些手机有异常情况，请注意
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.showToast(R.string.choose_bitmap_failed);
                    return "";
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // Document URIs have the form "/document/<kind>:<id>". The part after the
                        // colon is used as the MediaStore _ID; for example, "image:42" gives "42".
                        String wholeID = getDocumentId(uri);
                        String id = wholeID.split(":")[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                    } catch (Exception e) {
                        // Runs when the URI is not a document URI or its id has no colon. It falls
                        // back to querying the URI itself for the DATA column.
                        e.printStackTrace();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(column_index);
                            }
                            cursor.close();
                        }
                    }

                } else {
                    // Before KitKat, the gallery URI is queried directly for its DATA column.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                }
            } else if (requestCode == 31001) {
                // 拍照
                String mediaFilePath = PreferencesUtils.getString(ALSJAppliction.getContext(), "media.file.path", "");
                if (!TextUtils.isEmpty(mediaFilePath) && mediaFilePath.indexOf("external_files") > 0) {
                    filePath = FileUtils.getContentPath(mediaFilePath);
                } else {
                    filePath = mediaFilePath.replaceFirst("file:///", "/").trim();
                }
            }
        }

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The threshold is 300 * 1024 = 307200 bytes. A missing file has length 0 and goes to
            // the copy branch.
            if (file.length() != 0 && file.length() > 300 * 1024) {
                //需要压缩
                Bitmap bitmap = ScalingUtilities.decodeFile(filePath, 640, 960, ScalingUtilities.ScalingLogic.FIT);
                // The bitmap is scaled to fit 640x960 and written as JPEG at quality 80. filePath
                // switches to the new file only after the write succeeds; after an exception the
                // original path is returned.
                File fitFile = FileUtils.getOutputMediaFile(1);
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(fitFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                    outStream.close();
                    filePath = fitFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                // Smaller files are copied, so the caller still gets a path to a new copy rather
                // than the source file.
                File newFile = FileUtils.getOutputMediaFile(1);
                FileUtils.copyFile(file, newFile);
                filePath = newFile.getPath();
            }
        }
        return filePath;
    }

    /**
     * For example, "/document/image:42" has segments "document" and "image:42" and returns
     * "image:42". Fewer than two segments, or a first segment other than "document", throws
     * IllegalArgumentException.
     */
    public static String getDocumentId(Uri documentUri) {
        final List<String> paths = documentUri.getPathSegments();
        if (paths.size() < 2) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        if (!"document".equals(paths.get(0))) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        return paths.get(1);
    }

}
