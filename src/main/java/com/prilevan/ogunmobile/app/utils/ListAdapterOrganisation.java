/*
 * Binds each entry of the owning OrganisationTinFragment's Organisation_Item list to a
 * cellorganisation row that shows the organisation name and Utin. getCount and getView read the
 * fragment's list directly on every call.
 */
package com.prilevan.ogunmobile.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.fragments.OrganisationTinFragment;

public class ListAdapterOrganisation extends BaseAdapter {
    OrganisationTinFragment main;
    public ListAdapterOrganisation(OrganisationTinFragment mm) {
        super();
        main=mm;
    }
    @Override
    public int getCount() {
        return main.Organisation_Item.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are filled from the fragment's list in getView.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolderItem v;
        // A row is inflated and its holder built only when no recycled view is given; a recycled
        // view brings its holder back through getTag, so both TextViews are found once per
        // inflated row.
        if (convertView == null) {
            v=new ViewHolderItem();
            LayoutInflater inflater = (LayoutInflater) main.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cellorganisation, null);
            v.OrganisationName=(TextView) convertView.findViewById(R.id.OrganisationName);
            v.Utin = (TextView) convertView.findViewById(R.id.Utin);
            convertView.setTag(v);
        }
        else {
            v =(ViewHolderItem)convertView.getTag();
        }
        // Each call looks up the position again; it has to be a valid index into
        // Organisation_Item.
        v.OrganisationName.setText(main.Organisation_Item.get(position).OrganisationName);
        v.Utin.setText(main.Organisation_Item.get(position).Utin);

        return convertView;
    }

    static class ViewHolderItem {
        TextView OrganisationName;
        TextView Utin;
    }
}
