/*
 * Shows the electricity companies as logo cards and opens the chosen company's bill. Once the view
 * exists, Glide loads each logo and this fragment becomes the click listener for all eleven cards.
 * onClick records the category and company in AppState, then starts BillDisplayActivity, or an
 * external VIEW intent for K-Electric. Views are found through an id cache that is emptied in
 * onDestroyView, so a recreated layout is looked up afresh.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import app.bill.util.UtilityType;

import java.util.HashMap;

public final class ElectricityFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps a boxed view id to the view found under the fragment's root. It is created on first
     * lookup and cleared with the view, so it does not point at views of a destroyed layout.
     */
    public HashMap viewCache;

    public ElectricityFragment() {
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
        // Without this clear, findViewCached would keep returning views of the detached layout
        // after the fragment's view is recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        // Glide.with(this) ties each load to this fragment's lifecycle. The lookups below expect
        // the layout to contain every listed id, since a missing view reaches into() as null.
        RequestManager requestManager = Glide.with(this);
        ImageView logo = (ImageView)this.findViewCached(R.id.ivIesco);
        requestManager.load(R.drawable.cat_elec_logo_iesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivMepco);
        requestManager.load(R.drawable.cat_elec_logo_mepco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivPesco);
        requestManager.load(R.drawable.cat_elec_logo_pesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivGepco);
        requestManager.load(R.drawable.cat_elec_logo_gepco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivFesco);
        requestManager.load(R.drawable.cat_elec_logo_fesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivHesco);
        requestManager.load(R.drawable.cat_elec_logo_hesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivSepco);
        requestManager.load(R.drawable.cat_elec_logo_sepco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivQesco);
        requestManager.load(R.drawable.cat_elec_logo_qesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivTesco);
        requestManager.load(R.drawable.cat_elec_logo_tesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivLesco);
        requestManager.load(R.drawable.cat_elec_logo_lesco).into(logo);
        requestManager = Glide.with(this);
        logo = (ImageView)this.findViewCached(R.id.ivKElectric);
        requestManager.load(R.drawable.cat_elec_logo_kelectric).into(logo);
        // All eleven cards share one listener, and onClick tells them apart only by view id.
        MaterialCardView card = (MaterialCardView)this.findViewCached(R.id.electIescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electMepcoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electPescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electGepcoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electFescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electHescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electSepcoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electQescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electTescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electLescoCard);
        card.setOnClickListener(this);
        card = (MaterialCardView)this.findViewCached(R.id.electKElectricCard);
        card.setOnClickListener(this);
    }
    
    /**
     * Looks a view up under the root once, then serves it from the cache. With no root view it
     * returns null and caches nothing. A null result from findViewById is stored, but get then
     * yields null again, so the lookup repeats next time.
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
        // The category and responsive flag are reset on every click, so values left by another
        // page or company do not carry over. Only LESCO switches useResponsive off below.
        String serviceType = UtilityType.ELECTRICITY.name();
        AppState.serviceType = serviceType;
        AppState.useResponsive = true;
        Intent intent = new Intent(this.getContext(), BillDisplayActivity.class);
        // A null view leaves viewId null, which takes the else branch below and opens K-Electric.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        
        // Each path sets AppState.billName once. The companies needing extra work set it
        // themselves and break out of the block, skipping the shared assignment after the if
        // chain.
        pickCompany: {
            String companyName;

            if (viewId instanceof Integer) {
                int id = viewId;
                
                // These eight companies need only their display name. They open
                // BillDisplayActivity with no Url extra.
                if (id == R.id.electIescoCard) {
                    companyName = this.getString(R.string.cat_elect_name_iesco);
                } else if (id == R.id.electMepcoCard) {
                    companyName = this.getString(R.string.cat_elect_name_mepco);
                } else if (id == R.id.electPescoCard) {
                    companyName = this.getString(R.string.cat_elect_name_pesco);
                } else if (id == R.id.electGepcoCard) {
                    companyName = this.getString(R.string.cat_elect_name_gepco);
                } else if (id == R.id.electFescoCard) {
                    companyName = this.getString(R.string.cat_elect_name_fesco);
                } else if (id == R.id.electHescoCard) {
                    companyName = this.getString(R.string.cat_elect_name_hesco);
                } else if (id == R.id.electSepcoCard) {
                    companyName = this.getString(R.string.cat_elect_name_sepco);
                } else if (id == R.id.electQescoCard) {
                    companyName = this.getString(R.string.cat_elect_name_qesco);
                } else {
                    if (id == R.id.electTescoCard) {
                        companyName = this.getString(R.string.cat_elect_name_tesco);
                        AppState.billName = companyName;
                        break pickCompany;
                    }
                    
                    // Example: tapping the LESCO card leaves serviceType "ELECTRICITY", the LESCO
                    // name in billName, openedInApp true and useResponsive false. The LESCO bill
                    // URL goes into the Url extra, and it is the only electricity company that
                    // sends one.
                    if (id == R.id.electLescoCard) {
                        companyName = this.getString(R.string.cat_elect_name_lesco);
                        AppState.billName = companyName;
                        AppState.openedInApp = true;
                        intent.putExtra("Url", this.getString(R.string.lesco_online_bill_url));
                        AppState.useResponsive = false;
                        break pickCompany;
                    }
                    
                    // Any id not matched above lands here as K-Electric. AppState is still updated
                    // even though BillDisplayActivity is not started.
                    companyName = this.getString(R.string.cat_elect_name_kelectric);
                    AppState.billName = companyName;
                    
                    // K-Electric bills open in the external browser
                    String url = this.getString(R.string.k_electric_online_bill_url);
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    break pickCompany;
                }
                
                AppState.billName = companyName;
            } else {
                // A null view is handled exactly like an unmatched id: K-Electric in the external
                // viewer.
                companyName = this.getString(R.string.cat_elect_name_kelectric);
                AppState.billName = companyName;
                intent = new Intent("android.intent.action.VIEW", Uri.parse(this.getString(R.string.k_electric_online_bill_url)));
                
            }
        }
    
        // Once the fragment is detached, getContext() returns null and nothing starts, though
        // AppState has already been changed.
        Context context = this.getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_electricity, container, false);
    }
}
