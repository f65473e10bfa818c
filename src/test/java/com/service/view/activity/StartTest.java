/*
 * Drives the app's start-up and login screens under Robolectric and checks which screen each step
 * leads to and what the harness's server recorded. Each test begins from the state that
 * Harness.freshProcess sets up. start() builds the welcome activity through its whole lifecycle
 * and returns the screen reported next. The first test calls start() twice, so its second launch
 * sees whatever the first run through the guide left behind.
 */
package com.service.view.activity;

import static com.service.Harness.SERVER;
import static com.service.Harness.next;
import static com.service.Harness.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.nuosheng.courier.R;
import com.service.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (permissions, config, guide or login), logging in and Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The first test expects the guide on its first launch, so this reset has to run before
        // each test.
        Harness.freshProcess();
    }

    /** Launches the app as the launcher does and returns the screen the welcome page moves on to. */
    static Activity start() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next();
    }

    @Test
    public void firstStartShowsTheGuideThenLoginAndALaterStartGoesToLogin() {
        Activity guide = start();
        assertTrue(guide instanceof GuidePagesActivity);
        // Checks that the config request went out during start-up, waiting because it may complete
        // off the main thread.
        assertTrue(Harness.waitFor(() -> SERVER.hits("config.json") > 0));
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        guide.findViewById(R.id.fly).performClick();
        assertTrue(next() instanceof LoginActivity);
        // A second launch in the same test skips the guide, because the guide was already passed
        // through above.
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void loggingInWithASeededAccountOpensHomeWithItsTabs() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.logIn(login, "13800138000", "123456");
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        assertEquals(2, ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabCount());
    }

    @Test
    public void aWrongPasswordShowsTheServersInfo() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.logIn(login, "13800138000", "000000");
        // The wrong password is checked by the server, and its message is shown as a toast.
        assertTrue(toastShown("密码错误"));
    }

    @Test
    public void aMalformedMobileShowsItsToastAndSendsNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.logIn(login, "1234567", "123456");
        assertTrue(toastShown("手机号码不正确"));
        // Seven digits fail the local check, and zero logon hits show that the check runs before
        // any request.
        assertEquals(0, SERVER.hits("v2d0/courier/logon.json"));
    }
}
