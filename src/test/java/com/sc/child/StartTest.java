package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalromex.fragment.FragmentHome;
import com.jalromex.fragment.FragmentMine;
import com.jalromex.fragment.FragmentOration;
import com.jalromex.fragment.FragmentSubjects;
import com.jalromex.fragment.FragmentVideoList;
import com.jalromex.zhaojiao.FirstUseViewPagerActivity;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

/** Jobs 1 and 2: the launch, the guide of the first use, the five tabs. */
public class StartTest extends AppTest {
    private static final int[] TABS = {R.id.rb_home, R.id.rb_subjects, R.id.rb_video, R.id.rb_news, R.id.rb_mine};
    private static final Class<?>[] FRAGMENTS = {FragmentHome.class, FragmentSubjects.class,
            FragmentVideoList.class, FragmentOration.class, FragmentMine.class};

    @Test
    public void firstUseShowsTheGuideThenTheTabsAndLaterLaunchesGoStraightToTheTabs() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainTabActivity tabs = finishGuide(next(welcome, FirstUseViewPagerActivity.class));
        for (int i = 0; i < TABS.length; i++) {
            Fragment shown = openTab(tabs, i);
            assertTrue(FRAGMENTS[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }

        WelcomeActivity again = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(again, MainTabActivity.class);
    }

    /** Swipes to the guide's last page and taps its start button. */
    static MainTabActivity finishGuide(FirstUseViewPagerActivity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View b = pager.getChildAt(i).findViewById(R.id.bt_start);
            if (b != null && b.getVisibility() == android.view.View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        assertTrue(guide.isFinishing());
        return next(guide, MainTabActivity.class);
    }

    /** Taps the tab and answers the fragment it shows. */
    static Fragment openTab(MainTabActivity tabs, int index) {
        tabs.findViewById(TABS[index]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
