/*
 * Loads a list of revenue bank accounts from a remote address and shows it in one list: NGN
 * accounts first, then a "DOMICILIARY ACCOUNTS" header row, then USD accounts. When the view is
 * created, LoadViewTask shows a progress dialog and download_IGR_Banks starts the download or
 * warns that no network is active. get_data then receives the response text, rebuilds the shared
 * lists, notifies the adapters and dismisses the dialog. On failure, a prompt's Yes button repeats
 * those same two start-up calls. Tapping an account row shows its bank name and account number in
 * a dialog.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.activity_bona.Globals;
import com.prilevan.ogunmobile.app.remote.model.IGR_BanksList;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Download_data;
import com.prilevan.ogunmobile.app.utils.ListAdapterHoldEmpty;
import com.prilevan.ogunmobile.app.utils.ListAdapterIGRBank;
import com.prilevan.ogunmobile.app.utils.ListAdapterIGRBank_DomiciliaryAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RevenueBankFragment extends Fragment implements Download_data.download_complete {

    ListView listview;
    /**
     * Rows shown by the list. get_data fills it with NGN accounts, then the header row, then USD
     * accounts, and rebuilds it from empty on each successful load.
     */
    public ArrayList<IGR_BanksList> IGR_Bank_Item = new ArrayList<IGR_BanksList>();
    /**
     * USD accounts from the last successful response. They are appended to IGR_Bank_Item after the
     * header row.
     */
    public ArrayList<IGR_BanksList> IGR_Bank_Item_DomiciliatyAccount = new ArrayList<IGR_BanksList>();
    /**
     * Holds only the single header row, so that the header can be appended to IGR_Bank_Item with
     * addAll.
     */
    public ArrayList<IGR_BanksList> IGR_Bank_Item_HoldEmpty = new ArrayList<IGR_BanksList>();
    /**
     * Text of the last tapped row, read from the row's name and code views. Each tap overwrites
     * it.
     */
    public String Bank_Name, Account_No;
    public ListAdapterIGRBank adapter;
    public ListAdapterIGRBank_DomiciliaryAccount adapter_dom;
    public ListAdapterHoldEmpty adapterHoldEmpty;
    private View viewInflate;
    /**
     * Shared by every LoadViewTask run. Each run creates a new dialog and stores it here, and
     * get_data dismisses whichever dialog is stored at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Static, so the last parsed response is shared by all instances of this fragment. Each call
     * to get_data replaces it.
     */
    static JSONArray jsonarray_category = null;
    static JSONObject jsonobject_Category;


    /**
     * Handles taps on rows of the main list. The name and number are read back from the tapped
     * row's views rather than from IGR_Bank_Item, so they hold whatever text the row shows. The
     * header row is recognised by its name text and opens nothing. Any other row opens a
     * non-cancelable dialog that only its OK button closes.
     */
    private AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TextView txtbankname = (TextView) view.findViewById(R.id.name);
            Bank_Name = txtbankname.getText().toString();

            TextView txtaccountno = (TextView) view.findViewById(R.id.code);
            Account_No = txtaccountno.getText().toString();

            if (!Bank_Name.equals("DOMICILIARY ACCOUNTS")) {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set title
                    alertDialogBuilder.setTitle("View Selection");
                    alertDialogBuilder
                            .setMessage("Bank Name: " + Bank_Name + "\n" + "Account No: " + Account_No)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {

                    // If building or showing the dialog throws, a long toast reports the failure
                    // and the stack trace is printed.
                    Toast.makeText(getActivity().getApplicationContext(), "Bank Selection Failed..",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Behaves the same as listViewItemClickListener. It reads the same name and code view ids and
     * skips the header row in the same way, so any rows it serves must use those ids.
     */
    private AdapterView.OnItemClickListener listViewItemDomClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TextView txtbankname = (TextView) view.findViewById(R.id.name);
            Bank_Name = txtbankname.getText().toString();

            TextView txtaccountno = (TextView) view.findViewById(R.id.code);
            Account_No = txtaccountno.getText().toString();

            if (!Bank_Name.equals("DOMICILIARY ACCOUNTS")) {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set title
                    alertDialogBuilder.setTitle("View Selection");
                    alertDialogBuilder
                            .setMessage("Bank Name: " + Bank_Name + "\n" + "Account No: " + Account_No)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {

                    Toast.makeText(getActivity().getApplicationContext(), "Bank Selection Failed..",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        viewInflate = inflater.inflate(R.layout.fragment_revenue_bank,
                container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        listview = (ListView) viewInflate.findViewById(R.id.listview);

        // execute() runs onPreExecute on this thread before returning, so progressDialog exists
        // before get_data can dismiss it.
        new LoadViewTask().execute();

        // The download starts before the three adapters below are created. get_data calls
        // notifyDataSetChanged on each of them, so the response must not be delivered before this
        // method finishes.
        download_IGR_Banks();
        adapter = new ListAdapterIGRBank(this);

        adapter_dom = new ListAdapterIGRBank_DomiciliaryAccount(this);

        adapterHoldEmpty = new ListAdapterHoldEmpty(this);

        // Only the main adapter is attached to the list here. The other two are created above and
        // notified in get_data.
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(listViewItemClickListener);

        // This replaces the handler for the whole process, not just this screen. Uncaught
        // exceptions are then logged and handed on to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putBoolean("isRestarted", true);
    }

    /**
     * When a network is active, starts one download of the bank list, passing this fragment as the
     * download_complete callback so that the response reaches get_data. With no active network it
     * shows a short toast, plays a beep and shows an alert. No download is started in that case,
     * so get_data is not called.
     */
    void download_IGR_Banks() {

        if (isOnline()) {

            Download_data download_data = new Download_data(RevenueBankFragment.this);
            download_data.download_data_from_link(stateURLs.GET_ALL_IGR_Banks);

        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
            MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.beep);
            mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
            mp.start();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                    getActivity());
            // Back and outside touches cannot dismiss this alert; only OK closes it.
            builder.setMessage("Network isn't available!")
                    .setTitle("Oops !!!")
                    .setIcon(R.drawable.cancel_icon)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });
            android.support.v7.app.AlertDialog alert = builder.create();

            alert.show();
        }

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false here. A
     * network that is still connecting counts as online, so the download can start before the link
     * is fully up.
     */
    protected boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Does its only work in onPreExecute, which runs on the calling thread and shows the progress
     * dialog. doInBackground and onPostExecute do nothing, so the dialog stays up until get_data
     * dismisses it. An AsyncTask instance can be executed only once, so each reload creates a new
     * one.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

        protected void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading Revenues, Please wait..." );
            progressDialog.setIcon(R.drawable.mail_icon);
            // Touches outside the dialog do not close it, but it is still cancelable, so the back
            // key can close it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            return null;
        }

        protected void onPostExecute(Void result) {

        }

    }

    /**
     * Receives the downloaded text. If "Status" is "true", it parses the "Response" array into the
     * lists, notifies the adapters and plays a soft beep; any other status leads to a reload
     * prompt. Each entry must carry Bank_Name, Account_No and Currency. A missing key throws, the
     * catch logs the error and dismisses the dialog, and the lists keep only the entries read
     * before that point.
     */
    @Override
    public void get_data(String data) {

        try {
            // A failed download hands on null. The reload prompt then appears only while Globals.flag
            // is false. It sets the flag, so the prompt is not shown again until something clears it.
            if (data == null && !Globals.flag) {

                Globals.flag = true;
                MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.beep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

                progressDialog.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // set title
                alertDialogBuilder.setTitle("Download Delayed..");
                alertDialogBuilder
                        .setMessage("Agencies unable to Load,..Do you wish to Reload ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Yes repeats the start-up sequence: a new LoadViewTask shows a fresh
                            // progress dialog, and then the download runs again.
                            public void onClick(DialogInterface dialog, int id) {

                                new LoadViewTask().execute();
                                download_IGR_Banks();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            jsonobject_Category = new JSONObject(data);

            // Compared as text, so only the exact string "true" counts as success. A missing
            // "Status" key throws and goes to the catch.
            if (jsonobject_Category.getString("Status").equals("true")) {

                jsonarray_category = jsonobject_Category.getJSONArray("Response");
                IGR_Bank_Item.clear();
                IGR_Bank_Item_DomiciliatyAccount.clear();
                IGR_Bank_Item_HoldEmpty.clear();
                // Entries are sorted by Currency. For example, NGN A, USD B and EUR C end as
                // IGR_Bank_Item = [A, header, B]; C matches neither branch and is dropped.
                for (int i = 0; i < jsonarray_category.length(); i++) {

                    JSONObject json_obj = jsonarray_category.getJSONObject(i);

                    String Bank_Name_ = json_obj.getString("Bank_Name");
                    String Account_No_ = json_obj.getString("Account_No");
                    String Currency_ = json_obj.getString("Currency");

                    if (Currency_.equals("NGN")) {

                        IGR_BanksList details = new IGR_BanksList();

                        details.setBank_Name(Bank_Name_);
                        details.setAccount_No(Account_No_);

                        IGR_Bank_Item.add(details);
                    } else if (Currency_.equals("USD")) {

                        IGR_BanksList details = new IGR_BanksList();

                        details.setBank_Name(Bank_Name_);
                        details.setAccount_No(Account_No_);

                        IGR_Bank_Item_DomiciliatyAccount.add(details);
                    }
                }
                // The header row is added even when no USD accounts came back. The lists are
                // cleared first, so a reload replaces the rows already present.
                IGR_BanksList details_HoldEmpty = new IGR_BanksList();

                details_HoldEmpty.setBank_Name("DOMICILIARY ACCOUNTS");
                details_HoldEmpty.setAccount_No("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");

                IGR_Bank_Item_HoldEmpty.add(details_HoldEmpty);

                // The order of these two calls sets the display order: the header first, then the
                // USD rows, all after the NGN rows already in the list.
                IGR_Bank_Item.addAll(IGR_Bank_Item_HoldEmpty);
                IGR_Bank_Item.addAll(IGR_Bank_Item_DomiciliatyAccount);


                // All three adapters are notified, although onViewCreated attaches only adapter to
                // the list.
                adapter.notifyDataSetChanged();
                adapter_dom.notifyDataSetChanged();
                adapterHoldEmpty.notifyDataSetChanged();

                MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();


            }else {

                // This path is taken when the server answered but did not report success. The same
                // soft beep as on success plays here.
                MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.softbeep);
                mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
                mp.start();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // set title
                alertDialogBuilder.setTitle("Download Delayed..");
                alertDialogBuilder
                        .setMessage("IGR Banks unable to Load,..Do you wish to Reload ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Same reload as in the null-data prompt: a fresh progress dialog,
                            // then a new download.
                            public void onClick(DialogInterface dialog, int id) {

                                new LoadViewTask().execute();
                                download_IGR_Banks();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // Reached after either branch. A parsing exception skips it; the catch dismisses the
            // dialog instead.
            progressDialog.dismiss();
        } catch (Exception e) {

            // String.valueOf turns a null message into the text "null", because the log call needs
            // a non-null message.
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
            progressDialog.dismiss();

        }
    }

    /**
     * Logs the uncaught exception with its thread name, then forwards it to the handler that was
     * the default when this instance was created. The field is set at construction, before
     * setDefaultUncaughtExceptionHandler installs this instance, so previous refers to the earlier
     * handler and not to this one. If no earlier handler existed, the exception is only logged.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread,
                                      Throwable ex) {
            Log.e("Oops",
                    "Received exception '" + ex.getMessage() + "' from thread "
                            + thread.getName(), ex);
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }

    /**
     * Sizes a list so that it shows all rows without scrolling, by setting its layout height to
     * the sum of item heights, divider heights and padding. The adapter must be a
     * ListAdapterIGRBank or the cast throws. With no adapter it changes nothing and returns false.
     * Example: three rows of 120 px, a 2 px divider and 8 px top and bottom padding give 360 + 4 +
     * 16 = 380 px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapterIGRBank listAdapter = (ListAdapterIGRBank) listView.getAdapter();

        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built fresh with no recycled view, so every item is created once
                // just to be measured.
                View item = listAdapter.getView(itemPos, null, listView);


                final float density = listView.getResources().getDisplayMetrics().density;
                // Rows are measured at most 500 dp wide; at a density of 2.0 this is 1000 px.
                final int sizeInPx = (int) (500 * density);

                // The height spec is unspecified, so each row reports its natural height for the
                // given width limit.
                item.measure(View.MeasureSpec.makeMeasureSpec(sizeInPx, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
}
