/*
 * Shows the two gas companies as logo cards and opens the chosen company's online bill inside
 * BillDisplayActivity. Logos load and clicks register as on the electricity page, using the same
 * id cache that is emptied with the view. onClick sets the GAS category and the in-app,
 * non-responsive flags. It then puts a layout extra and the company's bill URL into the intent
 * before starting it.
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
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.garnonex.utilitybillspakistan.BillDisplayActivity;
import com.garnonex.utilitybillspakistan.R;

import app.bill.util.AppState;
import app.bill.util.SiteLayout;
import app.bill.util.UtilityType;

import java.util.HashMap;

public final class GasFragment extends Fragment implements View.OnClickListener {
    public HashMap viewCache;

    public GasFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            args.getString("param1");
            args.getString("param2");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so the next view's lookups do not return views of the destroyed layout.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RequestManager requestManager = Glide.with(this);
        ImageView logo = (ImageView)this.findViewCached(R.id.ivSngpl);
        requestManager.load(R.drawable.cat_gas_logo_sngpl).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivSsgc);
        requestManager.load(R.drawable.cat_gas_logo_ssgc).into(logo);
        MaterialCardView card = (MaterialCardView)this.findViewCached(R.id.gasSngplCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.gasSsgcCard);
        card.setOnClickListener(this);
    }
    
    /**
     * Looks each id up once under the root. It returns null without caching when no root view
     * exists.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Both gas companies open in the app with a URL. Because of that, the flags are set before
        // the company is known.
        String name = UtilityType.GAS.name();
        AppState.serviceType = name;
        AppState.openedInApp = true;
        AppState.useResponsive = false;
        Intent intent = new Intent(this.getContext(), BillDisplayActivity.class);
        // Resp always carries the name RESPONSIVE here, whatever AppState.useResponsive holds;
        // this method has just set that flag to false.
        intent.putExtra("Resp", SiteLayout.RESPONSIVE.name());
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        
        // Only the SNGPL card is matched explicitly. Any other id, or a null view, opens SSGC; for
        // example, tapping gasSsgcCard puts the SSGC name in billName and the SSGC bill URL in the
        // Url extra.
        if (viewId != null && viewId == R.id.gasSngplCard) {
            name = this.getString(R.string.cat_gas_name_sngpl);
            AppState.billName = name;
            intent.putExtra("Url", this.getString(R.string.sngpl_online_bill_url));
        } else {
            name = this.getString(R.string.cat_gas_name_ssgc);
            AppState.billName = name;
            intent.putExtra("Url", this.getString(R.string.ssgc_online_bill_url));
        }
        
        // When the fragment is detached the click starts nothing, but AppState keeps the values
        // just written.
        Context context = this.getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas, container, false);
    }
}
