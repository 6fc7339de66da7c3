/*
 * Finds the toolbar's root, title, subtitle, back button and menu area by id, either in an
 * activity's layout or inside a given container. It then exposes setters for text, color, back
 * icon and menu views. Both constructors make the back button finish the activity when that button
 * exists; a later listener set through the back setter replaces this action. Several setters do
 * nothing when the toolbar root or their own view is missing, while the hide and menu methods call
 * their view directly.
 */
package com.library.widget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.R;
import com.library.app.BaseActivity;

public class ToolBarDelegate {

    private View toolbar;

    private TextView toolbarTitle;

    private ImageView toolbarBack;

    private TextView toolbarSubTitle;

    private BaseActivity mActivity;

    private LinearLayout menuArea;

    /**
     * Searches the activity's whole view hierarchy; any id not found leaves its field null.
     */
    public ToolBarDelegate(final BaseActivity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
        menuArea = (LinearLayout) activity.findViewById(R.id.toolbar_menu_layout);
        toolbarBack = (ImageView) activity.findViewById(R.id.toolbar_back);
        toolbarSubTitle = (TextView) activity.findViewById(R.id.toolbar_subtitle);
        mActivity = activity;
        if (toolbarBack != null) {
            toolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Searches only below toolbarContainer; the activity is kept for the back click.
     */
    public ToolBarDelegate(final BaseActivity activity, View toolbarContainer) {
        toolbar = toolbarContainer.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarContainer.findViewById(R.id.toolbar_title);
        menuArea = (LinearLayout) toolbarContainer.findViewById(R.id.toolbar_menu_layout);
        toolbarBack = (ImageView) toolbarContainer.findViewById(R.id.toolbar_back);
        toolbarSubTitle = (TextView) toolbarContainer.findViewById(R.id.toolbar_subtitle);
        mActivity = activity;
        if (toolbarBack != null) {
            toolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public void hideToolBar() {
        toolbar.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence hessionTitle) {
        // The guard checks the toolbar root, not toolbarTitle, so a layout with a root must also
        // have the title view.
        if (toolbar != null)
            toolbarTitle.setText(hessionTitle);
    }

    public void setBold() {
        if (toolbar != null)
            toolbarTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setTitle(int id) {
        if (toolbar != null)
            toolbarTitle.setText(id);
    }

    public void setTitle(int id, int subTitleId) {
        if (toolbar != null) {
            toolbarTitle.setText(id);
            // Needs both the title and subtitle views whenever the toolbar root exists.
            toolbarSubTitle.setText(subTitleId);
        }
    }

    public void setTitle(String id, String subTitleId) {
        if (toolbar != null) {
            toolbarTitle.setText(id);
            toolbarSubTitle.setText(subTitleId);
        }
    }

    public void setTitleTextColor(int color) {
        // Unlike setTitle, this checks the title view itself.
        if (toolbarTitle != null)
            toolbarTitle.setTextColor(color);
    }

    /**
     * Replaces the constructor's listener, so tapping back no longer finishes the activity unless
     * the new listener does so.
     */
    public void setToolbarBackOnClickListener(View.OnClickListener onClickListener) {
        if (toolbarBack != null) {
            toolbarBack.setOnClickListener(onClickListener);
        }
    }

    public void setToolbarBackImageResource(int resource) {
        if (toolbarBack != null) {
            toolbarBack.setImageResource(resource);
        }
    }

    public View getToolbar() {
        return toolbar;
    }

    public void hideBackButton() {
        toolbarBack.setVisibility(View.GONE);
    }

    public void addMenu(View menu) {
        // Each menu is as wide as its content, fills the menu area's height, and is appended after
        // any menus already added.
        menuArea.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeMenu(View menu) {
        menuArea.removeView(menu);
    }

    /**
     * Clears only the menu area; the title and back views stay.
     */
    public void removeAllViews() {
        menuArea.removeAllViews();
    }

}
