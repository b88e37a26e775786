/*
 * Collects a gross income and up to five deduction amounts, asks a tax server for the tax on the
 * year before the chosen assessment year, and shows the returned tax and reliefs. onCreateView
 * binds the inputs and buttons, and onClick routes each press by view id: the search button
 * validates and calls ConnectToServer, and each help button toggles its own tooltip while closing
 * the rest. MyTaskTax fetches the reply off the UI thread and parses it into TaxDispayList, which
 * DisplyReceiptInfo reads to fill the result area and open a result dialog. The six tooltip fields
 * are shared state, where non-null means that tooltip is showing, and onToolTipViewClicked resets
 * them all.
 */
package com.prilevan.ogunmobile.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.prilevan.ogunmobile.app.R;
import com.prilevan.ogunmobile.app.adapters.DeductionTypeAdapter;
import com.prilevan.ogunmobile.app.model.TaxResponseModel;
import com.prilevan.ogunmobile.app.parsers.HttpManager;
import com.prilevan.ogunmobile.app.parsers.TaxJSONParser;
import com.prilevan.ogunmobile.app.remote.model.DeductionType;
import com.prilevan.ogunmobile.app.remote.model.GenericJsonResponse;
import com.prilevan.ogunmobile.app.remote.model.TaxReturns;
import com.prilevan.ogunmobile.app.utility.spokenTexts;
import com.prilevan.ogunmobile.app.utils.MGAsyncTask;
import com.prilevan.ogunmobile.app.utils.NumberTextWatcher;
import com.prilevan.ogunmobile.app.utils.TRACE;
import com.prilevan.ogunmobile.app.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelfAssessmentFragment extends Fragment  implements View.OnClickListener,ToolTipView.OnToolTipViewClickedListener {
	/**
	 * Parsed server reply, written only in MyTaskTax.onPostExecute and read by DisplyReceiptInfo;
	 * it stays null until a reply arrives.
	 */
	List<TaxResponseModel> TaxDispayList;
	
	Spinner spinnerYear;
	LinearLayout resultLinearLayout;
	/**
	 * Year sent in the request: the spinner's year minus one, set by ConnectToServer.
	 */
	public  int _year;
	/**
	 * Income and deduction as BigDecimal; their toString forms become path segments of the request
	 * URL.
	 */
	public BigDecimal _income;
	public BigDecimal _deduction;
	 EditText txtIncome; 
	 /**
	  * Income parsed from txtIncome with commas removed, e.g. "1,500,000" gives 1500000.0.
	  */
	 public Double incomeValue;
	 public Double deductionValue;
	 /**
	  * Set to 1 when the view is built and to 2 when a search starts.
	  */
	 int transType;
	 ListView listview;
	 TaxReturns taxRetuns;
	 GenericJsonResponse genericResponse;
	 MGAsyncTask task;
	 private View viewInflate;
	 
	
	 EditText etPension;
	 EditText etHealthInsurance;
	 EditText etHousingFund;
	 EditText etLifeAssurance;
	 EditText etGratuity;
	 
	 Button cmdPension;
	 Button cmdHealthInsurance;
	 Button cmdHousingFund;
	 Button cmdLifeAssurance;
	 Button cmdGratuity;
	 Button cmdGross;
	 /**
	  * Each tooltip field is non-null only while its tooltip is on screen; onClick relies on that
	  * to decide between showing and removing.
	  */
	 private ToolTipView mgrossToolTipView;
	 private ToolTipView mpensionToolTipView;
	 private ToolTipView mhealthInsuranceToolTipView;
	 private ToolTipView mhousingFundToolTipView;
	 private ToolTipView mlifeAssuranceToolTipView;
	 private ToolTipView mgratuityFundToolTipView;
	 
	 /**
	  * Container that hosts the tooltips; showToolTipForView anchors each one to its help button.
	  */
	 private ToolTipRelativeLayout mToolTipFrameLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Kept in a field because the later methods look up their views through viewInflate rather
		// than getView().
		viewInflate = inflater.inflate(
				R.layout.fragment_self_assessment, container, false);
		
		
		
		// Every entry in the year array must parse as an integer, since onItemSelected and
		// ConnectToServer both call Integer.parseInt on the selection.
		Spinner  assYear =	(Spinner) viewInflate.findViewById(R.id.spinner1);
		// Create an ArrayAdapter using the string array and a default spinner layout
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				        R.array.assYear_arrays,   R.layout.spinner_item);
				// Apply the adapter to the spinner
			   assYear.setAdapter(adapter);
			   
				txtIncome =	(EditText) viewInflate.findViewById(R.id.txtIncome);
				// The same watcher goes on all six amount fields; text is read back later with
				// commas stripped before parsing, so grouped values such as "50,000" still parse.
				txtIncome.addTextChangedListener(new NumberTextWatcher(txtIncome));
				
				etPension = (EditText) viewInflate.findViewById(R.id.etPension);
				etPension.addTextChangedListener(new NumberTextWatcher(etPension));
				
				etHealthInsurance= (EditText) viewInflate.findViewById(R.id.etHealthInsurance);
				etHealthInsurance.addTextChangedListener(new NumberTextWatcher(etHealthInsurance));
				
				etHousingFund= (EditText) viewInflate.findViewById(R.id.etHousingFund);
				etHousingFund.addTextChangedListener(new NumberTextWatcher(etHousingFund));
				
				etLifeAssurance= (EditText) viewInflate.findViewById(R.id.etLifeAssurance);
				etLifeAssurance.addTextChangedListener(new NumberTextWatcher(etLifeAssurance));
				
				etGratuity= (EditText) viewInflate.findViewById(R.id.etGratuity);
				etGratuity.addTextChangedListener(new NumberTextWatcher(etGratuity));
				
			   // All six help buttons and the search button share this fragment's onClick, which
			   // tells them apart by view id.
			   cmdPension =	(Button) viewInflate.findViewById(R.id.cmdPension);
			   cmdPension.setOnClickListener(this);
			   
			   cmdHealthInsurance =	(Button) viewInflate.findViewById(R.id.cmdHealthInsurance);
			   cmdHealthInsurance.setOnClickListener(this);
			   
			   cmdHousingFund =	(Button) viewInflate.findViewById(R.id.cmdHousingFund);
			   cmdHousingFund.setOnClickListener(this);
			   
			   cmdLifeAssurance =	(Button) viewInflate.findViewById(R.id.cmdLifeAssurance);
			   cmdLifeAssurance.setOnClickListener(this);
			   
			   cmdGratuity =	(Button) viewInflate.findViewById(R.id.cmdGratuity);
			   cmdGratuity.setOnClickListener(this);
			   
			   cmdGross =	(Button) viewInflate.findViewById(R.id.cmdGross);
			   cmdGross.setOnClickListener(this);
			   
			   listview =	(ListView) viewInflate.findViewById(R.id.listview);
			   // Lets focusable views inside list rows take focus instead of the row itself.
			   listview.setItemsCanFocus(true);
			  
			   
				 Button search =	(Button) viewInflate.findViewById(R.id.btnSearch);
				 search.setOnClickListener(this);
					
				resultLinearLayout =	(LinearLayout) viewInflate.findViewById(R.id.ResultLinearLayout);
				// Kept hidden until DisplyReceiptInfo has a parsed result to show.
				resultLinearLayout.setVisibility(View.GONE);
				
				mToolTipFrameLayout = (ToolTipRelativeLayout) viewInflate.findViewById(R.id.activity_main_tooltipframelayout);
				// Same view as assYear, stored in a field so ConnectToServer can read the current
				// selection.
				spinnerYear = (Spinner) viewInflate.findViewById(R.id.spinner1);
				
				spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {
						TextView year = (TextView) viewInflate.findViewById(R.id.txtYear);
						TextView year2 = (TextView) viewInflate.findViewById(R.id.txtYear2);
						// Both labels show the year before the selection; picking "2016" shows
						// "2015" in txtYear and txtYear2.
						int yr = Integer.parseInt(parent.getItemAtPosition(pos).toString());
						
						
						year.setText(String.format("%d", yr-1));
						year2.setText(String.format("%d", yr-1));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
					});
			 
				 // taxList holds the MyTaskTax instances still running; each adds itself in
				 // onPreExecute and removes itself in onPostExecute.
				 transType = 1;
				 taxList = new ArrayList<MyTaskTax>();
		return viewInflate;
	}
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Fills the list with the five fixed deduction rows, each starting at 0.0.
		this.LoadListView(this.getDeductionTypes());
		
		// This replaces the process-wide default handler, not one tied to this fragment, and it
		// does so each time the view is created. Uncaught exceptions on any thread without its own
		// handler then reach the log through MyThreadUncaughtExceptionHandler, which hands them on.
		Thread.setDefaultUncaughtExceptionHandler(new MyThreadUncaughtExceptionHandler());
	}
	
	/**
	 * The adapter must be set before the height call, because Utils sizes the list from the
	 * children the adapter supplies.
	 */
	void LoadListView(List<DeductionType> list){
		
		  listview.setAdapter(new DeductionTypeAdapter(this.getActivity(),list));
		  Utils.setListViewHeightBasedOnChildren(listview);
		     
		   }
	
	/**
	 * Builds a new list on each call, with ids 1 to 5 and every amount at zero.
	 */
	List<DeductionType> getDeductionTypes(){
		
		List<DeductionType> list = new ArrayList<DeductionType>();
		DeductionType model = new DeductionType(1,"Pension",00.00);
		list.add(model);
		DeductionType model1 = new DeductionType(2,"Health Insurance",00.00);
		list.add(model1);
		DeductionType model2 = new DeductionType(3,"Housing Fund",00.00);
		list.add(model2);
		DeductionType model3 = new DeductionType(4,"Life Assurance",00.00);
		list.add(model3);
		DeductionType model4 = new DeductionType(5,"Gratuities",00.00);
		list.add(model4);
		
		return list;
	}
	
	
	/**
	 * Replaced with a new empty list in onCreateView and again on each search.
	 */
	List<MyTaskTax> taxList;

	@Override
	public void onClick(View v) {
		// The branches are separate ifs, but each compares against a different id, so one press
		// runs at most one branch.
		int id = v.getId();

		// A failed check leaves the earlier results and taxList unchanged, because the method
		// returns first.
		if(id == R.id.btnSearch){
			if(!PerformValidation())
			{
				return;
			}
			// Old results are hidden before the new request, so a failed lookup does not leave
			// stale figures on screen.
			resultLinearLayout.setVisibility(View.GONE);
			transType = 2;
			taxList = new ArrayList<MyTaskTax>();
			ConnectToServer();
		}

		
		// A second press on the same button removes its tooltip; in either case every other open
		// tooltip is removed, so at most one shows at a time.
		if(id == R.id.cmdPension){
			if(mpensionToolTipView == null){
				 pensionTooltip(spokenTexts.Pension );
			}
			else{
				
			mpensionToolTipView.remove();
		    mpensionToolTipView = null;
		 
			}
			
			 if(mhealthInsuranceToolTipView != null)
			 {
				 mhealthInsuranceToolTipView.remove();
				 mhealthInsuranceToolTipView = null;
			  
			 }
			 if(mhousingFundToolTipView != null)
			 {
				 mhousingFundToolTipView.remove();
				 mhousingFundToolTipView = null;
			 }
			
			 if(mlifeAssuranceToolTipView != null)
			 {
				 mlifeAssuranceToolTipView.remove();
				 mlifeAssuranceToolTipView = null;
			 }
			 if(mgratuityFundToolTipView != null)
			 {
				 mgratuityFundToolTipView.remove();
				 mgratuityFundToolTipView = null;
			 }
			 if(mgrossToolTipView != null)
			 {
				 mgrossToolTipView.remove();
				 mgrossToolTipView = null;
			 }
			
		}
             
		// Same toggle as the pension branch, for the health insurance tooltip.
		if(id == R.id.cmdHealthInsurance){
			if(mhealthInsuranceToolTipView == null){
				healthInsuranceTooltip(spokenTexts.HealthInsurance);
			}
			else{
				
			mhealthInsuranceToolTipView.remove();
			mhealthInsuranceToolTipView = null;
		 
			}
			
			if(mpensionToolTipView != null)
			 {
				 mpensionToolTipView.remove();
				 mpensionToolTipView = null;
			  
			 }
			 if(mhousingFundToolTipView != null)
			 {
				 mhousingFundToolTipView.remove();
				 mhousingFundToolTipView = null;
			 }
			
			 if(mlifeAssuranceToolTipView != null)
			 {
				 mlifeAssuranceToolTipView.remove();
				 mlifeAssuranceToolTipView = null;
			 }
			 
			 if(mgratuityFundToolTipView != null)
			 {
				 mgratuityFundToolTipView.remove();
				 mgratuityFundToolTipView = null;
			 }
			 
			 if(mgrossToolTipView != null)
			 {
				 mgrossToolTipView.remove();
				 mgrossToolTipView = null;
			 }
			
			
		}
		
		// Same toggle for the housing fund tooltip.
		if(id == R.id.cmdHousingFund){
			if(mhousingFundToolTipView == null){
				housingFundTooltip(spokenTexts.HousingFund);
			}
			else{
				
			mhousingFundToolTipView.remove();
			mhousingFundToolTipView = null;
		 
			}
			
			 if(mhealthInsuranceToolTipView != null)
			 {
				 mhealthInsuranceToolTipView.remove();
				 mhealthInsuranceToolTipView = null;
			  
			 }
			 
			 if(mpensionToolTipView != null)
			 {
				 mpensionToolTipView.remove();
				 mpensionToolTipView = null;
			  
			 }
			 
			 
			 if(mlifeAssuranceToolTipView != null)
			 {
				 mlifeAssuranceToolTipView.remove();
				 mlifeAssuranceToolTipView = null;
			 }
			 if(mgratuityFundToolTipView != null)
			 {
				 mgratuityFundToolTipView.remove();
				 mgratuityFundToolTipView = null;
			 }
			 if(mgrossToolTipView != null)
			 {
				 mgrossToolTipView.remove();
				 mgrossToolTipView = null;
			 }
			
			
		}
		
		// Same toggle for the life assurance tooltip.
		if(id == R.id.cmdLifeAssurance){
			if(mlifeAssuranceToolTipView == null){
				lifeAssuranceTooltip(spokenTexts.LifeAssurance);
			}
			else{
				
			mlifeAssuranceToolTipView.remove();
			mlifeAssuranceToolTipView = null;
		 
			}
			
			if(mhousingFundToolTipView != null)
			 {
				 mhousingFundToolTipView.remove();
				 mhousingFundToolTipView = null;
			 }
			 
			 if(mhealthInsuranceToolTipView != null)
			 {
				 mhealthInsuranceToolTipView.remove();
				 mhealthInsuranceToolTipView = null;
			  
			 }
			 
			 if(mpensionToolTipView != null)
			 {
				 mpensionToolTipView.remove();
				 mpensionToolTipView = null;
			  
			 }
			 
			 if(mgratuityFundToolTipView != null)
			 {
				 mgratuityFundToolTipView.remove();
				 mgratuityFundToolTipView = null;
			 }
			 
			 if(mgrossToolTipView != null)
			 {
				 mgrossToolTipView.remove();
				 mgrossToolTipView = null;
			 
			}
			
			
		}
		
		// Same toggle for the gratuity tooltip.
		if(id == R.id.cmdGratuity){
			if(mgratuityFundToolTipView == null){
				gratuityTooltip(spokenTexts.Gratuity);
			}
			else{
				
			mgratuityFundToolTipView.remove();
			mgratuityFundToolTipView = null;
		 
			}
			
			if(mlifeAssuranceToolTipView != null)
			 {
				 mlifeAssuranceToolTipView.remove();
				 mlifeAssuranceToolTipView = null;
			 }
			 
			 if(mhousingFundToolTipView != null)
			 {
				 mhousingFundToolTipView.remove();
				 mhousingFundToolTipView = null;
			 }
			 
			 if(mhealthInsuranceToolTipView != null)
			 {
				 mhealthInsuranceToolTipView.remove();
				 mhealthInsuranceToolTipView = null;
			  
			 }
			 
			 if(mpensionToolTipView != null)
			 {
				 mpensionToolTipView.remove();
				 mpensionToolTipView = null;
			  
			 }
			 
			 if(mgrossToolTipView != null)
			 {
				 mgrossToolTipView.remove();
				 mgrossToolTipView = null;
			 }
			
			
		}
		
		// Same toggle for the gross income tooltip, which unlike the others takes no text
		// argument.
		if(id == R.id.cmdGross){
			if(mgrossToolTipView == null){
				 grossTooltip();
			}
			else{
				
			mgrossToolTipView.remove();
			mgrossToolTipView = null;
		 
			}
			
			
			if(mgratuityFundToolTipView != null)
			 {
				 mgratuityFundToolTipView.remove();
				 mgratuityFundToolTipView = null;
			 }
			
			if(mlifeAssuranceToolTipView != null)
			 {
				 mlifeAssuranceToolTipView.remove();
				 mlifeAssuranceToolTipView = null;
			 }
			 
			 if(mhousingFundToolTipView != null)
			 {
				 mhousingFundToolTipView.remove();
				 mhousingFundToolTipView = null;
			 }
			 
			 if(mhealthInsuranceToolTipView != null)
			 {
				 mhealthInsuranceToolTipView.remove();
				 mhealthInsuranceToolTipView = null;
			  
			 }
			 
			 if(mpensionToolTipView != null)
			 {
				 mpensionToolTipView.remove();
				 mpensionToolTipView = null;
			  
			 }
			
			
		}
	}

	 /**
	  * Unlike the other tooltip builders, this one shows an inflated custom layout instead of a
	  * text string.
	  */
	 private void grossTooltip() {
	        
	        View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tooltip, null);  
	        
	        ToolTip toolTip = new ToolTip().withContentView(v).withAnimationType(
	            ToolTip.AnimationType.NONE).withShadow().withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        // The returned view is stored so onClick can later remove it, and this fragment
	        // listens for taps on it.
	        mgrossToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdGross));
	        mgrossToolTipView.setOnToolTipViewClickedListener(this);
		}
	 
	 /**
	  * Builds a plain text tooltip anchored to its button; the other text tooltip methods follow
	  * the same pattern with their own field and anchor.
	  */
	 private void pensionTooltip(String info) {
	        ToolTip toolTip = new ToolTip().withText(info).withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        mpensionToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdPension));
	        mpensionToolTipView.setOnToolTipViewClickedListener(this);
		}
	 
	 private void healthInsuranceTooltip(String info) {
	        ToolTip toolTip = new ToolTip().withText(info).withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        mhealthInsuranceToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdHealthInsurance));
	        mhealthInsuranceToolTipView.setOnToolTipViewClickedListener(this);
		}
	 
	 private void housingFundTooltip(String info) {
	        ToolTip toolTip = new ToolTip().withText(info).withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        mhousingFundToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdHousingFund));
	        mhousingFundToolTipView.setOnToolTipViewClickedListener(this);
	        
	        
		}
	 
	 private void lifeAssuranceTooltip(String info) {
	        ToolTip toolTip = new ToolTip().withText(info).withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        mlifeAssuranceToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdLifeAssurance));
	        mlifeAssuranceToolTipView.setOnToolTipViewClickedListener(this);
		}
	 
	 private void gratuityTooltip(String info) {
	        ToolTip toolTip = new ToolTip().withText(info).withColor(getResources()
	            .getColor(R.color.holo_green)).withAnimationType(ToolTip.AnimationType.FROM_TOP);
	        mgratuityFundToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, viewInflate.findViewById(R.id.cmdGratuity));
	        mgratuityFundToolTipView.setOnToolTipViewClickedListener(this);
		}
	
	@Override
	public void onToolTipViewClicked(ToolTipView toolTipView) {
		mhealthInsuranceToolTipView = null;
		mlifeAssuranceToolTipView = null;
		mpensionToolTipView = null;
		mgrossToolTipView = null;
		mhousingFundToolTipView = null;
		mgratuityFundToolTipView = null;
		
		
	}
	
	/**
	 * info is used as a format string, so any '%' in it is read as a format specifier.
	 */
	void showHint(String info,String header){
		
		 String s = String.format(info); 
		SweetAlertDialog dialog = new  SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE);
		dialog.setTitleText(header)
		.setCustomImage(R.drawable.help)
		.setCustomImage(R.drawable.help)
		.setContentText(""+s)
		.setConfirmText("Continue...")
		.showCancelButton(true)
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
				 
					}
		}).show();
		
		
		
	}
	
	/**
	 * Only the gross income is required; empty deduction fields are treated as zero by
	 * GetDeductionValue.
	 */
	boolean PerformValidation() {
		txtIncome =	(EditText) viewInflate.findViewById(R.id.txtIncome);
		boolean valid = true;
		// Check for a valid income.
	        if (TextUtils.isEmpty(txtIncome.getText())) {
	        	txtIncome.setError("Gross Income is required");
	            valid = false;
	        } 
	    
	        return valid;
	}

	void ConnectToServer() {

		// isOnline only checks the connection state, so a request can still be sent when no data
		// gets through.
		if (isOnline()) {
			
			
			// The spinner holds the assessment year, but the request and the labels both use the
			// year before it. For example, picking "2016" sends 2015, the same value onItemSelected
			// shows in txtYear and txtYear2.
			_year = Integer.parseInt(String.valueOf(spinnerYear.getSelectedItem()));
			_year = _year - 1;
			
			// Commas are removed before parsing; any other non-numeric text makes parseDouble
			// throw NumberFormatException.
			incomeValue = Double.parseDouble(txtIncome.getText().toString().replace(",", ""));
			// new BigDecimal(double) keeps the double's exact binary value, so its text in the URL
			// is that value; 1500000.0 becomes "1500000".
			_income = new BigDecimal(incomeValue);
			
			// The total of the five deduction fields, read at request time.
			deductionValue = GetDeductionValue();
			_deduction = new BigDecimal(deductionValue);
			
			// Zero deductions give a year/income path, and a positive total adds a third
			// /deduction segment; for example 2015, 1500000 and 70000 give
			// ".../Tax/2015/1500000/70000". A negative total matches neither branch and sends
			// nothing.
			if(deductionValue == 0.00){
			String url = "https://taxserver.example/TaxServer2/Tax/" + _year+"/"+_income;
			// Strips any spaces from the joined URL.
			url = url.replace(" ", "");
			CalculateTax(url);
			}
			else if(deductionValue > 0.00){
				String url = "https://taxserver.example/TaxServer2/Tax/" + _year+"/"+_income+"/"+_deduction;
				url = url.replace(" ", "");
				CalculateTax(url);
			}
		}
		

				
		else {
			// Offline: a toast, a beep and a modal dialog that only the OK button closes.
			Toast.makeText(this.getActivity(), "Network isn't available", Toast.LENGTH_SHORT).show();
			final MediaPlayer mp = MediaPlayer.create(this.getActivity(),	R.raw.beep);mp.start();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Network isn't available!")
					.setTitle("Oops !!!")
					.setIcon(R.drawable.cancel_icon)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	
	/**
	 * Adds each non-empty deduction field after removing commas; "50,000" and "20,000" with three
	 * empty fields give 70000.0. DisplyReceiptInfo calls it again, so it reflects the fields as
	 * they are at display time.
	 */
	double GetDeductionValue(){
		
	double sum =0;
		
	
		if(!Utils.isEmpty(etPension))
		{
			double amount = Double.parseDouble(etPension.getText().toString().replace(",", ""));
			sum = sum + amount;
		}
		if(!Utils.isEmpty(etHealthInsurance))
		{
			double amount = Double.parseDouble(etHealthInsurance.getText().toString().replace(",", ""));
			sum = sum + amount;
		}
		if(!Utils.isEmpty(etHousingFund))
		{
			double amount = Double.parseDouble(etHousingFund.getText().toString().replace(",", ""));
			sum = sum + amount;
		}
		if(!Utils.isEmpty(etLifeAssurance))
		{
			double amount = Double.parseDouble(etLifeAssurance.getText().toString().replace(",", ""));
			sum = sum + amount;
		}
		if(!Utils.isEmpty(etGratuity))
		{
			double amount = Double.parseDouble(etGratuity.getText().toString().replace(",", ""));
			sum = sum + amount;
		}
		
		TRACE.i("Sum ::"+String.valueOf(sum));
		
		return sum;
	}
	
	/**
	 * Adds an "isRestarted" flag to the saved state alongside what the superclass saves.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putBoolean("isRestarted", true);
	}
		
	/**
	 * Does nothing while TaxDispayList is null.
	 */
	protected void DisplyReceiptInfo() {
		
		if(TaxDispayList != null){
		 
		// Each item writes the same two TextViews and opens its own dialog, so with several items
		// the last one's values stay on screen.
		for (TaxResponseModel TaxItem : TaxDispayList) {
			
			resultLinearLayout.setVisibility(View.VISIBLE);
			TextView tax = (TextView) viewInflate.findViewById(R.id.txtTax);
			TextView relief = (TextView) viewInflate.findViewById(R.id.txtRelief);
		 
			
			tax.setText(Utils.formatCurrency(getActivity(),Double.valueOf(String.valueOf(TaxItem.getTax()))));
			// Relief is shown net of the current deduction total; a server relief of 300000 with
			// 70000 in deductions shows 230000.
			relief.setText(Utils.formatCurrency(getActivity(),Double.valueOf(String.valueOf(TaxItem.getRelief())) - GetDeductionValue())); 
			String x=Utils.formatCurrency(getActivity(),Double.valueOf(String.valueOf(TaxItem.getTax())));
			String y=Utils.formatCurrency(getActivity(),Double.valueOf(String.valueOf(TaxItem.getRelief())) - GetDeductionValue());
			showResult(x, y);
			
			final MediaPlayer mp = MediaPlayer.create(this.getActivity(),R.raw.softbeep);mp.start();
			// The player is released once the sound ends.
			mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
						
					
			}	

			}
	}
			  
	
	
	void showResult(String tax, String relief){
		 // The whole message is passed through String.format, so a '%' in the tax or relief text
		 // would be read as a format specifier.
		 String s = String.format("Tax Payable : "+ tax+"\nConsolidated Reliefs : "+relief +"\n(Click Ok and scroll up to view again)");
			SweetAlertDialog dialog = new  SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE);
			dialog.setTitleText("TAX RESULT")
			.setCustomImage(R.drawable.help)
			.setCustomImage(R.drawable.help)
			.setContentText(""+s)
			.setConfirmText("OK")
			.showCancelButton(true)
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismissWithAnimation();
					 
						}
			}).show();
			
	}
	
	/**
	 * A new task is made for every request, since an AsyncTask instance runs only once.
	 */
	private void CalculateTax(String uri) {
		MyTaskTax task = new MyTaskTax();
		task.execute(uri);
	}
	
	private ProgressDialog progressDialog;

	/**
	 * Runs the HTTP request on a background thread and handles the reply on the UI thread.
	 */
	private class MyTaskTax extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			
			// The dialog is held in a fragment field so onPostExecute can dismiss it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Processing... Please wait..");
			progressDialog.setIcon(R.drawable.localgovticn);
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			taxList.add(this);

		}

		@Override
		protected String doInBackground(String... params) {
			// HttpManager.getData blocks until the reply arrives, which is why it runs here and
			// not on the UI thread.
			String content = HttpManager.getData(params[0]);

			// The parser expects a JSON array, so wrap the single response object
			return "["+content+"]";
		}

		@Override
		protected void onPostExecute(String result) {
			// A screen left or rotated while the request ran has no activity to show the result in.
			if (getActivity() == null) {
				return;
			}
			// Dismissed before parsing, so the spinner closes whether or not the reply parses.
			progressDialog.dismiss();
			// Overwrites any earlier result with this reply.
			TaxDispayList = TaxJSONParser.parseFeed(result);
			// An empty list beeps and shows NotFound; a null list takes the else branch, where
			// DisplyReceiptInfo does nothing for null. Both paths remove this task from taxList.
			if(TaxDispayList != null && TaxDispayList.size() == 0){
				final MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.beep);mp.start();
				mp.setOnCompletionListener(Utils.RELEASE_ON_COMPLETION);
				NotFound();
				taxList.remove(this);
			}
			else {
				
			DisplyReceiptInfo();
			taxList.remove(this);
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {

			}
		}
	
	
	/**
	 * Dialog with the failure title and empty content text; the confirm button dismisses it.
	 */
	void NotFound(){
		String s = String.format("");
		SweetAlertDialog dialog = new  SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE);
		dialog.setTitleText("Oops!,Couldn't Fetch Result")		
		.setContentText(""+s)
		.setConfirmText("OK")
		.showCancelButton(true)
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
				 
					}
		}).show();
		
	}

	/**
	 * Reads the active network; true when one exists and is connected or connecting, false
	 * otherwise.
	 */
	protected boolean isOnline() {
		ConnectivityManager cm =  (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	/**
	 * Logs the exception with the thread name and stack trace, then hands it on to the previous handler.
	 */
	private static class MyThreadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * Read when the handler is built, before onViewCreated installs it, so it holds the
		 * default handler being replaced.
		 */
		private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Logged at error level with the full stack trace before the previous handler runs.
			Log.e("Oops", "Received exception '" + ex.getMessage() + "' from thread " + thread.getName(),ex);
			if (previous != null) previous.uncaughtException(thread, ex);
		
		}
	}
}
