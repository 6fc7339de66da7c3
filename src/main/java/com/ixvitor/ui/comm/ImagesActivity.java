/*
 * Full-screen image pager: reads the start position, the isLocal flag and the image list from the
 * launching intent, shows the images in a HackyViewPager through ImagesAdapter, and reports page
 * start and end to MobclickAgent around resume and pause.
 */
package com.ixvitor.ui.comm;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvitor.ui.comm.adapter.ImagesAdapter;
import com.ixvitor.widget.HackyViewPager;
import com.library.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ImagesActivity extends BaseActivity {

    public static final String IMAGEURL = "imageUrls";

    private int curPositon = 0;

    private boolean isLocal = false;

    private List<String> images;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        curPositon = this.getIntent().getIntExtra("pos", 0);
        isLocal = this.getIntent().getBooleanExtra("isLocal", false);

        images = (List<String>) getIntent().getSerializableExtra("images");

        mViewPager = new HackyViewPager(this);
        setContentView(mViewPager);

        // The adapter has to be set before setCurrentItem; without an adapter the pager has no
        // pages and the requested start position is dropped.
        mViewPager.setAdapter(new ImagesAdapter(this, images, isLocal));

        mViewPager.setCurrentItem(curPositon);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the class's simple name, matching the one passed to onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
}
