/*
 * Two int result codes, 1 and 2, named for product update and delete outcomes.
 */
package com.prilevan.ogunmobile.app.constants;

public class ResultCode {
	
	public static final int PRODUCT_UPDATE_SUCCESS = 1;
	public static final int PRODUCT_DELETE_SUCCESS = 2;
}
