/*
 * Binds a list of agencies to a list view. Each call builds a new generic row with a padded serial
 * number and the agency name in a fixed blue, and hides the UTIN line. Count and rows come
 * straight from the list the caller passed in, and getItem and getItemId both return the position,
 * not the element.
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
import com.prilevan.ogunmobile.app.remote.model.AgencyList;

import java.util.List;

public class AgencyListAdapter extends BaseAdapter {

    private Activity activity;
    List<AgencyList> ObjList;
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
    public AgencyListAdapter(Activity act, List<AgencyList> org) {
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
        // convertView is ignored, so every call inflates a fresh row.
        View vi = inflater.inflate(R.layout.generic_list_row, null);
        TextView name = (TextView) vi.findViewById(R.id.txtName); // name
        TextView utin = (TextView) vi.findViewById(R.id.txtUtin);
        TextView id = (TextView) vi.findViewById(R.id.txtID);

        // hide UTIN for Agency List
        utin.setVisibility(View.GONE);

        // Setting all values in listview
        AgencyList obj = ObjList.get(position);
        // A null element leaves the row with the layout's default name and number, though the UTIN
        // line is already hidden.
        if (obj != null) {
            //compute no serial
            int no = position + 1;
            // %3d pads the 1-based number to width three: position 0 gives "  1.", position 99
            // gives "100.", and larger numbers simply widen.
            String num = String.format("%3d.",no);
            name.setText(obj.AgencyName);
            name.setTextColor(activity.getResources().getColor(R.color.c_blue_pantone));
            id.setText(num);
        }
        return vi;
    }
}
