/*
 * Shows one landline provider card with its logo and opens BillDisplayActivity when the card is
 * tapped. onCreateView inflates the layout. onViewCreated loads the logo with Glide and registers
 * the fragment as the card's click listener. onClick sets AppState's service type, bill name and
 * address before it starts the activity. Views are found through _$_findCachedViewById, whose map
 * in _$_findViewCache is emptied by onDestroyView.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;
import com.garnonex.utilitybillspakistan.BillDisplayActivity;
import com.garnonex.utilitybillspakistan.R;

import app.bill.util.AppState;
import app.bill.util.SiteLayout;
import app.bill.util.UtilityType;

import java.util.HashMap;

public final class LandlineFragment extends Fragment implements View.OnClickListener {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The arguments are read but not kept
            bundle.getString("param1");
            bundle.getString("param2");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map makes lookups after the view is recreated search the new hierarchy
        // rather than return old views.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // With no view yet or any more, the method returns null and leaves the map unchanged.
        View view2 = this.getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onClick(View view) {

        String string;

        // The service type is written on every click, before the id is checked.
        AppState.serviceType = UtilityType.LANDLINE.name();

        Intent intent1 = new Intent(getContext(), BillDisplayActivity.class);
        intent1.putExtra("Resp", SiteLayout.RESPONSIVE.name());

        // Only landlinePTCLCard sets billName, lastMessage and the Url extra. For any other id,
        // including a null view, the activity still starts, and AppState keeps whatever billName
        // and lastMessage were left there before.
        Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        if ((num != null && num.intValue() == R.id.landlinePTCLCard)) {
            AppState.billName = getString(R.string.cat_landline_name_ptcl);
            string = getString(R.string.ptcl_landline_online_bill_url);
            // Here the address is sent both as the Url extra and through AppState.
            intent1.putExtra("Url", string);
            // The bill screen loads LANDLINE pages from AppState.lastMessage, as for INTERNET.
            AppState.lastMessage = string;
        }
        // getContext() returns null once the fragment is detached. In that case no activity is
        // started.
        Context context = getContext();
        if (context != null) {
            context.startActivity(intent1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_landline, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Integer num = Integer.valueOf(R.drawable.cat_landline_logo_ptcl);
        // Loading through Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(num).into((ImageView) _$_findCachedViewById(R.id.ivPtclLandline));
        ((MaterialCardView) _$_findCachedViewById(R.id.landlinePTCLCard)).setOnClickListener(this);
    }
}
