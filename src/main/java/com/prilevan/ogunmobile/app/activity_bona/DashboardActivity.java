/*
 * Hosts the app's main screen: a navigation drawer, a toolbar, a content area whose fragment is
 * swapped on demand, and a floating action menu. onCreate runs in a fixed order: apply the theme,
 * load the saved taxpayer and state details into static holders, restore or default the checked
 * drawer item, show its screen, then start the update check, rating prompt, first-run drawer and
 * floating menu. Drawer picks, floating sub buttons and FragmentNavigate all choose a screen; each
 * builds a fragment and replaces R.id.content. The current fragment, the checked item id and the
 * shared title in appDetails tie these paths together. Back presses open the drawer, and a second
 * press within two seconds leaves the app.
 */
package com.prilevan.ogunmobile.app.activity_bona;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.SQLite_Database_Controller.DBHelper;
import com.prilevan.ogunmobile.app.activity.UserInfoActivity;
import com.prilevan.ogunmobile.app.appSetup.appDetails;
import com.prilevan.ogunmobile.app.fragments.AboutUsFragment;
import com.prilevan.ogunmobile.app.fragments.AgencyFragment;
import com.prilevan.ogunmobile.app.fragments.FragmentSettings;
import com.prilevan.ogunmobile.app.fragments.HowToObtainTccFragment;
import com.prilevan.ogunmobile.app.fragments.HowToPayTaxFragment;
import com.prilevan.ogunmobile.app.fragments.MainFragment;
import com.prilevan.ogunmobile.app.fragments.OrganisationTinFragment;
import com.prilevan.ogunmobile.app.fragments.ReceiptFragment;
import com.prilevan.ogunmobile.app.fragments.RevenueBankFragment;
import com.prilevan.ogunmobile.app.fragments.SelfAssessmentFragment;
import com.prilevan.ogunmobile.app.fragments.TaxPayerConfirmationOption;
import com.prilevan.ogunmobile.app.fragments.TaxPayerRegistration;
import com.prilevan.ogunmobile.app.fragments.TccFragment;
import com.prilevan.ogunmobile.app.phonemidea.DMPlayerUtility;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.tabs.SlidingTabLayout;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.utils.userDetails;
import com.madx.updatechecker.lib.UpdateRunnable;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Bundle key for mNavItemId, written in onSaveInstanceState and read back in onCreate so a
     * recreated activity reopens the same drawer item.
     */
    private static final String NAV_ITEM_ID = "navItemId";
    /**
     * Log tag used by both update receivers when they log the server response and the finished
     * download.
     */
    private static final String LOG_TAG = "AppUpgrade";
    /**
     * Delay in milliseconds between closing the drawer and running navigate, so the drawer
     * finishes closing before the content changes.
     */
    private static final long DRAWER_CLOSE_DELAY_MS = 350L;
    /**
     * Key in the default shared preferences that records that the drawer has already been shown
     * once on first launch.
     */
    private static final String FIRST_TIME = "first_time";
    /**
     * These tags are set on the floating sub buttons in buildFAB and compared in onClick to find
     * which button was pressed.
     */
    private static final String TAG_TAXPAYER_CONFIRMATION = "TaxPayer_Confirmation";
    private static final String TAG_TAXPAYER_CORPERATE = "TaxPayer_Cor";
    private static final String TAG_TAXPAYER = "TaxPayer";
    private static final String TAG_EMAIL_US = "email_us";
    private static final String TAG_ABOUT_US = "about_us";
    public static String HostName, HostPort;
    /**
     * Filled by assignDefaultState and copied into stateDetails by loadStateDetails when no state
     * has been saved yet.
     */
    public String codeResult = null;
    public String StateName, StateAPI;
    public SlidingTabLayout mTabs;
    /**
     * Last fragment committed to R.id.content; navigate and onClick compare its class with the new
     * fragment so the same screen is not rebuilt.
     */
    private Fragment currFragment;
    /**
     * Id of the checked drawer item, kept across recreation through the saved instance Bundle.
     */
    private int mNavItemId;
    private Context context;
    private SharedPreferences sharedPreferences;
    private int theme;
    private Toast toast;
    /**
     * Time in milliseconds of the last back press; starts at 0, so the first press can never count
     * as the second of a pair.
     */
    private long back_pressed;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private Toolbar toolbar;
    /**
     * Installed version code from the package info, compared with latestVersion in MyWebReceiver.
     */
    private int versionCode = 0;
    /**
     * Download address taken from the update response and read later when the user presses OK in
     * the upgrade dialog.
     */
    String appURI = "";
    private ViewPager mPager;
    private MyWebReceiver receiver;
    DBHelper dbhelper;
    Cursor cursor;

    /**
     * Handler bound to the thread that constructs the activity; it runs the delayed navigation
     * after a drawer pick.
     */
    private final Handler mDrawerActionHandler = new Handler();
    /**
     * Cached copy of the FIRST_TIME preference, refreshed by didUserSeeDrawer and set by
     * markDrawerSeen.
     */
    private boolean mUserSawDrawer = false;
    /**
     * Set by the first call to finish and cleared 3000 ms later; only a call made while it is true
     * really finishes.
     */
    private boolean mCanQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context field must be set before theme(), which passes it to
        // DMPlayerUtility.settingTheme.
        context = this;
        // The theme is applied before super.onCreate and setContentView so the views inflated
        // below pick it up.
        theme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Kept in a field because showDrawer, hideDrawer and onNavigationItemSelected open and
        // close this layout later.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // it below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //getting the saved tax payer details from shared preference and assigning them to the public fields
        SharedPreferences sharedPref = getSharedPreferences("RegPayer", Context.MODE_PRIVATE);

        // Copies the saved taxpayer fields from the "RegPayer" preferences into the static
        // userDetails; any missing key becomes an empty string.
        userDetails.Title = sharedPref.getString("Title", "");
        userDetails.TIN = sharedPref.getString("TIN", "");
        userDetails.Surname = sharedPref.getString("Surname", "");
        userDetails.FirstName = sharedPref.getString("Firstname", "");
        userDetails.OtherNames = sharedPref.getString("OtherNames", "");
        userDetails.PhoneNo = sharedPref.getString("PhoneNo", "");
        userDetails.Pix = sharedPref.getString("Pix", "");
        userDetails.Email = sharedPref.getString("Email", "");
        userDetails.Address = sharedPref.getString("Address", "");

        // The subtitle shows the title and first name only when this TIN check passes; otherwise
        // the toolbar keeps no subtitle.
        if (userDetails.TIN != "" && userDetails.TIN != null) {
            toolbar.setSubtitle(userDetails.Title + " " + userDetails.FirstName);
        }

        // A fresh start opens the main screen; a recreated activity restores the item saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            mNavItemId = R.id.drawer_main;
        } else {
            mNavItemId = savedInstanceState.getInt(NAV_ITEM_ID);
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);

        // findItem returns null when the id is not in the drawer menu, so the item is checked only
        // when it is found.
        MenuItem item = navigationView.getMenu().findItem(mNavItemId);
        if (item != null) {
            item.setChecked(true);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home icon, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);

        assert drawer != null;
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Shows the first screen. currFragment is still null here, so the same-class skip in
        // navigate cannot block it.
        navigate(mNavItemId);

        //Check For App Update
        CheckUpdate();

        //Check Rate App
        AppRate();

        //Drawer displays on first time usage event
        CheckFirstTimeEvent();

        //build Floating button and create listener
        buildFAB();


        //get version details(version code etc) of the current app running on the
        // device.
        PackageInfo pInfo = null;
        // Reads this package's own info to get the installed version code used by the update
        // check.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionCode = pInfo.versionCode;

        //Load the saved state settings, falling back to the default state
        loadStateDetails();

        //stateURLs assign url to Utility class
        stateURLs.assignURL();

        //assign State name to tool bar title
        getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);


        // Shared title format: a stateName of "X" and an AppName of "Y" give "X State Y". The
        // state fields are loaded just above, so the title uses them.
        appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;

        //check for tin to determine if user has logged into the application and let the toolbar open the user info if true
        if (userDetails.TIN != "" && userDetails.TIN != null) {
            // The toolbar click listener is attached only when a TIN is present at creation, and
            // the listener checks the TIN again before it opens the user info screen.
            toolbar.setOnClickListener(listenTo_ToolBar);
        }

        //Tracking exceptions
        Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
    }

    /**
     * Looks up one TaxPayer row by _id, copies its columns into the static userDetails, and
     * returns the first name. With no matching row it returns "" and leaves userDetails unchanged.
     * Only the first row is read; column names such as "phone_numbeer" must match the table as
     * written.
     */
    public String getUserDetails(String ID) {
        String firstName = "";

        try {

            dbhelper = new DBHelper(this);
            SQLiteDatabase db = dbhelper.getReadableDatabase();

            // The id is passed as a bound argument to rawQuery rather than joined into the SQL
            // text.
            String selectQuery = "SELECT  * FROM " + "TaxPayer" + " WHERE _id = ?";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                firstName = cursor.getString(cursor.getColumnIndex("firstname"));

                userDetails.Title = cursor.getString(cursor.getColumnIndex("title"));
                userDetails.TIN = cursor.getString(cursor.getColumnIndex("tin"));
                userDetails.Surname = cursor.getString(cursor.getColumnIndex("surname"));
                userDetails.FirstName = cursor.getString(cursor.getColumnIndex("firstname"));
                userDetails.OtherNames = cursor.getString(cursor.getColumnIndex("othernames"));
                userDetails.PhoneNo = cursor.getString(cursor.getColumnIndex("phone_numbeer"));
                userDetails.Pix = cursor.getString(cursor.getColumnIndex("pix"));
                userDetails.Address = cursor.getString(cursor.getColumnIndex("address"));
                userDetails.Email = cursor.getString(cursor.getColumnIndex("email"));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a column read throws.
            cursor.close();
        }
        return firstName;
    }

    /**
     * Reads the stored THEME integer from the "VALUES" preferences, 0 when none is saved, and
     * applies it through DMPlayerUtility before the layout is inflated.
     */
    public void theme() {

        sharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 0);
        DMPlayerUtility.settingTheme(context, theme);
    }

    /**
     * Required override from BaseActivity; this activity takes no action on the data it receives.
     */
    @Override
    public void get_data(String data) {

    }

    // Loads the saved state details, assigning the default state when none is saved
    private void loadStateDetails() {

        // Reads the state code, name and API root from "stateCodeInfo"; a missing key gives an
        // empty string.
        SharedPreferences sharedPref = getSharedPreferences("stateCodeInfo", Context.MODE_PRIVATE);
        //gets the saved state values and assigns them to the public state fields.
        stateDetails.stateCode =  sharedPref.getString("stateCode","");
        stateDetails.stateName =  sharedPref.getString("stateName","");
        stateDetails.stateApi =  sharedPref.getString("stateAPI","");

        // ApiRoot is set from the same saved value so stateURLs.assignURL, called after this
        // method, builds its URLs from it.
        stateURLs.ApiRoot = sharedPref.getString("stateAPI", "");

        // When all three saved values pass this check they are kept; otherwise the built-in
        // defaults are written and copied in. Both branches then create new LoginWait and
        // SplashScreenActivity objects and call finish on them.
        if (stateDetails.stateCode != "" && stateDetails.stateName != "" && stateDetails.stateApi != "") {
            LoginWait obj = new LoginWait();
            obj.finish();

            SplashScreenActivity obj1 = new SplashScreenActivity();
            obj1.finish();

        }else
        {
            // assignDefaultState fills codeResult, StateName and StateAPI and saves them; the
            // lines below copy them into the static holders for this launch.
            assignDefaultState();
            stateDetails.stateCode = codeResult;
            stateDetails.stateName = StateName;
            // Chained assignment: stateApi and ApiRoot both receive StateAPI.
            stateDetails.stateApi = stateURLs.ApiRoot = StateAPI;
            LoginWait obj = new LoginWait();
            obj.finish();

            SplashScreenActivity obj1 = new SplashScreenActivity();
            obj1.finish();
        }
    }

    /**
     * Sets the built-in state code, name and API root and writes them to "stateCodeInfo". apply
     * writes in the background, and later launches of loadStateDetails find these values instead
     * of empty strings.
     */
    public void assignDefaultState() {

        StateName = "Ogun";
        codeResult = "37";
        StateAPI = "https://staging.taxservice.example/mobileservice/tran/";

        SharedPreferences sharedPref = getSharedPreferences("stateCodeInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("stateCode", codeResult);
        editor.putString("stateName", StateName);
        editor.putString("stateAPI", StateAPI);

        editor.apply();
    }

    /**
     * Turns finish into a two-step exit. The first call opens the drawer, shows a toast and arms
     * mCanQuit for 3000 ms; a second call inside that window calls super.finish. For example,
     * calls at 0 s and 2 s close the activity, while calls at 0 s and 4 s show the prompt twice.
     */
    @Override
    public void finish() {
        if (mCanQuit) {
            super.finish();
        } else {
            showDrawer();
            Utils.ShowToast(this, "Press back once more to exit", false);
            mCanQuit = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mCanQuit = false;
                }
            }, 3000);
        }
    }

    /**
     * Maps numbers 1 to 10 to drawer item ids; any other number returns without change. For
     * example, 7 selects drawer_pay_tax and shows HowToPayTaxFragment. Unlike navigate, it neither
     * clears the back stack nor skips a fragment of the same class.
     */
    public void FragmentNavigate(int selectedId) {

        int itemId;
        if (selectedId == 1) {
            itemId = R.id.drawer_tcc;
        } else if (selectedId == 2) {
            itemId = R.id.drawer_receipt;
        } else if (selectedId == 3) {
            itemId = R.id.drawer_OrgTin;
        } else if (selectedId == 4) {
            itemId = R.id.drawer_self_assess;
        } else if (selectedId == 5) {
            itemId = R.id.drawer_list_agencies;
        } else if (selectedId == 6) {
            itemId = R.id.drawer_list_revenue_banks;
        } else if (selectedId == 7) {
            itemId = R.id.drawer_pay_tax;
        } else if (selectedId == 8) {
            itemId = R.id.drawer_obtain_tcc;
        } else if (selectedId == 9) {
            itemId = R.id.drawer_taxPayer_Registration;
        } else if (selectedId == 10) {
            itemId = R.id.drawer_taxpayer_Confirmation;
        } else {
            return;
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        Menu menu = navigationView.getMenu();

        MenuItem menuItem = null;

        // The loop stops at the item whose id matches; when none matches, menuItem holds the last
        // top-level item scanned. It stays null only when the menu is empty.
        for (int i = 0; i < menu.size(); i++) {
            menuItem = menu.getItem(i);

            int id = menuItem.getItemId();
            if (itemId == id) {
                break;
            }
        }

        if (menuItem != null) {
            menuItem.setChecked(true);
            // Recording the id keeps the checked item in step with what onSaveInstanceState
            // stores.
            mNavItemId = menuItem.getItemId();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;

            Fragment fragment = null;

            if (itemId == R.id.drawer_tcc) {
                fragment = new TccFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_receipt) {
                fragment = new ReceiptFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_OrgTin) {
                fragment = new OrganisationTinFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_list_agencies) {
                fragment = new AgencyFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_list_revenue_banks) {
                fragment = new RevenueBankFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_self_assess) {
                fragment = new SelfAssessmentFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_pay_tax) {
                fragment = new HowToPayTaxFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_obtain_tcc) {
                fragment = new HowToObtainTccFragment();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_taxPayer_Registration) {
                fragment = new TaxPayerRegistration();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            } else if (itemId == R.id.drawer_taxpayer_Confirmation) {
                fragment = new TaxPayerConfirmationOption();
                appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
            }

            if (fragment != null) {
                setActionBarTitle(appDetails.mActionBarTitle);
                currFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace is not added to the back stack, so back presses reach onBackPressed
                // rather than returning to the previous fragment.
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Central drawer dispatcher. It empties the fragment back stack, then either builds the
     * fragment for itemId or starts an activity or dialog. Ids with no branch leave fragment null,
     * so nothing is replaced.
     */
    private void navigate(final int itemId) {

        FragmentManager fm = getSupportFragmentManager();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry at once, so
        // after the first pass the count is 0 and the loop ends.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Fragment fragment = null;

        if (itemId == R.id.drawer_main) {
            fragment = new MainFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_tcc) {
            fragment = new TccFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_receipt) {
            fragment = new ReceiptFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_OrgTin) {
            fragment = new OrganisationTinFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_list_agencies) {
            fragment = new AgencyFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_list_revenue_banks) {
            fragment = new RevenueBankFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_self_assess) {
            fragment = new SelfAssessmentFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_pay_tax) {
            fragment = new HowToPayTaxFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_obtain_tcc) {
            fragment = new HowToObtainTccFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_about_us) {
            fragment = new AboutUsFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_email_us) {
            // The email and text items open separate activities; fragment stays null, so the
            // current screen is kept underneath.
            startActivity(new Intent(this, email.class));
        } else if (itemId == R.id.drawer_text_us) {
            startActivity(new Intent(this, TextUs.class));
        } else if (itemId == R.id.drawer_taxPayer_Registration) {
            fragment = new TaxPayerRegistration();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_taxpayer_Confirmation) {
            fragment = new TaxPayerConfirmationOption();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        } else if (itemId == R.id.drawer_rate_app) {
            // Rating and forced update checks open their own dialogs and return before any
            // fragment handling.
            AppRate.with(this).showRateDialog(this);
            return;
        } else if (itemId == R.id.drawer_check_update) {
            new UpdateRunnable(this, new Handler()).force(true).start();
            return;
        } else if (itemId == R.id.drawer_settings) {
            fragment = new FragmentSettings();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        }

        // Picking the screen already shown keeps the existing fragment and its state instead of
        // replacing it with a new instance.
        if (currFragment != null && fragment != null) {
            if (fragment.getClass().equals(currFragment.getClass())) {
                // Same fragment don't recreate it
                return;
            }
        }
        if (fragment != null) {
            setActionBarTitle(appDetails.mActionBarTitle);
            currFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The commit is asynchronous: the replacement happens when the fragment manager next
            // runs its pending transactions.
            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    /**
     * Both branches set the same composed "<stateName> State <AppName>" title; the argument only
     * decides which branch runs. Nothing happens when there is no action bar.
     */
    private void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);
            } else {
                getSupportActionBar().setTitle(stateDetails.stateName + " State " + stateDetails.AppName);
            }
        }
    }

    private boolean didUserSeeDrawer() {
        // The default of false means a fresh install, or cleared preferences, counts as not having
        // seen the drawer.
        mUserSawDrawer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FIRST_TIME, false);
        return mUserSawDrawer;
    }

    private void markDrawerSeen() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mUserSawDrawer = true;
        // apply saves the flag in the background; the in-memory field is already true for the rest
        // of this session.
        sharedPreferences.edit().putBoolean(FIRST_TIME, mUserSawDrawer).apply();
    }

    private void showDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    private void hideDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * On the first launch the drawer is opened and the flag is saved, so later launches start with
     * the drawer closed.
     */
    void CheckFirstTimeEvent() {
        if (!didUserSeeDrawer()) {
            showDrawer();
            markDrawerSeen();
        } else {
            hideDrawer();
        }
    }

    /**
     * Background update check without force; the menu and drawer "check update" actions use
     * force(true) instead.
     */
    void CheckUpdate() {
        UpdateRunnable task = new UpdateRunnable(this, new Handler());
        task.start();
    }

    /**
     * Rating prompt rules: at least 3 days after install and 10 launches, with a reminder interval
     * of 2 and a non-cancelable dialog that has a later button. monitor runs after the rules are
     * set, and the dialog is shown only if the library finds them met.
     */
    void AppRate() {
        AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setCancelable(false)
                .setOnClickButtonListener(new OnClickButtonListener(){ // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        Toast.makeText(DashboardActivity.this, String.format("ID %s", which), Toast.LENGTH_LONG);
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the checked drawer item so onCreate can restore the same screen after recreation.
        super.onSaveInstanceState(outState);
        outState.putInt(NAV_ITEM_ID, mNavItemId);
    }


    /**
     * Marks the item, records its id and sets the title from its text; navigate later replaces
     * that title with the composed state title. The drawer closes first and navigate runs 350 ms
     * later on mDrawerActionHandler. Returning true makes the item appear selected.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        menuItem.setChecked(true);
        mNavItemId = menuItem.getItemId();
        appDetails.mActionBarTitle = menuItem.getTitle().toString();

        // Allow some time after closing the drawer before performing real navigation
        // so the user can see what is happening.
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }



    /**
     * Builds the floating main button and a menu of four sub buttons. One SubActionButton.Builder
     * is reused, and each build takes the content view set just before it. Each sub button gets a
     * tag and this activity as its click listener, so onClick tells them apart by tag.
     */
    public void buildFAB() {
// Set up the FloatingActionButton
// Use a custom image view
        ImageView iconActionButtin = new ImageView(this); // Create an icon
        iconActionButtin.setImageResource(R.mipmap.ic_fab);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(iconActionButtin)
                .build();

// Set up sub buttons
        ImageView icon_TaxPayerRegistration = new ImageView(this);
        icon_TaxPayerRegistration.setImageResource(R.drawable.taxreg_icon);

        ImageView icon_TaxPayerConfirmation = new ImageView(this);
        icon_TaxPayerConfirmation.setImageResource(R.drawable.confirm_icon);

        ImageView icon_emailUs = new ImageView(this); // Create an icon
        icon_emailUs.setImageResource(R.drawable.mail_icon);

        ImageView icon_AboutUs = new ImageView(this); // Create an icon
        icon_AboutUs.setImageResource(R.drawable.abt_us);

        SubActionButton.Builder itemBuilder = new SubActionButton.Builder((this));

//build start
        SubActionButton buttonTaxPayer = itemBuilder.setContentView(icon_TaxPayerRegistration).build();
        SubActionButton buttonTaxPayerConfirmation = itemBuilder.setContentView(icon_TaxPayerConfirmation).build();
        SubActionButton buttonemailUs = itemBuilder.setContentView(icon_emailUs).build();
        SubActionButton buttonAboutUs = itemBuilder.setContentView(icon_AboutUs).build();

        buttonTaxPayer.setTag(TAG_TAXPAYER);
        buttonTaxPayerConfirmation.setTag(TAG_TAXPAYER_CONFIRMATION);
        buttonemailUs.setTag(TAG_EMAIL_US);
        buttonAboutUs.setTag(TAG_ABOUT_US);

        //set listener for fab buttons
        buttonTaxPayer.setOnClickListener(this);
        buttonTaxPayerConfirmation.setOnClickListener(this);
        buttonemailUs.setOnClickListener(this);
        buttonAboutUs.setOnClickListener(this);

// Build the menu with the four sub buttons
        FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(buttonTaxPayer)
                .addSubActionView(buttonTaxPayerConfirmation)
                .addSubActionView(buttonemailUs)
                .addSubActionView(buttonAboutUs)
                .attachTo(actionButton)
                .build();
    }

    /**
     * Inflates the toolbar menu that onOptionsItemSelected handles; returning true shows it.
     */
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Handles the toolbar menu. Rating needs a network: offline, it shows a toast, plays a beep
     * and shows a non-cancelable dialog that closes only through OK. The update item forces a
     * check, and the mail item opens the email activity. Every item is also passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.ratethisapp) {
            if (isOnline()) {
                AppRate.with(this)
                        .showRateDialog(this);
            } else {
                Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
                mp.start();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Network isn't available!").setTitle("Oops !!!").setIcon(R.drawable.cancel_icon).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        if (id == R.id.checkupdate) {
            new UpdateRunnable(this, new Handler())
                    .force(true)
                    .start();
        }

        if (id == R.id.sendMail) {
            startActivity(new Intent(this, email.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler for the floating sub buttons. It compares the view's tag with each constant:
     * registration, confirmation and about-us build fragments, email starts an activity, and the
     * corporate tag does nothing. A view without a tag would throw on getTag().equals.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = null;

        //<editor-fold desc="table compare">
        if (v.getTag().equals(TAG_TAXPAYER)) {
            fragment = new TaxPayerRegistration();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        }

        if (v.getTag().equals(TAG_TAXPAYER_CORPERATE)) {

        }

        if (v.getTag().equals(TAG_TAXPAYER_CONFIRMATION)) {
            fragment = new TaxPayerConfirmationOption();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        }

        if (v.getTag().equals(TAG_EMAIL_US)) {
            startActivity(new Intent(this, email.class));
        }

        if (v.getTag().equals(TAG_ABOUT_US)) {
            fragment = new AboutUsFragment();
            appDetails.mActionBarTitle = stateDetails.stateName + " State " + stateDetails.AppName;
        }
        //</editor-fold>

        if (currFragment != null && fragment != null) {
            if (fragment.getClass().equals(currFragment.getClass())) {
                // Same fragment don't recreate it
                return;
            }
        }
        if (fragment != null) {
            setActionBarTitle(appDetails.mActionBarTitle);
            currFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    /**
     * Double-press exit. A press within 2000 ms of the previous one cancels the toast, opens the
     * home screen and calls super.finish, skipping this class's two-step finish. Otherwise the
     * drawer opens and a toast is shown. For example, presses at 10000 and 11500 ms exit, but a
     * press at 12500 ms after one at 10000 ms shows the prompt again.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            toast.cancel();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            super.finish();
        } else {
            showDrawer();
            toast = Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT);
            toast.show();
        }
        // The timestamp is updated on every press, including the one that exits.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Reports true when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Fragment whose factory stores the given position under the "position" argument; fragment
     * arguments are kept when the fragment is recreated.
     */
    public static class MyFragment extends Fragment {
        private TextView textView;

        public static MyFragment getInstance(int position) {
            MyFragment myFragment = new MyFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            myFragment.setArguments(args);
            return myFragment;
        }
    }

    /**
     * Reads the JSON in the "myResponseMessage" extra. When success is true it takes latestVersion
     * and appURI, and if latestVersion exceeds versionCode it asks the user to upgrade. OK queues
     * the download with DownloadManager and stores its id for downloadReceiver. A JSON error is
     * printed and no dialog is shown.
     */
    public class MyWebReceiver extends BroadcastReceiver {

        /**
         * Intent action that identifies the update-check response broadcast.
         */
        public static final String PROCESS_RESPONSE = "com.prilevan.taxsmartmobile.intent.action.PROCESS_RESPONSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            String reponseMessage =
                    intent.getStringExtra("myResponseMessage");
            Log.v(LOG_TAG, reponseMessage);
            try {
                JSONObject responseObj = new JSONObject(reponseMessage);

                boolean success = responseObj.getBoolean("success");
                if (success) {
                    int latestVersion = responseObj.getInt("latestVersion");
                    appURI = responseObj.getString("appURI");
                    // For example, latestVersion 12 with versionCode 10 shows the dialog; 10
                    // against 10 shows nothing.
                    if (latestVersion > versionCode) {
                        //tell the user about the new version and ask if they want to download it
                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                        builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        downloadManager = (DownloadManager) getSystemService(
                                                Context.DOWNLOAD_SERVICE);


                                        Uri Download_Uri = Uri.parse(appURI);
                                        // The download is allowed only over Wi-Fi and not while
                                        // roaming, and goes to the app's external downloads
                                        // folder. The id returned by enqueue is what
                                        // downloadReceiver matches on completion.
                                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                                        //Restrict the types of networks over which this download may proceed.
                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                                        //Set whether this download may proceed over a roaming connection.
                                        request.setAllowedOverRoaming(false);
//Set the title of this download, to be displayed in notifications (if enabled).
                                        request.setTitle("My Andorid App Download");
//Set the local destination for the downloaded file to a path within the application's external files directory
                                        request.setDestinationInExternalFilesDir(DashboardActivity.this,
                                                Environment.DIRECTORY_DOWNLOADS, "MyAndroidApp.apk");

//Enqueue a new download and save the referenceId
                                        downloadReference = downloadManager.enqueue(request);

                                    }
                                })
                                .setNegativeButton("Remind Later", new DialogInterface.OnClickListener() {
                                    // "Remind Later" only dismisses the dialog; nothing is saved,
                                    // so a later response may ask again.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User cancelled the dialog
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs every uncaught exception with its thread name, then hands it to the handler that was
     * the default when this object was built. In onCreate that is the handler in place before this
     * one is installed, so the earlier handling still runs.
     */
    private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
            if (previous != null) previous.uncaughtException(thread, ex);
        }
    }

    /**
     * Shared between the OK action in MyWebReceiver, which sets both, and downloadReceiver, which
     * reads them.
     */
    private DownloadManager downloadManager;
    private long downloadReference;

    /**
     * Reacts only to the download whose id equals downloadReference; a missing EXTRA_DOWNLOAD_ID
     * gives -1. On a match it opens the downloaded file as an Android package archive in a new
     * task.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadReference == referenceId) {
                Log.v(LOG_TAG, "Downloading of the new app version complete");
                //start the installation of the latest version
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadReference),
                        "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }
        }
    };

    /**
     * Unregisters both receivers. IllegalArgumentException, thrown for a receiver that is not
     * registered, is caught so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            // the receivers are not registered
        }
        super.onDestroy();
    }

    /**
     * Opens UserInfoActivity when the toolbar itself is clicked and the TIN check passes again at
     * click time.
     */
    private View.OnClickListener listenTo_ToolBar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.toolbar) {
                if (userDetails.TIN != "" && userDetails.TIN != null) {
                    startActivity(new Intent(DashboardActivity.this, UserInfoActivity.class));
                }

            }
        }
    };





}
