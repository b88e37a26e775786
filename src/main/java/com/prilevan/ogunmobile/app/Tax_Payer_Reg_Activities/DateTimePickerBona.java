/*
 * Builds a dd-MM-yyyy string from a day, an English month name and a year. A one-digit day is
 * padded and a two-digit year gets "20" in front; for example ("5", "March", "21") gives
 * "05-03-2021".
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

public class DateTimePickerBona 
{
	public static String dateTimePickerBona(String day,String month,String year)
	{
		String dateValue=null;
		String monthValue=null;
		
		if(!(month.equals("")) && !(month.equals(null)))
		{
			if(month.equals("January")){monthValue="01";}
			else if(month.equals("February")){monthValue="02";}
			else if(month.equals("March")){monthValue="03";}
			else if(month.equals("April")){monthValue="04";}
			else if(month.equals("May")){monthValue="05";}
			else if(month.equals("June")){monthValue="06";}
			else if(month.equals("July")){monthValue="07";}
			else if(month.equals("August")){monthValue="08";}
			else if(month.equals("September")){monthValue="09";}
			else if(month.equals("October")){monthValue="10";}
			else if(month.equals("November")){monthValue="11";}
			else if(month.equals("December")){monthValue="12";}
		}
		
		// Only a one-digit day is padded; a two-digit day such as "12" passes through unchanged.
		if(day.length() < 2)
		{
			day="0"+day;
		}
		// Only a year of exactly two digits is widened, so "99" becomes "2099" and "1985" stays as
		// it is.
		if(year.length() == 2)
		{
			year="20"+year;
		}
		
		if(!(day.equals("")) && !(day.equals(null)) && (!(month.equals(""))) && (!(month.equals(null))) && !(month.equals(null)) && !(year.equals("")) && !(year.equals(null)))
		{
			dateValue =day+"-"+monthValue+"-"+year;
		}
		
		return dateValue;
	}
}
