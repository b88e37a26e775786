/*
 * Builds the dashboard menu as a ListView of service entries, each with a name, a description and
 * a numeric Id. Tapping an entry passes its Id to DashboardActivity.FragmentNavigate. On view
 * creation the fragment also starts a loaded animation on the logo. It then reads the stored state
 * name from the "stateCodeInfo" preferences into the static stateDetails.stateName and flips the
 * profile image to the logo when that name is "Ogun" or empty. The adapter takes its entries from
 * getDataForListView once, when it is constructed. theme and settingTheme map a stored integer
 * preference to one of the app styles.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.joanzapata.iconify.widget.IconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements Animation.AnimationListener {

    /**
     * Created in onViewCreated; the item click listener reads entries back through it by position.
     */
    CodeLearnAdapter chapterListAdapter;
    CircleImageView imgLogo;
    Animation animSequential;
    private View viewInflate, profilePic;
    /**
     * Starts as the inflated main_layout view; settingTheme replaces the reference with a new
     * LinearLayout built on a themed context.
     */
    LinearLayout currentLayout;
    private int theme;
    private SharedPreferences sharedPreferences;
    private MainFragment context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewInflate = inflater.inflate(R.layout.fragment_main, container, false);
        return viewInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter builds its entry list right away, so descriptions that include the state
        // name use whatever stateDetails.stateName holds at this moment.
        chapterListAdapter = new CodeLearnAdapter();
        ListView codeLearnLessons = (ListView) viewInflate.findViewById(R.id.listView1);

        codeLearnLessons.setAdapter(chapterListAdapter);
        profilePic = viewInflate.findViewById(R.id.profile_image);

        codeLearnLessons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes the list in display order, but the Ids do not follow that
                // order: tapping the first row sends 9, and tapping the third sends 2.
                codeLeanChapter chapter = chapterListAdapter.getCodeLearnChapter(position);
                ((DashboardActivity) getActivity()).FragmentNavigate(chapter.Id);
            }
        });
        currentLayout = (LinearLayout) viewInflate.findViewById(R.id.main_layout);

        imgLogo = (CircleImageView) viewInflate.findViewById(R.id.imgLogo);

        // Registering this fragment as listener routes animSequential's start, end and repeat
        // events to the three callbacks below.
        animSequential = AnimationUtils.loadAnimation(this.getActivity(), R.anim.sequential);
        animSequential.setAnimationListener(this);


        changeProfilePic();

    }

    public void theme() {
        // Reads "THEME" from the private "VALUES" preferences. It is 0 when the key is absent,
        // which falls to the default case in settingTheme.
        sharedPreferences = getActivity().getSharedPreferences("VALUES",
                Context.MODE_PRIVATE);
        theme = sharedPreferences.getInt("THEME", 0);
        settingTheme(getActivity(), theme);
    }

    public void settingTheme(Context context, int theme) {

        // Values 1 through 10 map to AppTheme and AppTheme2 through AppTheme10. Any other value,
        // including 0 or a negative, gets AppTheme5, the same style as case 5.
        switch (theme) {
            case 1:
                LinearLayout darkThemeLayout = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme));
                currentLayout = darkThemeLayout;
                break;

            case 2:
                LinearLayout lightTheme = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme2));
                currentLayout = lightTheme;
                break;

            case 3:
                LinearLayout darkTheme1 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme3));
                currentLayout = darkTheme1;
                break;

            case 4:
                LinearLayout darkTheme2 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme4));
                currentLayout = darkTheme2;
                break;

            case 5:
                LinearLayout darkTheme3 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme5));
                currentLayout = darkTheme3;
                break;

            case 6:
                LinearLayout lightTheme1 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme6));
                currentLayout = lightTheme1;
                break;

            case 7:
                LinearLayout darkTheme4 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme7));
                currentLayout = darkTheme4;
                break;

            case 8:
                LinearLayout lightTheme2 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme8));
                currentLayout = lightTheme2;
                break;

            case 9:
                LinearLayout lightTheme3 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme9));
                currentLayout = lightTheme3;
                break;

            case 10:
                LinearLayout darkTheme6 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme10));
                currentLayout = darkTheme6;
                break;

            default:
                LinearLayout darkTheme7 = new LinearLayout(
                        new ContextThemeWrapper(context, R.style.AppTheme5));
                currentLayout = darkTheme7;
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (animation == animSequential) {


        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void changeProfilePic() {
        // The logo animation starts before the preferences are read, so it runs regardless of the
        // stored state name.
        imgLogo.startAnimation(animSequential);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("stateCodeInfo", Context.MODE_PRIVATE);
        // A missing key yields the empty string. The value goes into a static field that
        // getDataForListView and other code read.
        stateDetails.stateName = sharedPreferences.getString("stateName", "");

        if (stateDetails.stateName.equals("Ogun")) {
            // Rotates the image about its Y axis to 90 degrees (edge-on) over 750 ms and swaps in
            // the logo drawable while it is edge-on. It then rotates back to 0 with an overshoot,
            // so the change looks like a card flip.
            profilePic.animate()
                    .rotationY(90)
                    .setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ImageView) profilePic).setImageResource(R.drawable.logo_ogun);
                            profilePic.animate()
                                    .rotationY(0)
                                    .setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());
                        }
                    });
        }
        // The same flip runs when no state name is stored, so a first run also ends on the logo.
        // Any other name leaves the image as inflated.
        if (stateDetails.stateName.equals("")) {
            profilePic.animate()
                    .rotationY(90)
                    .setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ImageView) profilePic).setImageResource(R.drawable.logo_ogun);
                            profilePic.animate()
                                    .rotationY(0)
                                    .setDuration(750)
                                    .setInterpolator(new OvershootInterpolator());
                        }
                    });
        }
    }

    /**
     * Returns a new list of ten entries on each call; list order is display order. Each Id from 1
     * to 10 appears once, but not in sequence (9, 10, 2, 1, 3, 4, 5, 6, 7, 8).
     */
    public List<codeLeanChapter> getDataForListView() {

        List<codeLeanChapter> codeLeanChaptersList = new ArrayList<codeLeanChapter>();
        codeLeanChapter ch5 = new codeLeanChapter();
        ch5.Id = 9;
        ch5.Name = "Tax Payer Registration";
        ch5.Description = "Click Here to Register a Tax Payer...";
        codeLeanChaptersList.add(ch5);
        
        codeLeanChapter ch6 = new codeLeanChapter();
        ch6.Id = 10;
        ch6.Name = "Tax Payer Information";
        ch6.Description = "Retrieve Tax Payer Registration Info.";
        codeLeanChaptersList.add(ch6);

        codeLeanChapter ch2 = new codeLeanChapter();
        ch2.Id = 2;
        ch2.Name = "Verify Receipt";
        ch2.Description = "Verify the genuineness of Revenue Receipt";
        codeLeanChaptersList.add(ch2);

        codeLeanChapter ch1 = new codeLeanChapter();
        ch1.Id = 1;
        ch1.Name = "Verify TCC";
        ch1.Description = "Verify the genuineness of Tax Clearance Certificate (TCC)";
        codeLeanChaptersList.add(ch1);


        codeLeanChapter ch7 = new codeLeanChapter();
        ch7.Id = 3;
        ch7.Name = "Retrieve S-TIN (Organisations)";
        ch7.Description = "View the State Tax Identification Number of organisations.";
        codeLeanChaptersList.add(ch7);

        codeLeanChapter ch3 = new codeLeanChapter();
        ch3.Id = 4;
        ch3.Name = "Perform Self Tax Assessment";
        ch3.Description = "Do a Self Tax Assessment and get your tentative Assessment Notice.";
        codeLeanChaptersList.add(ch3);

        codeLeanChapter ch4 = new codeLeanChapter();
        ch4.Id = 5;
        ch4.Name = "View Agencies & Revenues";
        ch4.Description = "View Revenue Generating Agencies and the appropriate codes for payment purposes.";
        codeLeanChaptersList.add(ch4);

        codeLeanChapter ch8 = new codeLeanChapter();
        ch8.Id = 6;
        ch8.Name = "View IGR Banks/Account Nos";
        // The state name is concatenated in as it stands: with an empty name this reads "Revenue
        // Collecting Banks for  State", with a double space.
        ch8.Description = "View the list of Revenue Collecting Banks for " + stateDetails.stateName + " State";
        codeLeanChaptersList.add(ch8);

        codeLeanChapter ch9 = new codeLeanChapter();
        ch9.Id = 7;
        ch9.Name = "Learn How to Pay Tax";
        ch9.Description = "View the procedures for paying your tax to " + stateDetails.stateName + " State";
        codeLeanChaptersList.add(ch9);

        codeLeanChapter ch10 = new codeLeanChapter();
        ch10.Id = 8;
        ch10.Name = "Learn How to Obtain TCC";
        ch10.Description = "View the procedures on how to obtain your TCC in " + stateDetails.stateName + " State";
        codeLeanChaptersList.add(ch10);

        return codeLeanChaptersList;
    }

    public class CodeLearnAdapter extends BaseAdapter {

        List<codeLeanChapter> codeLeanChapterList;

        /**
         * The list is fetched once here, so a later change to stateDetails.stateName does not
         * reach rows that were already built.
         */
        public CodeLearnAdapter() {
            super();
            codeLeanChapterList = getDataForListView();
        }

        @Override
        public int getCount() {
            return codeLeanChapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return codeLeanChapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the row position, not the entry's Id; the click listener reads the Id
            // through getCodeLearnChapter instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            // A recycled row passed in as convertView is reused, and a new row is inflated only
            // when there is none. Both text views are then overwritten, so no old content survives
            // the reuse.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.listitem, parent, false);
            }

            IconTextView chapterName = (IconTextView) row
                    .findViewById(R.id.textView1);
            TextView chapterDesc = (TextView) row.findViewById(R.id.textView2);
            codeLeanChapter chapter = codeLeanChapterList.get(position);
            chapterName.setText(chapter.Name);

            chapterDesc.setText(chapter.Description);

            return row;
        }

        /**
         * Typed counterpart of getItem, which saves the caller a cast from Object.
         */
        public codeLeanChapter getCodeLearnChapter(int position) {
            return codeLeanChapterList.get(position);
        }
    }

    /**
     * Plain holder whose package-private fields getDataForListView sets directly. Id is the value
     * handed to FragmentNavigate, and Name and Description fill the two row text views.
     */
    public class codeLeanChapter {
        String Name;
        String Description;
        int Id;
    }
}
