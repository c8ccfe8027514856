/*
 * Maps bill companies to JavaScript expressions that find the reference-number input, the submit
 * button and, for one company, extra inputs in a loaded bill page. populateSelectors reads the
 * static selectedCompany and adds entries to the shared selectorMap, so selectedCompany must be
 * set before the call. Keys are the company name plus an element suffix such as _elRefNoInput or
 * _elBtnSubmit. Entries from several companies build up across calls, because nothing here removes
 * them.
 */
package app.bill.util;

import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SelectorRegistry {
    public static String selectedCompany = "";
    public static String lastKey = "";
    public static final SelectorRegistry instance = null;
    /**
     * Insertion-ordered. The company-name prefix keeps entries of different companies apart, and
     * populating the same company again overwrites its own keys with identical values.
     */
    public static Map<String, String> selectorMap = new LinkedHashMap<>();

    static {
        Resources.getSystem();
    }

    /**
     * Registers the page element selectors used to fill in the selected company's bill form.
     */
    public static final void populateSelectors() {
        // A switch on a String throws NullPointerException for null, so selectedCompany must not
        // be null. Names that match no case fall to default and leave the map unchanged.
        switch (selectedCompany) {
            case "WASA RAWALPINDI":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('C_Code')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.querySelector('input[type=\"submit\"]')");
                break;
            case "WSSP PESHAWAR":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('consumer_id')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.getElementById('btn_online_bill_print')");
                break;
            case "WASA HYDERABAD":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('consumer')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.getElementById('btnSend')");
                break;
            case "WASA FAISALABAD":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('accountId')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.getElementById('BillDetail')");
                break;
            case "KWSB KARACHI":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('ctl00_ContentPlaceHolder1_Updatable1_ConsumerNumberFormInput_ConsumerNumberFormInput_Txt')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.getElementById('ctl00_ContentPlaceHolder1_Updatable1_DuplicateButton')");
                break;
            case "WASA LAHORE":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('ctl00_MainContent_txtAccountNo')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.getElementById('ctl00_MainContent_btnSubmit')");
                break;
            case "SNGPL":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('consumer')");
                // This submit selector depends on the page's nesting and child positions, not on
                // an id. It matches only while the page keeps that exact structure.
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.querySelector('div.page.mm-page.mm-slideout section.page-content:nth-child(10) div.container div.row div.col-md-9 form:nth-child(3) div.form-btn.mb-3 > button.submit')");
                break;
            case "SSGC":
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.getElementById('b')");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.querySelector(\"div > form > p > input[type='submit']\")");
                break;
            // LESCO is the only company with four entries. Batch-number and sub-division inputs
            // are added beside the reference input and submit button, and all four are reached
            // through the form named form1.
            case "LESCO":
                selectorMap.put(selectedCompany + "_elBatchInput", "document.forms['form1'].elements['txtBatchNo']");
                selectorMap.put(selectedCompany + "_elSdivInput", "document.forms['form1'].elements['txtSubDiv']");
                selectorMap.put(selectedCompany + "_elRefNoInput", "document.forms['form1'].elements['txtRefNo']");
                selectorMap.put(selectedCompany + "_elBtnSubmit", "document.forms['form1'].elements['btnViewBill']");
                break;
            default:
                return;
        }

    }

}
