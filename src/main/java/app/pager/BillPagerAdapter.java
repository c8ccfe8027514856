package app.pager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Supplies pages to a ViewPager2, which keeps each page fragment's saved state across swipes.
 */
public final class BillPagerAdapter extends FragmentStateAdapter {
    public BillPagerAdapter(FragmentActivity fa) {
        super(fa);
    }
    
    @Override
    public int getItemCount() {
        // The pager shows exactly five pages.
        return 5;
    }
}
