package com.garnonex.utilitybillspakistan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFiveTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Electricity", tabs.getTabAt(0).getText().toString());
        assertNotNull(tabs.getTabAt(4).getIcon());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.electIescoCard));
    }
}
