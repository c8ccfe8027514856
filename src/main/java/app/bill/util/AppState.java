/*
 * Process-wide mutable static fields that screens share: the fragments write the category, company
 * name and page flags, and the saved-reference lookup reads the category and company name.
 */
package app.bill.util;

public final class AppState {
    public static String serviceType = "";
    public static String lastMessage = "";
    public static String billName = "";
    public static boolean isFirstLaunch;
    public static boolean isLoaded;
    public static boolean isBusy;
    public static boolean useResponsive = true;
    public static boolean openedInApp;
    public static String lastOpened = "";
}
