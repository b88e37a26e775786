/*
 * Organisation search result: inherited status and message plus one string, ObjectList.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class OrganisationResponse extends ResponseStatus {

    public String ObjectList;
}
