package com.ixvitor.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import alsj.com.EhomeCompany.R;

import com.ixvitor.AppHost;
import com.ixvitor.common.HttpConst;
import com.ixvitor.ui.me.FeedbackActivity;
import com.ixvitor.ui.me.MoreActivity;
import com.library.utils.file.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoUploadTest extends AppHost {

    private FeedbackActivity openFeedback() {
        click(open(MoreActivity.class), R.id.txt_feedback);
        return follow(FeedbackActivity.class);
    }

    private ShadowActivity.IntentForResult choose(FeedbackActivity feedback, String source) {
        ViewGroup row = feedback.findViewById(R.id.images_layout_0);
        click(row.getChildAt(row.getChildCount() - 1));
        clickText(feedback, source);
        return shadowOf(feedback).getNextStartedActivityForResult();
    }

    @Test
    public void photoTakenWithTheCameraIsUploadedAndShown() throws IOException {
        FeedbackActivity feedback = openFeedback();
        ShadowActivity.IntentForResult camera = choose(feedback, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(31001, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = new byte[20000];
        Arrays.fill(photo, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(FileUtils.getContentPath(output.toString()))) {
            out.write(photo);
        }

        shadowOf(feedback).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        await("the upload", () -> !server.store.files.isEmpty());
        settle();

        String key = server.store.files.keySet().iterator().next();
        assertArrayEquals(photo, server.store.files.get(key));
        ViewGroup row = feedback.findViewById(R.id.images_layout_0);
        assertEquals(2, row.getChildCount());
        assertTrue(key, key.startsWith("IMG_"));
    }
}
