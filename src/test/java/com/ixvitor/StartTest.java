package com.ixvitor;

import com.ixvitor.ui.GuideActivity;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppHost {

    @Test
    public void launcherLeadsToMainWithHomeContent() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        System.out.println("WELCOME: " + shown(welcome));
        later(2000);
        later(3000);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        System.out.println("NEXT: " + next);
    }
}
