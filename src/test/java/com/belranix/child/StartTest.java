/*
 * Starts the app from its welcome screen twice. With no session it must go on to
 * NavigationActivity. With a session saved for a newly made user it must go to MainActivity, whose
 * four tabs each set the bar title to their label and hold a fragment tagged with that label that
 * has a view.
 */
package com.belranix.child;

import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import android.widget.TextView;

import com.belranix.child.activity.NavigationActivity;
import com.belranix.child.activity.WelcomeActivity;
import com.belranix.child.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    private static WelcomeActivity splash() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        // Runs 3 seconds of the main looper's scheduled work, so delayed steps of the welcome
        // screen happen before next() looks for the started activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return welcome;
    }

    @Test
    public void startsLoggedOutOnNavigationOrWithASavedSessionOnTheFourTabs() throws Exception {
        next(splash(), NavigationActivity.class);

        String phone = newPhone();
        newUser(phone, "爸爸");
        saveSession(phone);
        MainActivity main = next(splash(), MainActivity.class);
        assertEquals("宝贝", ((TextView) main.findViewById(R.id.bar_title)).getText().toString());
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        String[] labels = {"宝贝", "班级", "家庭", "更多"};
        for (int i = 0; i < labels.length; i++) {
            tabs.setCurrentTab(i);
            idle();
            assertEquals(labels[i], ((TextView) main.findViewById(R.id.bar_title)).getText().toString());
            assertNotNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(labels[i]).getView());
        }
    }
}
