/*
 * Shows six water utility cards and, when one is tapped, opens that utility's online bill address
 * in whatever app handles a VIEW intent. onCreateView inflates the layout. onViewCreated loads
 * each logo with Glide and makes the fragment the click listener of all six cards. onClick picks a
 * URL string resource by card id and starts the intent, and shows a toast if no app can handle it.
 * Unlike the internet and landline screens, this one writes nothing to AppState and does not open
 * BillDisplayActivity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;
import com.garnonex.utilitybillspakistan.R;

import java.util.HashMap;

public final class WaterFragment extends Fragment implements View.OnClickListener {
    /**
     * Keyed by boxed view id and filled by _$_findCachedViewById. onDestroyView empties it so that
     * entries never outlive the hierarchy they came from.
     */
    public HashMap _$_findViewCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when no argument bundle was set on the fragment.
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
        // The fragment can outlive its view, so clearing the map here makes the next lookup search
        // the recreated view.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Views can be looked up here because getView() is already set once onCreateView has returned.
        super.onViewCreated(view, bundle);
        // Each drawable id is boxed, which selects Glide's load(Integer) overload that takes a
        // resource id.
        Integer num = Integer.valueOf(R.drawable.cat_water_logo_wasalhr);
        Glide.with(this).load(num).into((ImageView) _$_findCachedViewById(R.id.ivWasaLahore));
        Integer num2 = Integer.valueOf(R.drawable.cat_water_logo_wasakwsb);
        Glide.with(this).load(num2).into((ImageView) _$_findCachedViewById(R.id.ivKwsbKarachi));
        Integer num3 = Integer.valueOf(R.drawable.cat_water_logo_wasapindi);
        Glide.with(this).load(num3).into((ImageView) _$_findCachedViewById(R.id.ivWasaRawalpindi));
        Integer num4 = Integer.valueOf(R.drawable.cat_water_logo_wasafsd);
        Glide.with(this).load(num4).into((ImageView) _$_findCachedViewById(R.id.ivWasaFaisalabad));
        Integer num5 = Integer.valueOf(R.drawable.cat_water_logo_wasahyd);
        Glide.with(this).load(num5).into((ImageView) _$_findCachedViewById(R.id.ivWasaHyderabad));
        Integer num6 = Integer.valueOf(R.drawable.cat_water_logo_wssppesh);
        // The six logos load first, and then each of the six cards gets this fragment as its
        // listener.
        Glide.with(this).load(num6).into((ImageView) _$_findCachedViewById(R.id.ivWsspPeshawar));
        ((MaterialCardView) _$_findCachedViewById(R.id.waterWasaLahoreCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.waterKwsbCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.waterWasaRawalpindiCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.waterWasaFaisalabadCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.waterWasaHyderabadCard)).setOnClickListener(this);
        ((MaterialCardView) _$_findCachedViewById(R.id.waterWsspPeshawarCard)).setOnClickListener(this);
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View _$_findCachedViewById(int i) {
        // The map is created on first use and is also reused after onDestroyView has emptied it.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // When getView() is null, the method returns null without caching anything, so a later
        // call can still find the view.
        View view2 = this.getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_water, container, false);
    }

    @Override
    public void onClick(View view) {
        // Every branch below assigns intent, so it is always set when startActivity runs.
        Intent intent;
        // A null view gives a null id, which fails every test and so reaches the innermost else.
        Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        if (num == null || num.intValue() != R.id.waterWasaLahoreCard) {
            if (num == null || num.intValue() != R.id.waterKwsbCard) {
                if (num == null || num.intValue() != R.id.waterWasaRawalpindiCard) {
                    if (num == null || num.intValue() != R.id.waterWasaFaisalabadCard) {
                        if (num == null || num.intValue() != R.id.waterWasaHyderabadCard) {
                            // This fallback runs for any id that matches none of the first five
                            // cards, so a null view or an unlisted id opens the
                            // wssp_pesh_online_bill_url address. Example: a tap on
                            // waterWasaFaisalabadCard passes the first three != tests and fails
                            // the fourth, so the wasa_fsd address is chosen.
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.wssp_pesh_online_bill_url)));
                        } else {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.wasa_hyd_online_bill_url)));
                        }
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.wasa_fsd_online_bill_url)));
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.wasa_pindi_online_bill_url)));
                }
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.kwsb_online_bill_url)));
            }
        } else {
            // Each address is parsed from a string resource into a Uri, and the VIEW action leaves
            // the choice of app to the system.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.wasa_lhr_online_bill_url)));
        }
        // startActivity throws ActivityNotFoundException when no app can handle the address.
        // Catching it turns the click into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No browser app found!", Toast.LENGTH_LONG).show();
        }
    }

}
