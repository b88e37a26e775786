package com.prilevan.ogunmobile.app.constants;

public class RequestCode {
	
	/**
	 * Request code passed when asking for product details.
	 */
	public static final int PRODUCT_DETAILS = 1; // we use the value one to denote getting details of a product

}
