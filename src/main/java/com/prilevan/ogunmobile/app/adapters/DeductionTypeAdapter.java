package com.prilevan.ogunmobile.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.remote.model.DeductionType;
import com.prilevan.ogunmobile.app.utils.NumberTextWatcher;

import java.util.List;

/**
 * Binds deduction types to rows, each with an amount field tagged with the type's TypeID. The
 * amount typed in a row is kept by its position and shown again when the row is rebuilt.
 */
public class DeductionTypeAdapter extends BaseAdapter implements View.OnTouchListener  {

    private Activity activity;
    List<DeductionType> ObjList;
    private final SparseArray<String> amounts = new SparseArray<String>();
    private static LayoutInflater inflater = null;
    public DeductionTypeAdapter(Activity act, List<DeductionType> org) {
        activity = act;
        ObjList = org;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Called before the adapter has any observers, so it notifies nothing.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ObjList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the DeductionType.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.list_item_cell, null);
        TextView text = (TextView) vi.findViewById(R.id.text); // title
        EditText amount = (EditText) vi.findViewById(R.id.txtAmount);


        // Setting all values in listview
        DeductionType obj = ObjList.get(position);
        if (obj != null) {

            // E.g. a type named "Pension" shows as "Pension (if any):".
            String DeductionName = String.format("%s (if any):",obj.Name);
            text.setText(DeductionName);
            text.setTextColor(activity.getResources().getColor(R.color.c_moonstoneblue));

            // Shows the amount typed in this row before, if any, since the row is rebuilt whenever
            // it scrolls back into view.
            amount.setText(amounts.get(position));

            // The TypeID tag is how a caller can tell which deduction an amount field belongs to.
            amount.setTag(obj.TypeID);

            // Fresh watchers are added per inflated view; since views are never reused, each field
            // gets only one of each: the grouping one and the one that keeps the typed amount.
            amount.addTextChangedListener(new NumberTextWatcher(amount));
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    amounts.put(position, s.toString());
                }
            });
        }
        return vi;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
