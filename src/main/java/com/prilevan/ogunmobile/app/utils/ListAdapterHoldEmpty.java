package com.prilevan.ogunmobile.app.utils;

import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;

/**
 * ListAdapterIGRBank over the "DOMICILIARY ACCOUNTS" header row.
 */
public class ListAdapterHoldEmpty extends ListAdapterIGRBank {
    /**
     * Rows come from the fragment's IGR_Bank_Item_HoldEmpty list object.
     */
    public ListAdapterHoldEmpty(RevenueBankFragment mm) {
        super(mm, mm.IGR_Bank_Item_HoldEmpty);
    }
}
