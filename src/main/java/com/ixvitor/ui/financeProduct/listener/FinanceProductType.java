/*
 * Routes a finance product by its access type. Type 1 is handled natively, and type 2 opens the
 * product's spread URL in the in-app browser with its title.
 */
package com.ixvitor.ui.financeProduct.listener;

import android.app.Activity;

import com.ixvitor.bean.FinanceProduct;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.utils.CCBUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.umeng.analytics.MobclickAgent;

public class FinanceProductType {
    public static void go2Activity(Activity activity, FinanceProduct item) {
        // Under access type 1 only product type 22 is handled. It logs an analytics event, then
        // sends a logged-out user to phone login or otherwise calls CCBUtils. Any other
        // combination does nothing.
        if (item.getAccessType() == 1) {
            //原生类型
            if (item.getType() == 22) {
                //建行
                MobclickAgent.onEvent(activity, "CCB", "建设银行直销银行");
                if (!GlobalUser.isLogin()) {
                    SkipHelpUtils.go2LoginPhone(activity);
                } else {
                    CCBUtils.getMCipherEncryptUrl(activity);
                }
            }
        } else if (item.getAccessType() == 2) {//跳转链接
            SkipHelpUtils.go2Browser(activity, item.getSpreadUrl(), item.getTitle(), BrowserActivity.OPEN_TYPE_SELF);
        }
    }
}
