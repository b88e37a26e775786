/*
 * Holds two base URL strings on one host, one for the REST API and one ending in a link path.
 */
package com.prilevan.ogunmobile.app.constants;

public class ServiceUrl {
	
	public static final String REST_SERVICE_URL = "https://revenue-api.example/State_Test//StateApi/api/";

    public static final String STATE             = "https://revenue-api.example/State_Test//StateApi/api/link/";

}
