/*
 * Shows six internet provider cards, loads each card's logo with Glide, and sends a tap on any
 * card to BillDisplayActivity. onCreateView inflates the layout. onViewCreated then binds the
 * logos and registers the fragment as the click listener of all six cards, and onResume binds the
 * same logos again with a DATA disk cache strategy. Every view lookup goes through
 * _$_findCachedViewById, whose map is kept in _$_findViewCache and emptied in onDestroyView. A
 * click writes the service type, provider name and bill address into static AppState fields before
 * the activity starts; the intent itself carries only the Resp extra.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.garnonex.utilitybillspakistan.BillDisplayActivity;
import com.garnonex.utilitybillspakistan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.bill.util.AppState;
import app.bill.util.SiteLayout;
import app.bill.util.UtilityType;

import java.util.HashMap;

/**
 * The fragment is its own click listener, so one onClick serves all six cards and tells them apart
 * by view id.
 */
public final class InternetFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps a boxed view id to the View found for it. It is created on the first lookup and emptied
     * when the view hierarchy is destroyed.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without an argument bundle, so
        // the reads need the guard.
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
        // The fragment object can outlive its view. Without this clear, lookups after the view is
        // recreated would return views from the destroyed hierarchy.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onResume() {
        // Sets the same six logos as onViewCreated, this time passing the shared DATA disk cache
        // strategy. super.onResume() runs only after all six image views have been bound.
        Integer num = Integer.valueOf(R.drawable.cat_internet_logo_nayatel);
        // On first display, onViewCreated has already started loads into these same image views.
        // Calling into() again on a target makes Glide drop the earlier request, so each view ends
        // up with this one.
        RequestBuilder<Drawable> mLoadNayatelLogo = Glide.with(this).load(num);
        // DATA writes the fetched source data to the disk cache before decoding; the one constant
        // is reused for all six requests.
        DiskCacheStrategy disk_cache_strategy = DiskCacheStrategy.DATA;
        mLoadNayatelLogo.diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivNayaTel));
        Integer num2 = Integer.valueOf(R.drawable.cat_internet_logo_ptclevo);
        Glide.with(this).load(num2).diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivPtclEvo));
        Integer num3 = Integer.valueOf(R.drawable.cat_internet_logo_stormfiber);
        Glide.with(this).load(num3).diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivStormFiber));
        Integer num4 = Integer.valueOf(R.drawable.cat_internet_logo_wateen);
        Glide.with(this).load(num4).diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivWateen));
        Integer num5 = Integer.valueOf(R.drawable.cat_internet_logo_witribe);
        Glide.with(this).load(num5).diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivWiTribe));

        Integer num6 = Integer.valueOf(R.drawable.cat_internet_logo_worldcall);
        Glide.with(this).load(num6).diskCacheStrategy(disk_cache_strategy).into((ImageView) _$_findCachedViewById(R.id.ivWorldCall));
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests are tied to this fragment through Glide.with(this), so they follow its
        // lifecycle. No cache strategy is set here, so Glide's default applies.
        Glide.with(this).load(R.drawable.cat_internet_logo_nayatel).into((ImageView) _$_findCachedViewById(R.id.ivNayaTel));
        Glide.with(this).load(R.drawable.cat_internet_logo_ptclevo).into((ImageView) _$_findCachedViewById(R.id.ivPtclEvo));
        Glide.with(this).load(R.drawable.cat_internet_logo_stormfiber).into((ImageView) _$_findCachedViewById(R.id.ivStormFiber));
        Glide.with(this).load(R.drawable.cat_internet_logo_wateen).into((ImageView) _$_findCachedViewById(R.id.ivWateen));
        Glide.with(this).load(R.drawable.cat_internet_logo_witribe).into((ImageView) _$_findCachedViewById(R.id.ivWiTribe));
        // After the last logo, each of the six cards registers this fragment as its listener, so
        // onClick receives the card view itself.
        Glide.with(this).load(R.drawable.cat_internet_logo_worldcall).into((ImageView) _$_findCachedViewById(R.id.ivWorldCall));
        ((MaterialCardView) _$_findCachedViewById(R.id.netNayaTelCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.netPtclEvoCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.netStormFiberCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.netWateenCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.netWiTribeCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.netWorldCallCard)).setOnClickListener(this);
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View _$_findCachedViewById(int i) {
        // Because the map is created lazily, the first lookup after construction or after a clear
        // still works.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A hit returns at once. A null entry counts as a miss and is looked up again.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // getView() is null before onCreateView returns and after the view is destroyed. In that
        // case the method returns null and caches nothing.
        View view2 = this.getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        // The result is stored even when findViewById finds nothing. Example: the first call for
        // R.id.ivNayaTel in onViewCreated misses and stores the view, and the call in onResume
        // then gets it from the map.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onClick(View view) {
        String str;

        // AppState fields are static, so these writes are visible to any code that reads AppState.
        // name() stores the constant as the string INTERNET.
        AppState.serviceType = UtilityType.INTERNET.name();

        final Intent intent1 = new Intent(getContext(), BillDisplayActivity.class);
        // Resp carries the constant name RESPONSIVE. The address is not put on the intent; it
        // travels through AppState.lastMessage.
        intent1.putExtra("Resp", SiteLayout.RESPONSIVE.name());
        // A null view becomes a null id, which fails every equality test below.
        final Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        // Store the chosen provider's name and bill address for the bill screen
        if (num == null || num.intValue() != R.id.netNayaTelCard) {
            if (num == null || num.intValue() != R.id.netPtclEvoCard) {
                if (num == null || num.intValue() != R.id.netStormFiberCard) {
                    if (num == null || num.intValue() != R.id.netWateenCard) {
                        if (num == null || num.intValue() != R.id.netWiTribeCard) {
                            // This branch runs when the id matches none of the first five cards,
                            // so a null view or an unlisted id is treated as netWorldCallCard.
                            // Example: a tap on netWateenCard passes the first three != tests and
                            // fails the fourth, so the branch with the wateen strings runs.
                            AppState.billName = getString(R.string.cat_internet_name_world_call);
                            str = getString(R.string.worldcall_online_bill_url);
                        } else {
                            AppState.billName = getString(R.string.cat_internet_name_wi_tribe);
                            str = getString(R.string.witribe_online_bill_url);
                        }
                    } else {
                        AppState.billName = getString(R.string.cat_internet_name_wateen);
                        str = getString(R.string.wateen_online_bill_url);
                    }
                } else {
                    AppState.billName = getString(R.string.cat_internet_name_storm_fiber);
                    str = getString(R.string.storm_fiber_online_bill_url);
                }
            } else {
                AppState.billName = getString(R.string.cat_internet_name_ptcl_evo);
                str = getString(R.string.ptcl_evo_online_bill_url);
            }
        } else {
            AppState.billName = getString(R.string.cat_internet_name_naya_tel);
            str = getString(R.string.nayatel_online_bill_url);
        }
        // This is set before startActivity, so the value is in place when the new activity is
        // created. Each click overwrites the previous address.
        AppState.lastMessage = str;
        startActivity(intent1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_internet, container, false);
    }

}
