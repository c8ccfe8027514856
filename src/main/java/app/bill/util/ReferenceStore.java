package app.bill.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnonex.utilitybillspakistan.Utils.ApplicationContext;

import java.util.Objects;

/**
 * getReferenceNumber writes the shared static fields, so every instance sees the last company
 * looked up.
 */
public final class ReferenceStore {
    public static final ReferenceStore instance = new ReferenceStore();
    
    public static final SharedPreferences prefs;
    
    /**
     * Get the saved reference number for the currently selected company.
     *
     * @return Reference number associated with company
     */
    public final String getReferenceNumber() {
        this.category = AppState.serviceType;
        this.companyName = AppState.billName;
        
        // Only these three categories read a saved number. Any other category gets "", so no
        // company is handed the number of the one looked up before it.
        if (Objects.equals(this.category, "ELECTRICITY") || Objects.equals(this.category,
                "WATER") || Objects.equals(this.category, "GAS"))
            this.referenceNumber = ReferenceStore.prefs.getString(this.companyName + "_REF_NO",
                    null);
        else
            this.referenceNumber = "";
        return this.referenceNumber;
    }
    
    public static String category;
    public static String companyName;
    public static String referenceNumber;
    public static SharedPreferences.Editor editor;
    
    static {
        prefs =
                ApplicationContext.Companion.getInstance().getSharedPreferences("PREF_COMPANY_REF_NO", Context.MODE_PRIVATE);
        category = "";
        companyName = "";
        referenceNumber = "";
        editor = prefs.edit();
    }
}
