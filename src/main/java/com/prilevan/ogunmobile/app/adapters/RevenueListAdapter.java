/*
 * Binds revenue items to numbered list rows. Each call inflates a new generic_list_row and sets
 * the revenue name, the revenue code after a "Rev Code :: " label, and a serial number taken from
 * the position. It reads the caller's list for count and rows, and getItem and getItemId return
 * the position.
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
import com.prilevan.ogunmobile.app.remote.model.RevenueList;

import java.util.List;

public class RevenueListAdapter extends BaseAdapter {

    private Activity activity;
    List<RevenueList> ObjList;
    /**
     * Static, so one inflater is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;
    public RevenueListAdapter(Activity act, List<RevenueList> org) {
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

        View vi = inflater.inflate(R.layout.generic_list_row, null);
        TextView name = (TextView) vi.findViewById(R.id.txtName); // name
        TextView rev_code = (TextView) vi.findViewById(R.id.txtUtin); // REVENUE CODE
        TextView id = (TextView) vi.findViewById(R.id.txtID);

        RevenueList obj = ObjList.get(position);
        if (obj != null) {

            name.setText(obj.RevenueName);
            rev_code.setText(String.format("Rev Code :: %s",obj.RevenueCode));

            //compute no serial
            int no = position + 1;
            // Position 0 becomes "  1." and position 9 becomes " 10.", padded to width three so
            // short numbers line up.
            String num = String.format("%3d.",no);
            id.setText(num);
        }

        return vi;
    }
}
