/*
 * Hosts a fragment-based list screen with an action bar titled "客服列表", the customer-service list.
 */
package com.ixvitor.ui.rongcloud.activity;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseUIActivity;

public class SubConversationListActivtiy extends BaseUIActivity {

    @Override
    public int getResource() {
        return R.layout.activity_subconversationlist;
    }

    @Override
    public void initActivity() {
        // Declares that the layout holds a fragment, and turns off the base class's padding view.
        setActivityContainFragment(true);
        setPaddingView(false);
        showActionBar();
        setTitle("客服列表");
    }
}
