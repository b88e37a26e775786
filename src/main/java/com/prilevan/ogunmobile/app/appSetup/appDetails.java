package com.prilevan.ogunmobile.app.appSetup;

/**
 * Static app-wide settings shared by every screen.
 */
public class appDetails {
	
	public static String mActionBarTitle;
	public static final String APP_PNAME = "YOUR-PACKAGE-NAME";
	public static final String APP_TITLE = "YOUR-APP-NAME";
	 
    /**
     * Minimum days before a prompt is shown.
     */
    public static final int DAYS_UNTIL_PROMPT = 3;//Min number of days
    /**
     * Minimum launches before a prompt is shown.
     */
    public static final int LAUNCHES_UNTIL_PROMPT = 7;//Min number of launches
    
}
