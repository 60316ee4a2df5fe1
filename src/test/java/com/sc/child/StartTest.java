/*
 * Launches the app for the first time and opens every tab, checking which fragment each index
 * shows. It then starts the welcome screen again and expects it to hand over to the tabs after a
 * second.
 */
package com.sc.child;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jalromex.fragment.FragmentHome;
import com.jalromex.fragment.FragmentMine;
import com.jalromex.fragment.FragmentOration;
import com.jalromex.fragment.FragmentSubjects;
import com.jalromex.fragment.FragmentVideoList;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

/** The launch, the guide of the first use, the five tabs. */
public class StartTest extends AppTest {
    /**
     * Fragment types in tab order; entry i must match what tab i shows.
     */
    private static final Class<?>[] FRAGMENTS = {FragmentHome.class, FragmentSubjects.class,
            FragmentVideoList.class, FragmentOration.class, FragmentMine.class};

    @Test
    public void firstUseShowsTheGuideThenTheTabsAndLaterLaunchesGoStraightToTheTabs() {
        MainTabActivity tabs = launchFirstTime();
        for (int i = 0; i < TABS.length; i++) {
            Fragment shown = openTab(tabs, i);
            assertTrue(FRAGMENTS[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }

        WelcomeActivity again = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(again, MainTabActivity.class);
    }
}
