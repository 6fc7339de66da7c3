/*
 * Tests the app-update flow started from the More screen, against the softwareApps table of the
 * test server. newerVersion adds a record with build 720 and a given updateMode: these tests use 1
 * for an optional update and 0 for a forced one. An optional update opens a market that
 * installMarket registered, or otherwise starts DownloadingService, which the test then runs
 * itself. A forced update downloads straight away and needs the external storage state and free
 * space that card sets. Installation is checked by an apk ACTION_VIEW intent and by the app's own
 * process being marked killed.
 */
package com.ixvitor.misc;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;

import alsj.com.EhomeCompany.R;

import com.google.gson.JsonObject;
import com.ixvitor.AppHost;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.common.HttpConst;
import com.ixvitor.service.DownloadingService;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.ui.me.MoreActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppHost {

    private void newerVersion(int mode) {
        // The new record is copied from record 1, so every field the app reads stays valid and
        // only what the dialog and the download use is overridden.
        JsonObject version = server.store.find("softwareApps", "id", 1).deepCopy();
        version.addProperty("id", 2);
        version.addProperty("build", 720);
        version.addProperty("version", "4.0.2");
        version.addProperty("updateMode", mode);
        version.addProperty("releaseNotes", "修复已知问题");
        // The download URL points at the test server's files path, so the package is served
        // locally.
        version.addProperty("appDownUrl", server.baseUrl() + "files/ehome-4.0.2.apk");
        server.store.table("softwareApps").add(version);
    }

    private void card(long freeBlocks) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks in total, with freeBlocks both free and available. Callers pass
        // 50000, which lets the download go ahead, or 1000, which must give the low-space toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, (int) freeBlocks, (int) freeBlocks);
    }

    private View dialog(MoreActivity more, int id) {
        // The update dialog's buttons are looked up through the More screen's decor view.
        return more.getWindow().getDecorView().findViewById(id);
    }

    private void installMarket(String pkg, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        // The package gets a label so that it can appear by name in a chooser.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo detail = new ResolveInfo();
        detail.activityInfo = new ActivityInfo();
        detail.activityInfo.packageName = pkg;
        detail.activityInfo.name = pkg + ".Detail";
        // Maps the market details intent for this app's own package to an activity of the fake
        // market, so a lookup for that intent finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), detail);
    }

    @Test
    public void optionalUpdateFromMoreDownloadsInTheBackground() {
        newerVersion(1);
        MoreActivity more = open(MoreActivity.class);
        assertTrue(shown(more), shown(more).contains("发现新版本(v4.0.2)"));
        click(more, R.id.txt_update);
        String dialog = shown(more);
        assertTrue(dialog, dialog.contains("最新版本：v4.0.2 | 安装包大小：20M | 修复已知问题"));
        assertEquals(View.VISIBLE, dialog(more, R.id.imgv_close).getVisibility());

        click(dialog(more, R.id.btn_update));
        assertEquals("正在后台下载新版本", toast());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadingService.class.getName(), service.getComponent().getClassName());
        // Action 0 and the SoftwareApp under "update" are what the service is handed. The URL
        // inside must be the one stored on the server.
        assertEquals(0, service.getIntExtra("action", -1));
        SoftwareApp version = (SoftwareApp) service.getSerializableExtra("update");
        assertEquals(server.baseUrl() + "files/ehome-4.0.2.apk", version.getAppDownUrl());

        // the downloader's own service, as Android runs it for the app
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Registers the binder of a locally created instance for the downloader's component, so
        // when the downloader binds to it, the bind is answered inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), Robolectric
                .buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // Runs the service with the same intent the screen started, as start id 1.
        Robolectric.buildService(DownloadingService.class, service).create().startCommand(0, 1);
        // Polls through up to 100 rounds of later(200) until an activity is started, which this
        // test takes as the end of the download.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            later(200);
        }
        // The cached file name combines the record's version and build: v4.0.2 and 720.
        File apk = new File(com.library.utils.file.FileUtils.getAppAPKCachePath(), "v4.0.2-build-720.apk");
        assertTrue(apk.exists());
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion message is posted as notification id 1.
        assertEquals("下载完成，点击安装", shadowOf(shadowOf(notices).getNotification(1)).getContentText());

        Activity welcome = follow(WelcomeActivity.class);
        // Two seconds on the welcome screen lets the prompt to install the downloaded package
        // appear.
        later(2000);
        clickText(welcome, "新版本已下载，立即安装");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Starting the install also kills the app's own process, and the shadow records that.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void optionalUpdateOpensAnInstalledMarket() {
        newerVersion(1);
        // With a market installed, the optional update opens it instead of downloading, so no
        // service is started.
        installMarket("com.tencent.android.qqdownloader", "应用宝");
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.txt_update);
        click(dialog(more, R.id.btn_update));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndInstallsIt() throws Exception {
        newerVersion(0);
        card(50000);
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.txt_update);
        assertTrue(shown(more), shown(more).contains("本次为重要更新，请更新后使用"));
        // A forced update hides the close control, so the dialog cannot simply be dismissed.
        assertEquals(View.GONE, dialog(more, R.id.imgv_close).getVisibility());

        click(dialog(more, R.id.btn_update));
        // Waits for the process to be killed, the last step of the install.
        await("the install", () -> ShadowProcess.wasKilled(Process.myPid()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(com.library.utils.file.FileUtils.getAppAPKCachePath(), "v4.0.2-build-720.apk");
        // The saved file must hold exactly the bytes the test server returns for that URL.
        assertEquals("stand-in package ehome-4.0.2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateNeedsACardWithRoom() {
        newerVersion(0);
        MoreActivity more = open(MoreActivity.class);
        // The storage state is set after the screen opens but before the tap, so only the download
        // check sees it.
        card(1000);
        click(more, R.id.txt_update);
        click(dialog(more, R.id.btn_update));
        assertEquals("存储空间不足，无法下载", toast());
        // The forced update can be tried again.
        assertEquals(View.VISIBLE, dialog(more, R.id.ll_update_immediately).getVisibility());

        // The forced dialog has no close control, so a fresh More screen is opened to try again
        // with storage removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MoreActivity again = open(MoreActivity.class);
        click(again, R.id.txt_update);
        click(dialog(again, R.id.btn_update));
        assertEquals("未检测到SD卡，无法下载", toast());
    }

    @Test
    public void manualCheckSaysWhenNothingIsNewOrTheCheckFailed() {
        MoreActivity more = open(MoreActivity.class);
        // Only record 1 is in the store here, so the check finds nothing newer.
        click(more, R.id.txt_update);
        assertEquals("当前已是最新版本", toast());
        // An API that cannot be reached gives the connection toast after the delay.
        HttpConst.MAIN_API_URL = "http://localhost:1/api/";
        click(more, R.id.txt_update);
        later(3000);
        assertEquals("连接不到服务器，请稍后再试。", toast());
    }

    @Test
    public void rateOpensThisAppsPageInAnInstalledMarket() throws InterruptedException {
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.txt_grade);
        // Before any market is installed, the rating action reports that none was found.
        assertEquals("没有找到可评分的应用商店", toast());

        installMarket("com.tencent.android.qqdownloader", "应用宝");
        Thread.sleep(300); // the screen's click handling drops a second tap within 300 ms
        click(more, R.id.txt_grade);
        // The chooser lists installed markets by their label. Picking one sends this app's details
        // intent to that package.
        clickText(more, "应用宝");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
    }
}
