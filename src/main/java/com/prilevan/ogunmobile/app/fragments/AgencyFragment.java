/*
 * Fills a list of agencies from one download and, on a tap, fetches that agency's revenues with a
 * second download and shows them in a dialog. Both replies pass through responseArray, which
 * OrganisationTinFragment also uses, and Utils turns the array text into model objects.
 * Agencies_Item is replaced only when a reply succeeds.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.adapters.RevenueListAdapter;
import com.prilevan.ogunmobile.app.remote.model.AgencyList;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Download_data;
import com.prilevan.ogunmobile.app.utils.ListAdapterAgency;
import com.prilevan.ogunmobile.app.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the revenue generating agencies with their codes; tapping one lists its revenues.
 */
public class AgencyFragment extends Fragment implements Download_data.download_complete {
    /**
     * The tapped row's position indexes this list, so its order must match the adapter's rows.
     */
    public ArrayList<AgencyList> Agencies_Item = new ArrayList<AgencyList>();
    ListAdapterAgency adapter;
    private View viewInflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_agency, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview = (ListView) viewInflate.findViewById(R.id.listview);
        adapter = new ListAdapterAgency(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showRevenues(Agencies_Item.get(position));
            }
        });
        // The download starts each time the view is created, and get_data receives its reply.
        new Download_data(this).download_data_from_link(stateURLs.GET_ALL_Agencies);
    }

    /**
     * Returns the "Response" array of a {"Status":true,"Response":[...]} reply as JSON text, or
     * null when the reply is missing or not successful.
     */
    static String responseArray(String data) {
        // Any exception is caught and gives null, whether from unparsable or missing data or from
        // an absent key. getString reads a JSON boolean true as "true", so either form passes.
        try {
            JSONObject reply = new JSONObject(data);
            return reply.getString("Status").equals("true") ? reply.getJSONArray("Response").toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void get_data(String data) {
        String agencies = responseArray(data);
        // On failure the earlier list stays shown.
        if (agencies == null) {
            Toast.makeText(getActivity(), "Agencies unable to Load", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared first, so a repeated load replaces the rows instead of adding to them.
        Agencies_Item.clear();
        Agencies_Item.addAll(Utils.GetAgencyList(agencies));
        adapter.notifyDataSetChanged();
    }

    void showRevenues(final AgencyList agency) {
        // A separate callback is used so this reply does not reach the fragment's get_data and
        // overwrite the agency list.
        new Download_data(new Download_data.download_complete() {
            @Override
            public void get_data(String data) {
                String revenues = responseArray(data);
                if (revenues == null) {
                    Toast.makeText(getActivity(), "Revenues unable to Load", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null click listener leaves the rows for display only, and OK closes the
                // dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(agency.AgencyName)
                        .setAdapter(new RevenueListAdapter(getActivity(), Utils.GetRevenueList(revenues)), null)
                        .setPositiveButton("OK", null)
                        .show();
            }
        }).download_data_from_link(stateURLs.GET_ALL_Revenues_Under_Each_Agency_URL + agency.AgencyCode);
    }
}
