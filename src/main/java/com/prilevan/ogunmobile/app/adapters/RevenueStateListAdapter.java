/*
 * Binds revenue collection states to list rows. Each call inflates a new org_list_row, looks up
 * its two state text views, and sets the state code as the name and the state link after an "Acct
 * No: - " label. The caller's list supplies count and rows, and getItem and getItemId return the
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
import com.prilevan.ogunmobile.app.remote.model.RevenueCollectionStates;

import java.util.List;

public class RevenueStateListAdapter extends BaseAdapter {

    private Activity activity;
    List<RevenueCollectionStates> ObjList;
    /**
     * Static, so one inflater is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;
    public RevenueStateListAdapter(Activity act, List<RevenueCollectionStates> org) {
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
        TextView name = (TextView) vi.findViewById(R.id.txtName_state); // name
        TextView link = (TextView) vi.findViewById(R.id.txtLink_state); // link


        // Setting all values in listview
        RevenueCollectionStates obj = ObjList.get(position);
        // A null element leaves both views with their layout text; a null StateCode or StateLink
        // prints as "null" through %s.
        if (obj != null) {

            String myStateName = String.format("%s",obj.StateCode);
            String myStateLink = String.format("Acct No: - %s",obj.StateLink);

            name.setText(myStateName);
            link.setText(myStateLink);
        }
        return vi;
    }
}
