/*
 * Shows a swipeable banner of three local guide images and offers a start button only on the last
 * page. Tapping that button opens the main screen through SkipHelpUtils and closes this activity.
 * When the screen is set up, it passes false to GuideUtils.setGuide, the flag WelcomeActivity
 * reads through isGuide to decide whether to open this screen. The back key is swallowed, so the
 * start button is the only way forward.
 */
package com.ixvitor.ui;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.LocalImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.Arrays;

public class GuideActivity extends BaseUIActivity {
    @BindView(R.id.guide)
    ConvenientBanner guide;
    @BindView(R.id.imgv_start)
    ImageView imgvStart;

    /**
     * Page order follows this array, and its length sets which page counts as the last one.
     */
    private Integer[] images = {R.mipmap.guide_consumer1_1, R.mipmap.guide_consumer1_2, R.mipmap.guide_consumer1_3};

    @Override
    public int getResource() {
        return R.layout.activity_guide;
    }

    @Override
    public void initActivity() {
        // This runs before any page is shown, so the flag is written even if the user leaves the
        // app without tapping start.
        GuideUtils.setGuide(false);
        imgvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen opens first and finish() then removes this guide from the task.
                SkipHelpUtils.go2Main(getActivity());
                finish();
            }
        });

        // The creator supplies one LocalImageHolderView per page, inflated from item_imageview,
        // and binds each image id from the list.
        guide.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_imageview;
            }
        }, Arrays.asList(images))
                .setPageIndicator(new int[]{R.mipmap.icon_homepage_normal, R.mipmap.icon_homepage_focused})
                .setPointViewVisible(false)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int state) {

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }

                    @Override
                    public void onPageSelected(int index) {
                        // With three images the last index is 2, so selecting page 2 shows the
                        // start button and selecting page 0 or 1 hides it again.
                        if (index == images.length - 1) {
                            imgvStart.setVisibility(View.VISIBLE);

                        } else {
                            imgvStart.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so back does not
        // close the guide.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
