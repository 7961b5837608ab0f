package com.lq.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.CollectFragment;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class AppStartTest {

    @Test
    public void appStartsInMainProcessAndMainActivityShowsThreeTabs() {
        assertSame(RuntimeEnvironment.getApplication(), App.context);
        assertTrue(Fresco.hasBeenInitialized());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.viewPager.getAdapter().getCount());
        Fragment first = (Fragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        assertTrue(first instanceof HomeFragment);
        assertTrue(main.viewPager.getAdapter().instantiateItem(main.viewPager, 1) instanceof HomeEasyFragment);
        assertTrue(main.viewPager.getAdapter().instantiateItem(main.viewPager, 2) instanceof CollectFragment);
        assertNotNull(main.bottomBarLayout);
    }
}
