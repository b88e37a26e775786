/*
 * Binds organisations to list rows, each a freshly inflated org_list_row showing the organisation
 * name and its Utin. The adapter reads the caller's list directly for its count and rows, and
 * getItem and getItemId return the position rather than the element.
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
import com.prilevan.ogunmobile.app.remote.model.OrganisationList;

import java.util.List;

public class OrgListAdapter extends BaseAdapter {

    private Activity activity;
    List<OrganisationList> OrgList;
    /**
     * Shared by all instances; each constructor overwrites it with the inflater from its activity.
     */
    private static LayoutInflater inflater = null;
    public OrgListAdapter(Activity act, List<OrganisationList> org) {
        activity = act;
        OrgList = org;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return OrgList.size();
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
        // Inflated anew on every call; convertView goes unused.
        View vi = inflater.inflate(R.layout.org_list_row, null);
        TextView name = (TextView) vi.findViewById(R.id.txtName); // name
        TextView utin = (TextView) vi.findViewById(R.id.txtUtin);

        // Setting all values in listview
        OrganisationList org = OrgList.get(position);
        // A null element leaves the layout's default text showing.
        if (org != null) {
            name.setText(org.OrganisationName);
            utin.setText(org.Utin);
        }
        return vi;
    }
}
