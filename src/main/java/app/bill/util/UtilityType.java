/*
 * Bill categories; the fragments store a constant's name in AppState.serviceType.
 */
package app.bill.util;

public enum UtilityType {
    ELECTRICITY, GAS, WATER, INTERNET, LANDLINE;
}
