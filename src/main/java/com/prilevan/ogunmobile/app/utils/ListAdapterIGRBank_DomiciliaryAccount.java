/*
 * Binds the fragment's IGR_Bank_Item_DomiciliatyAccount list through the parent's package
 * constructor, so its rows use the same cell_bank layout.
 */
package com.prilevan.ogunmobile.app.utils;

import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;

/**
 * ListAdapterIGRBank over the USD (domiciliary) accounts.
 */
public class ListAdapterIGRBank_DomiciliaryAccount extends ListAdapterIGRBank {
    public ListAdapterIGRBank_DomiciliaryAccount(RevenueBankFragment mm) {
        super(mm, mm.IGR_Bank_Item_DomiciliatyAccount);
    }
}
