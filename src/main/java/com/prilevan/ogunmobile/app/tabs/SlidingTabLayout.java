package com.prilevan.ogunmobile.app.tabs;

/**
 * Tab strip type that DashboardActivity declares a field of; no screen shows it.
 */
public class SlidingTabLayout {
}
