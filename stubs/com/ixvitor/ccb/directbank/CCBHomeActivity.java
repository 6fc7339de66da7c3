// Stand-in for the bank's direct-bank SDK home screen: shows the address it was handed.
package com.ixvitor.ccb.directbank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvitor.ccb.directbank.constant.HostAddressKey;

public class CCBHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Direct bank: " + HostAddressKey.postUrl);
        setContentView(text);
    }
}
