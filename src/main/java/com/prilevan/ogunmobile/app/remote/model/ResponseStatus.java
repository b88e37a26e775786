/*
 * Base of the response types: a success flag and a message string.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class ResponseStatus
{
    public boolean Status;
    public String ResponseMsg;
}
