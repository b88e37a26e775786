/*
 * Binds each entry of the owning AgencyFragment's Agencies_Item list to a cell_agency row that
 * shows the agency name, code and list ID. The adapter keeps no copy of the data: getCount and
 * getView read the fragment's list on every call.
 */
package com.prilevan.ogunmobile.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.fragments.AgencyFragment;

public class ListAdapterAgency extends BaseAdapter {
    AgencyFragment main;
    public ListAdapterAgency(AgencyFragment mm) {
        super();
        main= mm;
    }
    @Override
    public int getCount() {
        return main.Agencies_Item.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data straight from the fragment's
        // list instead.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolderItem v;
        // convertView is null only when the list view has no recycled row to offer; the layout is
        // then inflated once and its three TextViews are cached in a holder stored as the view's
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            v=new ViewHolderItem();
            LayoutInflater inflater = (LayoutInflater) main.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_agency, null);
            v.AgencyName = (TextView) convertView.findViewById(R.id.AgencyName);
            v.AgencyCode=(TextView) convertView.findViewById(R.id.AgencyCode);
            v.AgencyID = (TextView) convertView.findViewById(R.id.AgencyID);
            convertView.setTag(v);
        }
        else {
            v =(ViewHolderItem)convertView.getTag();
        }
        // position is expected to be below getCount(); if the list shrinks between the two calls,
        // get() throws.
        v.AgencyName.setText(main.Agencies_Item.get(position).AgencyName);
        v.AgencyCode.setText(main.Agencies_Item.get(position).AgencyCode);
        v.AgencyID.setText(main.Agencies_Item.get(position).AgencyListID);
        return convertView;
    }

    static class ViewHolderItem {
        TextView AgencyName;
        TextView AgencyCode;
        TextView AgencyID;
    }
}
