/*
 * Holds a state string and an API link string, each set and read through its own accessor pair;
 * both stay null until set.
 */
package com.prilevan.ogunmobile.app.utils;

public class StateConfiguration {
    private String state, apilink;

    public String getApilinkOnline() {
        return apilink;
    }

    public void setApilinkOnline(String apilinkOnline) {
        apilink = apilinkOnline;
    }

    public String getStateOnline() {
        return state;
    }

    public void setStateOnline(String stateOnline) {
        state = stateOnline;
    }
}
