package com.prilevan.ogunmobile.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prilevan.ogunmobile.app.R;

/**
 * Lists the ten themes; a choice is saved as "THEME" (1 to 10) in the "VALUES" preferences and the
 * screen is recreated in it.
 */
public class FragmentSettings extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.theme_names, android.R.layout.simple_list_item_1));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // List positions start at 0, so 1 is added: the first name is saved as 1, matching
        // DMPlayerUtility's 1 to 10.
        getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE).edit().putInt("THEME", position + 1).apply();
        // setTheme only applies when the activity is created, so it is rebuilt. apply has already
        // updated the in-memory value it reads.
        getActivity().recreate();
    }
}
