/*
 * Drives the feedback screen's photo picker under Robolectric and checks what reaches the test
 * server's file store. The screen is opened from More. choose taps the last child of the first
 * image row, picks the gallery option and returns the activity the screen then starts for a
 * result. The test answers that activity by hand. One test walks three stages in order: a denied
 * storage permission that is then granted and leads to an uploaded picture, a result with no data,
 * and an API that cannot be reached. The later stages rely on the earlier ones having left one
 * stored file and a two-child row.
 */
package com.ixvitor.misc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import alsj.com.EhomeCompany.R;

import com.ixvitor.AppHost;
import com.ixvitor.common.HttpConst;
import com.ixvitor.ui.me.FeedbackActivity;
import com.ixvitor.ui.me.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotoUploadTest extends AppHost {

    private FeedbackActivity openFeedback() {
        // The feedback screen is reached the way a user gets there, from its entry on More; follow
        // then returns the activity that was started.
        click(open(MoreActivity.class), R.id.txt_feedback);
        return follow(FeedbackActivity.class);
    }

    private ShadowActivity.IntentForResult choose(FeedbackActivity feedback, String source) {
        ViewGroup row = feedback.findViewById(R.id.images_layout_0);
        // The control clicked is whatever is last in the row, so it stays correct as pictures are
        // added in front of it.
        click(row.getChildAt(row.getChildCount() - 1));
        clickText(feedback, source);
        return shadowOf(feedback).getNextStartedActivityForResult();
    }

    @Test
    public void pictureChosenFromTheGalleryIsUploaded() throws IOException {
        Gallery gallery = Gallery.install();
        File picture = File.createTempFile("pick", ".png");
        byte[] bytes = new byte[5000];
        Arrays.fill(bytes, (byte) 3);
        Files.write(picture.toPath(), bytes);
        Uri chosen = gallery.add(picture);
        // Denying the permission first makes the screen ask for it, so the request code can be
        // checked and answered here.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = openFeedback();

        choose(feedback, "从相册选择");
        assertEquals(10000001, shadowOf(feedback).getLastRequestedPermission().requestCode);
        // The request is answered with the same code the screen used, so the screen continues and
        // starts the picker.
        feedback.onRequestPermissionsResult(10000001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        ViewGroup row = feedback.findViewById(R.id.images_layout_0);
        // After the upload the row holds two children, the picture and the trailing control
        // clicked by choose.
        await("the uploaded picture", () -> row.getChildCount() == 2);
        assertArrayEquals(bytes, server.store.files.values().iterator().next());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is already held this time, so no request comes first. A result Intent
        // with no data must end in the failure toast.
        shadowOf(feedback).receiveResult(choose(feedback, "从相册选择").intent, Activity.RESULT_OK, new Intent());
        assertEquals("选择图片失败", toast());

        // The API now points at port 1 on localhost, so the upload cannot connect. later(3000)
        // gives the request time to fail.
        HttpConst.MAIN_API_URL = "http://localhost:1/api/";
        shadowOf(feedback).receiveResult(choose(feedback, "从相册选择").intent, Activity.RESULT_OK, new Intent().setData(chosen));
        later(3000);
        assertEquals("连接不到服务器，请稍后再试。", toast());
        // The failed attempt adds no file to the store and no child to the row.
        assertEquals(1, server.store.files.size());
        assertEquals(2, row.getChildCount());
    }
}
