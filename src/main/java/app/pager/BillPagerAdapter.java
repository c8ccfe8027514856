/*
 * Supplies the five category pages to a ViewPager2. A new fragment is created whenever the pager
 * asks for a position, and the pages follow the UtilityType order.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.ElectricityFragment;
import app.ui.GasFragment;
import app.ui.InternetFragment;
import app.ui.LandlineFragment;
import app.ui.WaterFragment;

public final class BillPagerAdapter extends FragmentStateAdapter {
    public BillPagerAdapter(FragmentActivity fa) {
        super(fa);
    }
    
    @Override
    public int getItemCount() {
        // Must match the cases in createFragment. Positions run from 0 to 4.
        return 5;
    }

    @Override
    public Fragment createFragment(int position) {
        // One page for each UtilityType, in its order.
        switch (position) {
            case 0:
                return new ElectricityFragment();
            case 1:
                return new GasFragment();
            case 2:
                return new WaterFragment();
            case 3:
                return new InternetFragment();
            // Position 4 yields the landline page. Any position outside 0 to 3 does the same.
            default:
                return new LandlineFragment();
        }
    }
}
