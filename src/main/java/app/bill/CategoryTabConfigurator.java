/*
 * Sets the label and icon of each tab that a TabLayoutMediator builds, using two maps keyed by tab
 * position. Titles hold the tab text and icons hold drawable resource ids. The mediator calls
 * onConfigureTab once per position. An icon entry is required for every position, while a missing
 * title only leaves the tab text empty.
 */
package app.bill;

import android.content.Context;
import android.widget.HorizontalScrollView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Map;

public final class CategoryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final Map titles;
    public final Map icons;

    public CategoryTabConfigurator(Map _titles, Map _icons) {
        titles = _titles;
        icons = _icons;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The int position is boxed to an Integer key, so both maps must be keyed by Integer; a
        // missing title gives null text.
        tab.setText((CharSequence) titles.get(position));
        // Icon values must be Integer resource ids, or this cast throws ClassCastException.
        Integer icon = (Integer) icons.get(position);
        if (icon != null) {
            // The icon is resolved through tab.parent's context, which must be present.
            HorizontalScrollView parent = tab.parent;
            if (parent != null) {
                Context context = parent.getContext();
                tab.setIcon(AppCompatResources.getDrawable(context, icon));
            } else throw new IllegalArgumentException("Tab not attached to a TabLayout");
        } else {
            // A position with no icon entry stops tab setup with an exception.
            throw new IllegalStateException("catg icon not found");
        }
    }
}
