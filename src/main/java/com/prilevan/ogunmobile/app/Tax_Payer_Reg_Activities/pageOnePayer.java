/*
 * Runs the first page of taxpayer registration. It downloads a lookup JSON object on a background
 * thread, fills the payer-type and title spinners from it, then validates the typed personal
 * details before opening pageTwoPayer. DownloadJSON creates the shared static lists, loadTaxPayer
 * and loadTitle fill them and save each Name/Value pair in a SharedPreferences file named after
 * the Name, and onPostExecute binds the lists to the spinners. The selection listeners read those
 * files back to set the ids in Variables. get_PageOne writes the typed values to Variables on a
 * successful Next, and post_to_pageOne shows them again when the page is recreated.
 */
package com.prilevan.ogunmobile.app.Tax_Payer_Reg_Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.utils.Utils;
import com.prilevan.ogunmobile.app.remote.model.GlobalVariabes;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.JSONGetFunction;
import com.prilevan.ogunmobile.app.spinnerLookup2nd.SpinnerLookup;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class pageOnePayer extends AppCompatActivity
{
	/**
	 * Preference key that didUserSeeDrawer reads and markDrawerSeen writes; it holds a boolean
	 * that defaults to false.
	 */
	private static final String FIRST_TIME = "first_time";
	/**
	 * These views are static and are reassigned by findViewById in every onCreate, so they refer
	 * to the most recently created page.
	 */
	public static EditText etEmail;
	public static EditText etSurname,etFirstName,etOtherNames,etPhoneNo;
	public static Spinner spinPayerType,spinTitle;              
	ProgressDialog pd;
	ObjectAnimator textColorAnim;
	/**
	 * PayerTitle_Position holds the title spinner's last selected index, where 0 is the
	 * placeholder row.
	 */
	public static int PayerTitle_Position,PayerType_Position;          
	/**
	 * Any failing check in the Next click handler sets this, and the same click clears it again,
	 * so each click is judged from scratch.
	 */
	Boolean flag = false;                                      
	public String payertype_name,title_name;               
	public static Activity fa_One;
	
	public static Button btnNext_PageOne;
	
	private Toolbar toolbar;
	////////////////////////////////////////
	//Global Declaration
	static JSONArray jsonarray_payerType,jsonarray_Title;
    static JSONObject jsonobject;                             
    static ArrayList<SpinnerLookup> lookup;                      
    static ArrayList<String> payerType_List,title_List;                         
	private static final String TAG = "AnimationStarter";
	///////////////////////////////////  
	
		private boolean mUserSawDrawer = false;
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_page_one);
			
			toolbar = (Toolbar) findViewById(R.id.app_bar);
    		fa_One = this;
    		setSupportActionBar(toolbar);                  
    		getSupportActionBar().setHomeButtonEnabled(true);                  
    		getSupportActionBar().setDisplayHomeAsUpEnabled(true);                  
    		getSupportActionBar().setTitle(stateDetails.stateName+" State "+stateDetails.AppName);

			spinPayerType = (Spinner)findViewById(R.id.spinPayerType);
			spinTitle = (Spinner)findViewById(R.id.spinTitle);					
			
			etPhoneNo  = (EditText)findViewById(R.id.etPhoneNo);
			etSurname = (EditText)findViewById(R.id.etSurname);
			etFirstName = (EditText)findViewById(R.id.etFirstName);
			etOtherNames = (EditText)findViewById(R.id.etOtherNames);			
			etEmail = (EditText)findViewById(R.id.etEmail);
            btnNext_PageOne = (Button) findViewById(R.id.btnNext_PageOne);
            btnNext_PageOne.setOnClickListener(PageOne_to_Two);
            // Starts the download, which binds the spinners later. Until onPostExecute runs, the
            // spinners have no adapter and no selected item.
            loaadSpinners();
    		// Installs the logging handler as the default for threads. The handler is built here,
    		// so it captures whatever default was set before this call.
    		Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
			post_to_pageOne();                             
			// This runs after post_to_pageOne, so the phone number from GlobalVariabes replaces
			// the one restored from Variables.
			etPhoneNo.setText(GlobalVariabes.PhoneNo);
			blinkText2();
		}
		
		
		/**
		 * Logs an uncaught exception with its thread name, then passes it to the earlier default
		 * handler so the usual crash handling still happens.
		 */
		private static class MyThreadUncaughtExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler {
			private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			public void uncaughtException(Thread thread, Throwable ex) {
			
				Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(), ex);
				// If there was no earlier handler, the exception is only logged.
				if (previous != null) previous.uncaughtException(thread, ex);
			
			}
		}
		
		/**
		 * Makes the welcome text blink and change colour at the same time. The alpha animation
		 * fades it in over 300 ms after a 200 ms delay and back out again, forever, while the
		 * colour animator swings between green and black over one second each way.
		 */
		public void blinkText2()
		{
			
			TextView myText =(TextView)findViewById(R.id.welcome);
	         
	         Animation anim = new AlphaAnimation(0.0f, 1.0f);
	         anim.setDuration(300); //You can manage the time of the blink with this parameter
	         anim.setStartOffset(200);
	         anim.setRepeatMode(Animation.REVERSE);
	         anim.setRepeatCount(Animation.INFINITE);
	         myText.startAnimation(anim);
	         
	         textColorAnim = ObjectAnimator.ofInt(myText, "textColor", Color.GREEN,Color.BLACK);
	         textColorAnim.setDuration(1000);
	         // ArgbEvaluator blends each colour channel separately. Interpolating the packed int
	         // directly would pass through unrelated colours between green and black.
	         textColorAnim.setEvaluator(new ArgbEvaluator());
	         textColorAnim.setRepeatCount(ValueAnimator.INFINITE);
	         textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
	         textColorAnim.start();
	        
		}
		
		@Override
		protected void onDestroy()
		{
			// The colour animator repeats forever, so it is cancelled here to stop it updating the
			// view after the page is gone.
			textColorAnim.cancel();
			super.onDestroy();
		}
		
		

		/**
		 * When offline, no download starts, so the spinners stay empty and the Next handler
		 * reports them as not selected. The user gets a toast, a beep and a dialog whose OK button
		 * only closes it.
		 */
		private void loaadSpinners() 
		{
			
		if(isOnline())
		{
			new DownloadJSON().execute();
		}
	 else
		{
	        	Toast.makeText(getApplicationContext(), "Network isn't available", Toast.LENGTH_SHORT).show();
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);
				mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
				mp.start();
      	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
      	    	builder.setMessage("Network isn't available!")
      	    			.setTitle("Oops !!!")
      	           		.setIcon(R.drawable.cancel_icon)
      	           		.setCancelable(false)
      	           		.setPositiveButton("OK",new DialogInterface.OnClickListener() 
      	           		{
      	    	           	public void onClick(DialogInterface dialog, int id)
      	    	           	{
      	    	           		dialog.cancel();
      	    	           	}
      	           		});
     	    	
      	    	AlertDialog alert = builder.create();
      	    	alert.show();
      	}
		}
		
		private boolean didUserSeeDrawer()        
		{
			         
			// Reads with a default of false, so the answer is false until markDrawerSeen has run.
			mUserSawDrawer = PreferenceManager.getDefaultSharedPreferences(this) 
			.getBoolean(FIRST_TIME, false);
			return mUserSawDrawer;
		}
	
		private void markDrawerSeen() 
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			mUserSawDrawer = true;
			// apply writes to disk asynchronously but updates the in-memory preferences at once.
			sharedPreferences.edit().putBoolean(FIRST_TIME, mUserSawDrawer).apply();
		}
	
		public void fetchRecord()             
		{
		}
	
		
	
	//////////////////////////////////////
	public void loadTaxPayer()
	{
		try
		{
	          //Create an array 
		    jsonarray_payerType = jsonobject.getJSONArray("PayerType");
	        payerType_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_payerType.length(); i++)
            {
            	JSONObject json_obj = jsonarray_payerType.getJSONObject(i);

            	//Create strings to capture json data
            	String name_ =json_obj.getString("Name");
            	String value_ =json_obj.getString("Value");
            	
            	SpinnerLookup spinnerLookup = new SpinnerLookup();
            	spinnerLookup.setName(name_);
            	spinnerLookup.setValue(value_);
        		lookup.add(spinnerLookup);
        		payerType_List.add(name_);
            
        		//Saving payer type details to Shared Preference
        		SharedPreferences sharedPref =getSharedPreferences(name_, Context.MODE_PRIVATE);
        		SharedPreferences.Editor editor = sharedPref.edit();
        		editor.putString("Name", name_);
        		editor.putString("Value", value_);
        		editor.apply();
            }
             }
		catch (Exception e) 
		{
          Log.e("Error", e.getMessage());
          e.printStackTrace();
        }

   }
  

    /**
     * Hands payerType_List to the adapter, so it must run on the UI thread after loadTaxPayer;
     * onPostExecute calls it there.
     */
    public void Bind_TaxPayer_To_Spinner()
    {
    	spinPayerType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, payerType_List));
	        
    	spinPayerType.setOnItemSelectedListener(
	        		new AdapterView.OnItemSelectedListener() 
	        		{
	            @Override
	            public void onItemSelected(AdapterView<?> arg0,
	                View arg1, int position, long arg3)               
	                    {
	            	       	                        
	            	payertype_name =spinPayerType.getSelectedItem().toString();                
	                
	            	// On the placeholder row, Variables is left as it was, so a previously chosen
	            	// type and its id remain.
	            	if(payertype_name != "-Please Select-")
	            	{
	            	SharedPreferences sharedPref =getSharedPreferences(payertype_name, Context.MODE_PRIVATE);
	            	Variables.__payerType =sharedPref.getString("Name","");
	            	// The stored Value must be a decimal integer. If the file holds no Value, the
	            	// empty default makes parseInt throw NumberFormatException.
	            	Variables.__TaxPayerTypeId =Integer.parseInt(sharedPref.getString("Value", ""));
	                }      
	                }
	            @Override
	            public void onNothingSelected(AdapterView<?> arg0) 
	            {
	            	 
	            }          
	        	});
        }                    
	///////////////////////////////////////////////////////////////////////////
	
	public void loadTitle()
	{
		try
		{
	          //Create an array 
		    jsonarray_Title = jsonobject.getJSONArray("Title");
	        title_List.add("-Please Select-");
            for (int i = 0; i < jsonarray_Title.length(); i++)
            {
            	JSONObject json_obj = jsonarray_Title.getJSONObject(i);

            	//Create strings to capture json data
            	String name_ =json_obj.getString("Name");
            	String value_ =json_obj.getString("Value");
            	
            	SpinnerLookup spinnerLookup = new SpinnerLookup();
            	spinnerLookup.setName(name_);
            	spinnerLookup.setValue(value_);
        		lookup.add(spinnerLookup);
        		title_List.add(name_);
        
        		//Saving Title details to Shared Preference
        		SharedPreferences sharedPref =getSharedPreferences(name_, Context.MODE_PRIVATE);
        		SharedPreferences.Editor editor = sharedPref.edit();
        		editor.putString("Name", name_);
        		editor.putString("Value", value_);
        		editor.apply();
            }
             }
		catch (Exception e) 
		{
          Log.e("Error", e.getMessage());
          e.printStackTrace();
        }
   }
	

       /**
        * Binds title_List and records each selection. Like the payer-type binder, it runs from
        * onPostExecute on the UI thread.
        */
       public void Bind_Title_To_Spinner()
       {
    	    
    	   spinTitle.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, title_List));
	        
    	   spinTitle.setOnItemSelectedListener(
    			   new AdapterView.OnItemSelectedListener()
    			   {
    		   @Override
	            public void onItemSelected(AdapterView<?> arg0,
	                View arg1, int position, long arg3)
	            {
	            	
	            	PayerTitle_Position = position;                
	            	title_name =spinTitle.getSelectedItem().toString();                
	               
	            	if(title_name != "-Please Select-")
	            	{
	            	
	            	SharedPreferences sharedPref =getSharedPreferences(title_name, Context.MODE_PRIVATE);
		        	Variables.__title=sharedPref.getString("Name","");
	                Variables.__TitleId=Integer.parseInt(sharedPref.getString("Value", ""));
	            	}
	         }                   
 
	            @Override
	            public void onNothingSelected(AdapterView<?> arg0)
	            {
	            	              
	            }          
	         });   
		}
       
	
	
	/////////////////////////////////////////////////////////////////////////////
	private class DownloadJSON extends AsyncTask<Void, Void, Void>
	{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			    // Create a progressdialog
			    pd = new ProgressDialog(pageOnePayer.this);
			    pd.setTitle("Fetching Parameters");
			    pd.setMessage("Loading...Please wait");
			    // The dialog cannot be cancelled, so the user cannot touch the page until
			    // onPostExecute dismisses it.
			    pd.setCancelable(false);
			    // Show progressdialog
			    pd.show();
			}
	 
			@Override
			protected Void doInBackground(Void... params)
			{
			  //Create an array to populate the data
		      lookup = new ArrayList<SpinnerLookup>();
		      payerType_List = new ArrayList<String>();		
		      title_List = new ArrayList<String>();	

			 // Every space is removed from the whole URL, including any inside the base URL or the
			 // state code.
			 String url = (stateURLs.TaxSmartURL +"payer/lookup/"+stateDetails.stateCode+"/").replace(" ", "");
              jsonobject = JSONGetFunction.getJSONfromURL(url);               
			    //Load TaxPayer type
			     pageOnePayer.this.loadTaxPayer();    
			    //Load Title
			    pageOnePayer.this.loadTitle();	
			    return null;
			}
	 
			@Override
		    protected void onPostExecute(Void args)
			{
		        //Close the progressdialog
			   pd.dismiss();
			   pageOnePayer.this.Bind_TaxPayer_To_Spinner();	//Load TaxPayer Types		     
			   pageOnePayer.this.Bind_Title_To_Spinner();
			}
	}
	///////////////////////////Making onOptionMenu Available/////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.email, menu);                 
        return true;
    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_Refresh)
        {
            return true;
        }

        // The toolbar's up arrow acts like the back button.
        if(id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
        return super.onOptionsItemSelected(item);
    }

    //////////////////////////////////////	
		private View.OnClickListener PageOne_to_Two =new View.OnClickListener() 
		{
				public void onClick(View view) 
				{ 
				if (view.getId() == R.id.btnNext_PageOne)
	    		{
				    	
		    				if (etEmail.length() <= 0)
		    				{
		    					etEmail.setError("Email Address is required");
			    				flag =true;
			    				etEmail.requestFocus();
			    				
		    				}	    								    				
		    				if (etOtherNames.length() <= 0)
		    				{
		    					etOtherNames.setError("Other Names is required");
			    				flag =true;
			    				etOtherNames.requestFocus();
		    				}
		    				if (etFirstName.length() <= 0)
		    				{
		    					etFirstName.setError("First Name is required");
			    				flag =true;
			    				etFirstName.requestFocus();
		    				}
		    				if (etSurname.length() <= 0)
		    				{
		    					etSurname.setError("Surname is required");
			    				flag =true;
			    				etSurname.requestFocus();
		    				}
		    				// Reference comparison with the placeholder literal, as in the
		    				// listeners. A spinner left without items, when the download failed,
		    				// has no selected item and counts as not chosen.
		    				if (spinTitle.getSelectedItem()==null || spinTitle.getSelectedItem().toString()=="-Please Select-")
		    				{
			    				flag =true;
			    				spinTitle.requestFocus();
			    				Toast.makeText(getApplicationContext(), "Please Select Title", Toast.LENGTH_SHORT).show();
		    				}
		    				if (spinPayerType.getSelectedItem()==null || spinPayerType.getSelectedItem().toString()=="-Please Select-")
		    				{
			    				flag =true;
			    				spinPayerType.requestFocus();
			    				Toast.makeText(getApplicationContext(), "Please Select Payer Type", Toast.LENGTH_SHORT).show();
		    				}
		    				if (etPhoneNo.length() <= 0)
		    				{
		    					etPhoneNo.setError("Telephone No is required");
			    				flag =true;
			    				etPhoneNo.requestFocus();
		    				}	    				
		    				
		    				// The format check runs even when the field is empty. If
		    				// emailValidator rejects the empty string, this message replaces
		    				// "Email Address is required".
		    				String mail =String.valueOf(etEmail.getText());
		    				
		    				Boolean x=Validator.emailValidator(mail);
		    				
		    				if (!x)
		    				{
		    					etEmail.setError("Email Address Not in the right Format");
			    				flag =true;
			    				etEmail.requestFocus();
		    				}	    				
		    					    		            	        		            	        		            

                     // On success, the values are copied into Variables before pageTwoPayer
                     // starts, so the next page can read them from there.
                     if(flag == true)
		    				{
			    				flag =false;
		    				}
		    				else
		    				{
		    				get_PageOne();
		    				
		    	        	Intent intent = new Intent(pageOnePayer.this,pageTwoPayer.class);    					
		    	        	// With CLEAR_TOP, if pageTwoPayer is already in the task, the
		    	        	// activities above it are closed and that instance is brought forward
		    	        	// instead of a second one being stacked.
		    	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	        	startActivity(intent);
		    				}
		    				
		    				   
	    		}  
			
			} 
	    	};
	    	
	    	
	    	
	    	
	    	/**
	    	 * Copies the five text fields into Variables; post_to_pageOne does the reverse.
	    	 */
	    	public void get_PageOne()
	    	{
				Variables.__phoneNumber = etPhoneNo.getText().toString();
				Variables.__lastName = etSurname.getText().toString();
				Variables.__firstName = etFirstName.getText().toString();
				Variables.__otherNmaes =etOtherNames.getText().toString();
				Variables.__eEmailAddress = etEmail.getText().toString();	
	    	}
	    	
	    	/**
	    	 * Fills the text fields from Variables. On a first visit the values are null, which
	    	 * TextView shows as an empty box.
	    	 */
	    	public void post_to_pageOne()
	    	{
				etPhoneNo.setText(Variables.__phoneNumber);
				etSurname.setText(Variables.__lastName);
				etFirstName.setText(Variables.__firstName);
				etOtherNames.setText(Variables.__otherNmaes);
				etEmail.setText(Variables.__eEmailAddress);
	    	}
	    	
	    	
	    	/**
	    	 * A network that is still connecting also counts as online, so the download can start
	    	 * and still fail.
	    	 */
	    	protected boolean isOnline() 
	    	{
	    	    ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    	    {	    	    	
	    	        return true;
	    	    }
	    	    return false;
	    	 }	    	
}
