/*
 * Fragment that inflates its layout and fills one text view with an HTML string resource. The root
 * view is kept in a field so that onViewCreated can find the text view in it.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;

/**
 * Shows how to get a C of O.
 */
public class HowToGetCofOFragment extends Fragment {   
	
    private View viewInflate;    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        viewInflate = inflater.inflate(R.layout.fragment_how_to_get_cof_o, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView contentView = (TextView) viewInflate.findViewById(R.id.about_content);
        // Html.fromHtml is called without an ImageGetter, so this class supplies no drawables for
        // image tags in the string.
        contentView.setText(Html.fromHtml(getString(R.string.how_to_get_c_of_o)));
        
    }
}
