/*
 * Looks up a tax clearance certificate by the number in TccRequest.TCCNo_static and shows it on a
 * landscape screen. onCreate starts a MyTaskTcc that fetches JSON from the confirmation URL on a
 * worker thread, shows a progress dialog meanwhile, and registers itself in tasksTcc so onDestroy
 * can cancel it. onPostExecute reads "Status"; on "true" it hands the whole text to DisplyTccInfo,
 * which parses "Response", fills the labels, photo and tax table, and beeps, otherwise it beeps
 * and shows a not-found dialog. A logo flip chosen from the saved state name runs alongside,
 * independent of the fetch.
 */
package com.prilevan.ogunmobile.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.activity_bona.BaseActivity;
import com.prilevan.ogunmobile.app.model.TccResponseModel;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.remote.model.TccRequest;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;
import com.prilevan.ogunmobile.app.stateDetails.stateDetails;
import com.prilevan.ogunmobile.app.urls.stateURLs;
import com.prilevan.ogunmobile.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TccDisplayActivity extends BaseActivity {
	List<TccResponseModel> TccList;
	private ProgressDialog progressDialog;
	/**
	 * Filled by DisplyTccInfo from the "Response" object, one key each; Address is never assigned
	 * in the shown code.
	 */
	String TCCNo,UTIN,taxInfo,TaxOffice,name,organization,expdate,Picture,
			Address,Address1,BusinessClass,PayerType,IncomeSource;
	private View profilePic;
	/**
	 * Each successful display appends one model and nothing clears the list, so a second display
	 * leaves two entries.
	 */
	public ArrayList<TccResponseModel> Tcc_Item = new ArrayList<>();
	/**
	 * onSaveInstanceState always stores true under this key, so every restore sees it set.
	 */
	static String recreateKey = "IsRecreate";
	/**
	 * Last "Status" read by onPostExecute; stays null until a response parses, and keeps the
	 * earlier value if a later response fails to parse.
	 */
	String status=null;
	/**
	 * Static, so it is shared by every instance of this screen; onPostExecute and DisplyTccInfo
	 * both overwrite it with the same parsed response.
	 */
	static JSONObject jsonobject_Category;
	static JSONArray jsonarray_category;
	/**
	 * Every task started here, so onDestroy can cancel any still running; tasks are never removed,
	 * and cancelling a finished one has no effect.
	 */
	List<MyTaskTcc> tasksTcc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_tcc_display);
		profilePic = findViewById(R.id.profile_image);
		SetToolBar();

		// Must exist before requestDataTcc, because onPreExecute adds the task to it on the main
		// thread.
		tasksTcc = new ArrayList<>();
		// The number is appended to the base URL as-is, with no encoding.
		requestDataTcc(stateURLs.TCC_Confirmation_URL+ TccRequest.TCCNo_static);

		changeProfilePic();

		// This replaces the process-wide default handler, so uncaught exceptions from any thread
		// are logged from here on, then handed on to the handler it replaced.
		Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
	}

	/**
	 * Reads the state name from "stateCodeInfo" preferences, then for Ogun, Delta, Oyo or an empty
	 * name turns the view 90 degrees over 750 ms, swaps in the matching logo while it is edge-on,
	 * and turns it back with an overshoot. The names are distinct, so at most one branch runs; any
	 * other name leaves the image as it is, with no animation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void changeProfilePic() {
		SharedPreferences prefs3 = getSharedPreferences("stateCodeInfo",
				Context.MODE_PRIVATE);
		// Overwrites the shared static; a missing key yields the empty string, which picks the
		// generic image_logo below.
		stateDetails.stateName = prefs3.getString("stateName", "");
		if (stateDetails.stateName.equals("Ogun")) {
			profilePic.animate().rotationY(90).setDuration(750)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							((ImageView) profilePic)
									.setImageResource(R.drawable.logo_ogun);
							profilePic.animate().rotationY(0).setDuration(750)
							.setInterpolator(new OvershootInterpolator());
						}
					});
		}

		if (stateDetails.stateName.equals("Delta")) {
			profilePic.animate().rotationY(90).setDuration(750)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							((ImageView) profilePic)
									.setImageResource(R.drawable.logo_delta);
							profilePic.animate().rotationY(0).setDuration(750)
							.setInterpolator(new OvershootInterpolator());
						}
					});
		}

		if (stateDetails.stateName.equals("Oyo")) {
			profilePic.animate().rotationY(90).setDuration(750)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							((ImageView) profilePic)
									.setImageResource(R.drawable.logo_oyo);

							profilePic.animate().rotationY(0).setDuration(750)
									.setInterpolator(new OvershootInterpolator());
						}
					});
		}

		if (stateDetails.stateName.equals("")) {
			profilePic.animate().rotationY(90).setDuration(750)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							((ImageView) profilePic)
									.setImageResource(R.drawable.image_logo);
							profilePic.animate().rotationY(0).setDuration(750)
							.setInterpolator(new OvershootInterpolator());
						}
					});
		}

	}

	/**
	 * Overrides the BaseActivity hook with an empty body, so data passed to it is ignored here.
	 */
	@Override
	public void get_data(String data) {
		
	}

	/**
	 * Installs the layout's toolbar as the action bar with an up arrow, which
	 * onOptionsItemSelected treats as back.
	 */
	void SetToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		}
	}

	void LoadInformation() {

	}

	void InitialiseView() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no items are added to the menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(recreateKey, true);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Because the key is always saved as true, this is true on every restore; both methods
		// called here have empty bodies, so the restore path changes nothing.
		Boolean isRecreate = savedInstanceState.getBoolean(recreateKey);
		if (isRecreate) {
			// Activity was re-created from a saved state
			LoadInformation();
			InitialiseView();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Parses the response text itself rather than reusing the caller's parse. Every key is read
	 * with getString, which throws when a key is missing; the catch below then logs it, and views
	 * set before the failing key keep their new text while the rest stay as they were.
	 */
	protected void DisplyTccInfo(String result) {
		try {
			
			jsonobject_Category = new JSONObject(result);
			String Status = jsonobject_Category.getString("Status");
			if (Status.equals("true")) {
				// getString then a second parse accepts either an embedded JSON string or a nested
				// object, since getString turns an object into its JSON text.
				String jsonobject_rt = jsonobject_Category.getString("Response");
				 JSONObject item = new JSONObject(jsonobject_rt);
				 TCCNo = item.getString("TCCNo");
				 UTIN = item.getString("UTIN");
				 taxInfo = item.getString("taxInfo");
				 TaxOffice = item.getString("TaxOffice");
				 name = item.getString("name");
				 organization = item.getString("organization");
				 expdate =item.getString("expdate");
				 Picture =item.getString("Picture");
				 // Only Address1 is read here, and the address label shows it.
				 Address1 = item.getString("Address1");
				 BusinessClass = item.getString("BusinessClass");
				 PayerType = item.getString("PayerType");
				 IncomeSource = item.getString("IncomeSource");
				// The model is filled from the fields just read and then used as the source for
				// every label below.
				TccResponseModel add = new TccResponseModel();
				
				add.setTCCNo(TCCNo);
				add.setUTIN(UTIN);
				add.settaxInfo(taxInfo);
				add.setTaxOffice(TaxOffice);
				add.setname(name);
				add.setorganization(organization);
				add.setexpdate(expdate);
				add.setPicture(Picture);
				add.setAddress1(Address1);
				add.setBusinessClass(BusinessClass);
				add.setPayerType(PayerType);
				add.setIncomeSource(IncomeSource);

				Tcc_Item.add(add);


				TextView lblName = (TextView) findViewById(R.id.payer_name);
				TextView lblAddress = (TextView) findViewById(R.id.payer_address);
				TextView lblTCCNO = (TextView) findViewById(R.id.tcc_no);
				TextView lblUTIN = (TextView) findViewById(R.id.utin);
				TextView lblBusinessClass = (TextView) findViewById(R.id.business_name);
				TextView lblIncomeScource = (TextView) findViewById(R.id.income_scource);
				TextView lbltaxOffice = (TextView) findViewById(R.id.tax_office);
				TextView lblexpDate = (TextView) findViewById(R.id.expiry_date);
				TableLayout tblLayout = (TableLayout) findViewById(R.id.table_layout);

				lblName.setText(add.getname());
				lblAddress.setText(add.getAddress1());
				lblTCCNO.setText(add.getTCCNo());
				lblUTIN.setText(add.getUTIN());
				lblBusinessClass.setText(add.getBusinessClass());
				lblIncomeScource.setText(add.getIncomeSource());
				lbltaxOffice.setText(add.getTaxOffice());
				lblexpDate.setText(add.getexpdate());

				if(add.getPicture()!=null) {
					// The picture string is decoded by Utils.StringToBitMap and replaces the image
					// in payer_photo.
					Bitmap bitmap = Utils.StringToBitMap(add.getPicture());
					ImageView img = (ImageView) findViewById(R.id.payer_photo);
					img.setImageBitmap(bitmap);
				}

				// Fill the table only while it holds nothing but its first row
				ArrayList<TccResponse.TaxInformation> tax_info = Utils.ParserTaxInfo(add.gettaxInfo());
				// A null or empty parse result leaves the table untouched; the child-count check
				// keeps a later call from adding the rows again once the table holds more than its
				// first row.
				if (tax_info != null && tax_info.size() > 0 && tblLayout.getChildCount() == 1) {
					Utils.BuildTaxInfoTable(this, tblLayout, tax_info);
				}

				// The same beep plays on the failure path, so the sound alone doesn't tell the two
				// outcomes apart.
				MediaPlayer mp = MediaPlayer.create(this, R.raw.softbeep);
				mp.start();
			} else {
				MediaPlayer mp = MediaPlayer.create(this, R.raw.softbeep);
				mp.start();
				// The dialog can't be dismissed by back or outside touch; its button has an empty
				// handler and simply closes it.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Tcc Fetch Delayed..");
				alertDialogBuilder
						.setMessage("TCC unable to Load...")
						.setCancelable(false)
						.setPositiveButton("Ok Thanks",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			
			
		} catch (Exception e) {
			// getMessage() can be null, and Log.e would throw on a null message.
			Log.e("Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

	}

	/**
	 * cancel(true) also interrupts a running doInBackground, and a cancelled AsyncTask skips
	 * onPostExecute, so no answer reaches views of a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		// A request still running when the screen goes has no screen to show its answer on.
		for (MyTaskTcc task : tasksTcc) {
			task.cancel(true);
		}
		// execute() runs onPreExecute synchronously on the calling thread, so the dialog already
		// exists once onCreate has returned.
		progressDialog.dismiss();
		super.onDestroy();
	}

	private void requestDataTcc(String uri) {
		// An AsyncTask instance can run only once, so each request gets a new task.
		MyTaskTcc task = new MyTaskTcc();
		task.execute(uri);
	}

	/**
	 * Fetches the TCC JSON off the main thread. The progress dialog is created in onPreExecute and
	 * dismissed in onPostExecute on both paths, or in onDestroy when the screen goes first.
	 */
	private class MyTaskTcc extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(TccDisplayActivity.this);
			progressDialog.setMessage("TCC No: " + TccRequest.TCCNo_static + " Processing Verification");
			progressDialog.setIcon(R.drawable.localgovticn);
			progressDialog.show();
			// Touches outside don't close it, but the back key still can, since cancelable is left
			// at its default.
			progressDialog.setCanceledOnTouchOutside(false);

			tasksTcc.add(this);

		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on the worker thread and touches no views; whatever HttpManager.getData returns
			// goes straight to onPostExecute.
			return HttpManager.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
	
			try {
				// A null or non-JSON result throws here and is caught, leaving status unchanged;
				// on the first request that means null, so the not-found path runs.
				jsonobject_Category = new JSONObject(result);
				status = jsonobject_Category.getString("Status");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// Putting the literal first keeps a null status from throwing.
			if ("true".equals(status)) {
					// The dialog stays up until the views are filled.
					DisplyTccInfo(result);
					progressDialog.dismiss();
			} else {
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.softbeep);
				mp.start();
				progressDialog.dismiss();
				NotFound();
			}
		
	      
		}

		@Override
		protected void onProgressUpdate(String... values) {
		
		}

	}

	/**
	 * Shows a SweetAlert naming the requested number, e.g. "For Tcc No : 12345"; OK closes it with
	 * an animation and then leaves the screen, while the cancel button has no listener set here.
	 */
	void NotFound() {
		String s_Msg = String.format("For Tcc No : %s", TccRequest.TCCNo_static);
		SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("Oops!,No Information Found")
				.setContentText("" + s_Msg)
				.setConfirmText("OK")
				.showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
						TccDisplayActivity.this.onBackPressed();
					}
				});
		dialog.show();

	}

	/**
	 * Logs the thread name, message and stack, then passes the exception on to the handler that
	 * was current when this one was built.
	 */
	private static class MyThreadUncaughtExceptionHandler implements
			Thread.UncaughtExceptionHandler {
		/**
		 * Captured when the handler is constructed, so each onCreate wraps whatever is installed,
		 * including one from an earlier visit; after two visits an exception is logged twice
		 * before reaching the first handler.
		 */
		private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("Oops",
					"Received exception '"
							+ ex.getMessage()
							+ "' from thread "
							+ thread.getName(), ex);
			// With no previous handler, the exception is only logged.
			if (previous != null) previous.uncaughtException(thread, ex);

		}
	}


}
