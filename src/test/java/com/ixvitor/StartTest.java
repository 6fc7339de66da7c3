/*
 * Launches the app from its launcher and checks that the main screen shows the five tab labels
 * adjacent and in order, merchant 1's name from the server's data, and the fixed city.
 */
package com.ixvitor;

import com.ixvitor.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppHost {

    @Test
    public void launcherLeadsToMainWithTabsAndHomeContent() {
        MainActivity main = launchApp();
        String shown = shown(main);
        assertTrue(shown, shown.contains("首页 | 消息 | 发现 | 分类 | 我的"));
        String shop = server.store.find("merchants", "id", 1).get("name").getAsString();
        assertTrue(shown, shown.contains(shop));
        assertTrue(shown, shown.contains("广州市"));
    }
}
