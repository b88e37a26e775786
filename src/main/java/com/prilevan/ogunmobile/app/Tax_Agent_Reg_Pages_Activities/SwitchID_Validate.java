/*
 * Maps an agent type name to a code: "Federal Parastatals" gives "2", "State Parastatals" gives
 * "3", and any other name gives an empty string.
 */
package com.prilevan.ogunmobile.app.Tax_Agent_Reg_Pages_Activities;

public class SwitchID_Validate
{
	public static String SwitchID(String AgntTypeName)
	{
		 String code="";      
	        if(AgntTypeName.equals("Federal Parastatals")){code= "2";}
	        if(AgntTypeName.equals("State Parastatals")){code= "3";}
		return code;
	}
}
