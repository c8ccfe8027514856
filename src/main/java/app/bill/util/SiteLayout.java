/*
 * Layout choices for a bill page; GasFragment sends RESPONSIVE's name as the Resp extra.
 */
package app.bill.util;

public enum SiteLayout {
    RESPONSIVE, LEGACYSITE;
}
