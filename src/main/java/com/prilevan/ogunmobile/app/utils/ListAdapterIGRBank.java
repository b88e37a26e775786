/*
 * The public constructor binds IGR_Bank_Item, and subclasses choose another of the fragment's
 * lists through the package constructor. getCount, getItem and getView all read that one list,
 * which is held by reference rather than copied.
 */
package com.prilevan.ogunmobile.app.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;
import com.prilevan.ogunmobile.app.remote.model.IGR_BanksList;

import java.util.List;

/**
 * Binds the fragment's live IGR_Bank_Item list, one bank name and account number per row.
 */
public class ListAdapterIGRBank extends BaseAdapter {
    /**
     * Supplies the activity whose LayoutInflater builds each new row.
     */
    RevenueBankFragment main;
    /**
     * Because the list is not copied, counts and rows show whatever the fragment's list holds when
     * the ListView asks for them.
     */
    List<IGR_BanksList> banks;

    public ListAdapterIGRBank(RevenueBankFragment mm) {
        this(mm, mm.IGR_Bank_Item);
    }

    /**
     * This constructor is package-private, so subclasses in this package decide which of the
     * fragment's lists a given adapter shows.
     */
    ListAdapterIGRBank(RevenueBankFragment mm, List<IGR_BanksList> list) {
        super();
        main = mm;
        banks = list;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id shifts when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle. A recycled row keeps its views and
        // just has its two texts set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(main.getActivity()).inflate(R.layout.cell_bank, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(banks.get(position).getBank_Name());
        ((TextView) convertView.findViewById(R.id.code)).setText(banks.get(position).getAccount_No());
        return convertView;
    }
}
