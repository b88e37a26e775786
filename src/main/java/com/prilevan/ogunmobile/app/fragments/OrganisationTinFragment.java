/*
 * Runs a search each time the button is pressed with a non-empty name. It sends the encoded name
 * to the organisation lookup and rebuilds the list from the reply, reusing
 * AgencyFragment.responseArray for parsing.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.remote.model.OrganisationList;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Download_data;
import com.prilevan.ogunmobile.app.utils.ListAdapterOrganisation;
import com.prilevan.ogunmobile.app.utils.Utils;

import java.util.ArrayList;

/**
 * Searches organisations by name and lists each with its State Tax Identification Number.
 */
public class OrganisationTinFragment extends Fragment implements View.OnClickListener, Download_data.download_complete {
    public ArrayList<OrganisationList> Organisation_Item = new ArrayList<OrganisationList>();
    ListAdapterOrganisation adapter;
    EditText txtOrganisation;
    private View viewInflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_organisation_tin, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtOrganisation = (EditText) viewInflate.findViewById(R.id.txtOrganisation);
        viewInflate.findViewById(R.id.btnSearch).setOnClickListener(this);
        adapter = new ListAdapterOrganisation(this);
        ((ListView) viewInflate.findViewById(R.id.listview)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Catches only an empty box; a name made of spaces is still sent.
        if (TextUtils.isEmpty(txtOrganisation.getText())) {
            txtOrganisation.setError("Organisation Name is required");
            return;
        }
        // Uri.encode percent-escapes the name, so "Green Field" is sent as "Green%20Field".
        new Download_data(this).download_data_from_link(stateURLs.GET_TIN_of_Organisations + Uri.encode(txtOrganisation.getText().toString()));
    }

    @Override
    public void get_data(String data) {
        String organisations = AgencyFragment.responseArray(data);
        // Cleared before the check, so a failed search empties the list rather than leaving the
        // previous results.
        Organisation_Item.clear();
        if (organisations != null) {
            Organisation_Item.addAll(Utils.GetOrganisationList(organisations));
        }
        adapter.notifyDataSetChanged();
        // One message covers both a failed request and a search with no match.
        if (Organisation_Item.isEmpty()) {
            Toast.makeText(getActivity(), "No Organisation Found", Toast.LENGTH_SHORT).show();
        }
    }
}
