package com.prilevan.ogunmobile.app.phonemidea;

import android.content.Context;

import com.prilevan.ogunmobile.app.R;

/**
 * Applies the theme chosen in the settings, 1 to 10; any other value gives AppTheme5, as
 * MainFragment.settingTheme does.
 */
public class DMPlayerUtility {
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme2, R.style.AppTheme3, R.style.AppTheme4,
            R.style.AppTheme5, R.style.AppTheme6, R.style.AppTheme7, R.style.AppTheme8, R.style.AppTheme9, R.style.AppTheme10};

    public static void settingTheme(Context context, int theme) {
        // Theme 1 maps to index 0, so 3 gives AppTheme3, while 0, 11 or a negative value gives
        // AppTheme5.
        context.setTheme(theme >= 1 && theme <= THEMES.length ? THEMES[theme - 1] : R.style.AppTheme5);
    }
}
