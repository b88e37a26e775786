/*
 * Holds the registration form's values in static fields shared by every screen for as long as the
 * process lives. No code in this class resets them, so a value stays until some page overwrites
 * it. String fields start null and int ids start at 0. pageOnePayer writes the payer type, the
 * title, their ids and the typed name, phone and email here, and reads the typed ones back when
 * its page is rebuilt.
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

public class Variables 
{
		public static boolean flagme=false;
		public static String __RegMode=null;
		
		/**
		 * An id stays 0 until a real lookup item is chosen. The title and payer-type listeners set
		 * __TitleId and __TaxPayerTypeId by parsing the Value string stored for the chosen name.
		 */
		public static int __TitleId=0;
		public static int __MaritalStatusId=0;
		public static int __GenderId=0;
		
		public static int __TaxPayerTypeId=0;
		public static int __AddressId=0;
		public static int __RevenueOfficeId=0;
		public static int __LgaId=0;
		public static String __nationalityID=null;
		public static String __stateOfOriginID=null;
		public static int __businessTypeID=0;
		public static String __stateOfResidentID=null;
		
		public static String __houseNo=null;
		public static String __addressLinbeOne=null;
		public static String __addressLineTwo=null;
		public static String __cityOrTown=null;
		public static String __revenueOffice=null;
		public static String __title=null;
		public static String __payerType=null;
		public static String __businessType=null;
		public static String __employerName=null;
		public static String __BusinessName=null;
		public static String __businessAddress=null;
		public static String __gender=null;
		
		/**
		 * The birth-date parts use mixed types: day and year are strings and the month is an int.
		 * DateTimePickerBona, by contrast, takes all three as strings, with the month given as a
		 * name rather than a number.
		 */
		public static String __dateOfBirth=null;
		public static String __dayOfBirth=null;
		public static int __monthOfBirth=0;
		public static String __yearOfBirth=null;
		public static String __lastName=null;
		public static String __firstName=null;
		public static String __otherNmaes=null;
		public static String __phoneNumber=null;
		public static String __eEmailAddress=null;
		public static String __jointTaxBoard=null;
		public static String a_RCNO=null;
		public static String __nationality=null;
		public static String __maritalStatus=null;
		public static String __stateOfOrigin=null;
		public static String __stateOfResidence=null;
		public static String __localGovernmentArea=null;
		
		
		public static String a_emailAgent=null;
		public static String a_organisationNameAgent=null;
		public static String a_phoneAgent=null;
		public static String a_agentTypeAgent=null;
		public static String a_agentTypeIDAgent=null;
		public static String a_categoryNameAgent=null;
		public static String a_categoryIDAgent=null;
		public static String a_houseNoAgent=null;
		public static String a_addressLineOneAgent=null;
		public static String a_addressLineTwoAgnt=null;
		public static String a_cityAgent=null;
		public static String a_stateOfResidentAgent=null;
		public static int a_stateOfOriginIDAgent=0;
		public static String a_stateOfOriginAgent=null;
		public static String a_stateOfResidentIDAgent=null;
		public static int a_lgaIDAgent=0;
		public static String a_lgaAgent=null;
		public static String a_phoneNumberAgent=null;
		public static String a_contactPersonName=null;
		public static String a_contactPersonPhone=null;
		public static String a_regDateAgent=null;
		
		public static String __CreatedBy=null;
		public static String __CountryCode=null;
		public static String __HouseNo=null;
		
		public static String __City=null;
		public static String   PayerUtin= null;
		public static String  PhoneNo=null;
		public static String validate_Phone=null;
		public static String __encodedImage=null;
	
}
