/*
 * Status response carrying one extra string payload, returned by the list lookups in ITransaction.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class GenericJsonResponse extends ResponseStatus {
    public String SerializedObject;
}
