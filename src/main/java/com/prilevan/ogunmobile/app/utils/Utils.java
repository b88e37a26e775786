/*
 * Static helpers used across the app: toasts, date reformatting, Base64 bitmap conversion, Gson
 * list parsing, ListView sizing, notifications, padding and currency text. A tax-information
 * string flows through ParserTaxInfo into TaxInformation records, and BuildTaxInfoTable turns
 * those into table rows through TableAddRow. Each GetXxxList method passes a TypeToken to fromJson
 * so that Gson knows the list's element type. Apart from constants, the class keeps no state
 * between calls.
 */
package com.prilevan.ogunmobile.app.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.remote.model.AgencyList;
import com.prilevan.ogunmobile.app.remote.model.DeductionType;
import com.prilevan.ogunmobile.app.remote.model.OrganisationList;
import com.prilevan.ogunmobile.app.remote.model.RevenueCollectBanks;
import com.prilevan.ogunmobile.app.remote.model.RevenueList;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /** Releases a sound's player once it has played. */
    public static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Once released, the player cannot be used again.
            player.release();
        }
    };

    public static void ShowToast(Activity act, String message, boolean LongMessage) {
        int duration = Toast.LENGTH_SHORT;
        if (LongMessage == true) {
            duration = Toast.LENGTH_LONG;
        }
        Toast toast = Toast.makeText(act, message, duration);
        toast.show();

    }
    /**
     * Reparses a dd-MM-yyyy string and formats it as dd MMMM yyyy, with the month spelled out in
     * the default locale. Returns null for null or empty input and also when parsing fails.
     */
    public static String FormatServerDateTime(String ServerDate) {
        String formattedDate = null;
        if (TextUtils.isEmpty(ServerDate)) return formattedDate;

        // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
        // instead of failing.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d = f.parse(ServerDate);

            // The same formatter is reused for output by switching its pattern after the parse.
            f.applyPattern("dd MMMM yyyy");
            formattedDate = f.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
    /**
     * Returns null when the text is not valid Base64; BitmapFactory also gives null when the bytes
     * are not a decodable image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {

            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            return null;
        }
    }
    public static String BitMapToString(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. A null bitmap throws inside
            // the try and yields null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Splits records on '>' and fields on '='. For example, "Y1=100=10=R7>Y2=200=20" gives two
     * records: Y1/100/10/R7, and Y2/200/20 with ReceiptNo "N/A". Empty fields are skipped rather
     * than counted, so "Y1==100" puts 100 in Income. Fields after the fourth are ignored.
     */
    public static ArrayList<TccResponse.TaxInformation> ParserTaxInfo(String taxInfo) {
        ArrayList<TccResponse.TaxInformation> _taxinfo = new ArrayList<>();
        if (!TextUtils.isEmpty(taxInfo)) {
            // extract the tax years
            String[] tokensYear = taxInfo.split(">");
            for (String taxyear : tokensYear) {
                int count = 0;
                TccResponse.TaxInformation taxDetail = new TccResponse.TaxInformation();
                String[] parts = taxyear.split("=");
                for (String subtoken : parts) {
                    // Only non-empty parts advance count, so each field's slot depends on how many
                    // non-empty parts came before it.
                    if (!TextUtils.isEmpty(subtoken)) {
                        count++;
                        switch (count) {
                            case 1:
                                taxDetail.TaxYear = subtoken.trim();
                                break;
                            case 2:
                                taxDetail.Income = subtoken.trim();
                                break;
                            case 3:
                                taxDetail.Tax = subtoken.trim();
                                break;
                            case 4:
                                //since this is optional
                                taxDetail.ReceiptNo = subtoken.trim();
                                break;
                        }
                    }
                }
                // Fewer than four non-empty parts means no receipt number was given. A leading '>'
                // produces an empty record that still gets "N/A".
                if (count < 4) {
                    taxDetail.ReceiptNo = "N/A";
                }
                _taxinfo.add(taxDetail);
            }
        }
        return _taxinfo;
    }

    /**
     * Builds one row of four bold cells: the year centred, income and tax right-aligned, and the
     * receipt number centred. Only the receipt cell gets explicit layout params (weight 1,
     * centred); the other three use the row's default params.
     */
    public static TableRow TableAddRow(Activity act, final TccResponse.TaxInformation taxInfo) {
        TableRow.LayoutParams llp = new TableRow.LayoutParams();
        llp.gravity = Gravity.CENTER;
        llp.height = TableLayout.LayoutParams.MATCH_PARENT;
        llp.width = TableLayout.LayoutParams.MATCH_PARENT;
        llp.weight = 1;

        TableRow tr = new TableRow(act);
        tr.setLayoutParams(llp);

        TableRow.LayoutParams llCol1 = new TableRow.LayoutParams();
        llCol1.gravity = Gravity.CENTER;
        llCol1.weight = 1;

        TableRow.LayoutParams llCol2 = new TableRow.LayoutParams();
        llCol2.gravity = Gravity.CENTER;
        llCol2.weight = 1;

        TableRow.LayoutParams llCol4 = new TableRow.LayoutParams();

        llCol1.gravity = Gravity.LEFT;
        llCol1.weight = 1;

        TextView tvTaxYear = new TextView(act);
        tvTaxYear.setText(taxInfo.TaxYear);
        tvTaxYear.setTypeface(null, Typeface.BOLD);
        tvTaxYear.setGravity(Gravity.CENTER);

        TextView tvIncome = new TextView(act);
        tvIncome.setText(taxInfo.Income);
        tvIncome.setTypeface(null, Typeface.BOLD);
        tvIncome.setGravity(Gravity.RIGHT);

        TextView tvTaxAmount = new TextView(act);
        tvTaxAmount.setText(taxInfo.Tax);
        tvTaxAmount.setTypeface(null, Typeface.BOLD);
        tvTaxAmount.setGravity(Gravity.RIGHT);

        TextView tvRctNo = new TextView(act);
        tvRctNo.setText(taxInfo.ReceiptNo);
        tvRctNo.setLayoutParams(llCol2);
        tvRctNo.setTypeface(null, Typeface.BOLD);
        tvRctNo.setGravity(Gravity.CENTER);

        tr.addView(tvTaxYear);
        tr.addView(tvIncome);
        tr.addView(tvTaxAmount);
        tr.addView(tvRctNo);

        return tr;
    }

    /**
     * Appends one row per record after any rows already in the table and returns the same table. A
     * null or empty list leaves it unchanged, and calling it twice adds the rows twice.
     */
    public static TableLayout BuildTaxInfoTable(Activity act, TableLayout taxinfo, final List<TccResponse.TaxInformation> _taxInfo) {
        if (_taxInfo != null && _taxInfo.size() > 0) {

            for (TccResponse.TaxInformation taxdetail : _taxInfo) {
                TableRow tr = TableAddRow(act, taxdetail);
                taxinfo.addView(tr);
            }
        }

        return taxinfo;
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
     */
    public static Object fromJson(String jsonString, Type classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, classOfT);
    }

    public static List<OrganisationList> GetOrganisationList(String jsonString) {
        // The anonymous TypeToken subclass captures List<OrganisationList>, so Gson builds
        // OrganisationList elements instead of generic maps. The cast below is unchecked.
        Type obtype = new TypeToken<List<OrganisationList>>() {
        }.getType();
        return (List<OrganisationList>) fromJson(jsonString, obtype);
    }

    public static List<AgencyList> GetAgencyList(String jsonString) {
        Type obtype = new TypeToken<List<AgencyList>>() {
        }.getType();
        return (List<AgencyList>) fromJson(jsonString, obtype);
    }

    public static List<RevenueList> GetRevenueList(String jsonString) {
        Type obtype = new TypeToken<List<RevenueList>>() {
        }.getType();
        return (List<RevenueList>) fromJson(jsonString, obtype);
    }

    public static List<RevenueCollectBanks> GetRevenueBankList(String jsonString) {
        Type obtype = new TypeToken<List<RevenueCollectBanks>>() {
        }.getType();
        return (List<RevenueCollectBanks>) fromJson(jsonString, obtype);
    }

    public static List<DeductionType> GetDeductionTypeList(String jsonString) {
        Type obtype = new TypeToken<List<DeductionType>>() {
        }.getType();
        return (List<DeductionType>) fromJson(jsonString, obtype);
    }

    /**
     * Sets the ListView's height to the sum of its rows plus dividers, so it shows every row
     * without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Uses the list's current width with UNSPECIFIED mode, so rows are not constrained by
        // width; before the first layout pass that width is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so an adapter that reuses it, like
            // the holder-based adapters here, inflates only one view for the whole measurement.
            listItem = listAdapter.getView(i, listItem, listView);
            // Params are set only on the first row; if the adapter keeps reusing that view, later
            // rows carry them too.
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. 3 rows of 50 with a divider of 2 give
        // 154; zero rows give zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Fires a local notification
     */
    public static void createNotification(Context mContext, String contentTitle, String contentText) {
        // A fixed ID makes each call replace the previous notification rather than add another
        // one.
        int NOTIFICATION_ID = 1;
        NotificationCompat.Builder builder;
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText);

        Notification mNotification = builder.getNotification();
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);

    }

    public static final int PAD_LEFT = 0;
    public static final int PAD_RIGHT = 1;

    /**
     * Pads with spaces to padLength; strings already that long are returned unshortened. For
     * example, ("ab", 5, PAD_RIGHT) gives "ab   " and PAD_LEFT gives "   ab". Any other padType
     * returns str as it is.
     */
    public static String PadString(String str, int padLength, int padType) {
        String strpad = str;

        if (padType == Utils.PAD_RIGHT) {
            strpad = String.format("%1$-" + padLength + "s", strpad);
        } else if (padType == Utils.PAD_LEFT) {
            strpad = String.format("%1$" + padLength + "s", strpad);
        }
        return strpad;
    }

    /**
     * Restarts the Activity in specified locale language
     *
     * @param activity currently running activity
     * @param lang     to change locale
     */
    @SuppressWarnings("deprecation")
    private static void restartInLocale(Activity activity, Locale lang) {

        // set Locale
        Locale.setDefault(lang);
        // Locale.setDefault changes the default for the whole process. The fresh Configuration
        // carries only the locale, updateConfiguration applies it to the activity's resources, and
        // recreate() reloads the activity so its views load strings in the new locale.
        Configuration config = new Configuration();
        config.locale = lang;

        Resources resources = activity.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // restart
        activity.recreate();

    }

    public static boolean isEmpty(EditText myeditText) {
        // Trimming makes input that is only whitespace count as empty.
        return myeditText.getText().toString().trim().length() == 0;
    }

    /**
     * Always shows two decimals with comma grouping, e.g. 1234567.5 becomes "1,234,567.50" after
     * the naira_symbol string. DecimalFormat rounds half-even by default, and its separators
     * follow the default locale.
     */
    public static String formatCurrency(Activity activity, double price) {
        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        return String.format("%s%s", activity.getString(R.string.naira_symbol), df.format(price));
    }

}
