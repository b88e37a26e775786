/*
 * Binds revenue collection banks to list rows. Each call inflates a new org_list_row whose first
 * line reads bank code, a dash and bank name, and whose second line shows the account number.
 * Count and rows come straight from the list passed in, and getItem and getItemId return the
 * position.
 */
package com.prilevan.ogunmobile.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.remote.model.RevenueCollectBanks;

import java.util.List;

public class RevenueBankListAdapter extends BaseAdapter {

    private Activity activity;
    List<RevenueCollectBanks> ObjList;

    /**
     * Static, so one inflater is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;
    public RevenueBankListAdapter(Activity act, List<RevenueCollectBanks> org) {
        activity = act;
        ObjList = org;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.org_list_row, null);
        TextView BankNameAcctNo = (TextView) vi.findViewById(R.id.txtName); // name
        TextView utin = (TextView) vi.findViewById(R.id.txtUtin); // account number

        // Setting all values in listview
        RevenueCollectBanks obj = ObjList.get(position);
        if (obj != null) {

            // Code X and name Y give "X - Y"; %s prints a null field as the text "null".
            String BankName = String.format("%s - %s",obj.BankCode,obj.BankName);
            String AcctNo = String.format("Acct No: - %s",obj.AccountNo);

            BankNameAcctNo.setText(BankName);
            utin.setText(AcctNo);
        }
        return vi;
    }
}
