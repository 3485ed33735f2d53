/*
 * Shows a document's pages in a horizontally scrolling Gallery, whose adapter gets the working
 * folder path on external storage and a page count read from shared preferences. The options menu
 * either shares the selected file or sends it to CloudPrintDialogActivity, and both take the file
 * path from the same preferences. Tapping a page zooms it to double size, and tapping the same
 * page again shrinks it back. A banner ad is added only when the stored subscription due month is
 * earlier than the current month, and that ad view is paused, resumed and destroyed along with the
 * activity.
 */
package com.garvenix.wordreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Date;

public class ViewPdfActivity extends Activity
{
	private static final String TAG = "ViewPdfActivity";
	
	/**
	 * Menu ids start at Menu.FIRST and must stay distinct, because onOptionsItemSelected tells the
	 * items apart by these values.
	 */
	private static final int MENU_MAIL = Menu.FIRST;
	private static final int MENU_PRINT = Menu.FIRST + 1;
	
	private String mWorkingFolderPath = "";
	
	private LinearLayout mLinearLayout;
    private Gallery mGallery;
    
    private int mTotalPdfPageNumber;

	/**
	 * Position of the page that is currently zoomed in, or INVALID_POSITION when no page is
	 * zoomed.
	 */
	private int mLastPosition = AdapterView.INVALID_POSITION;
	
	//adMob
	private LinearLayout mAdLinearLayout;
	private AdView mAdMobView;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pdf);
		
        // This must run before setPdfImageAdapter, because the adapter is handed
        // mWorkingFolderPath.
        getWorkingFolderPath();
        
        Display display = getWindowManager().getDefaultDisplay(); 
        DisplayMetrics outMetrics = new DisplayMetrics();        
        display.getMetrics(outMetrics); 
        // The screen size is stored in static fields on Main for use outside this activity.
        Main.screenWidth = outMetrics.widthPixels;
        Main.screenHeight = outMetrics.heightPixels;
        
		SharedPreferences preferences = getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE);			
		// If no page count has been stored, this falls back to 1, so the Gallery always gets at
		// least one item.
		mTotalPdfPageNumber = preferences.getInt("pdf number of pages", 1);
		
		// findViews creates mGallery, which setPdfImageAdapter then configures, so this order is
		// required.
		findViews();        
        setPdfImageAdapter();
        
        mAdLinearLayout = (LinearLayout) this.findViewById(R.id.adLinearLayoutInViewPdf);
		// While the subscription is active, any children of the ad container are cleared.
		// Otherwise a banner is built, and that is the only path that sets mAdMobView.
		if ( !subscriptionExpired() )
			mAdLinearLayout.removeAllViews();
		else
			AdMobBanner();		
	}
	private void findViews()
	{
		mLinearLayout = (LinearLayout)findViewById(R.id.linearLayoutViewPDF);
		// The Gallery is built in code and appended to the layout rather than inflated from XML.
		mGallery = new Gallery(this);
		mLinearLayout.addView(mGallery);
	}
	public boolean onCreateOptionsMenu (Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_MAIL,Menu.NONE,R.string.menu_send).setIcon(R.drawable.ic_share);
		menu.add(Menu.NONE, MENU_PRINT,Menu.NONE,R.string.menu_print).setIcon(R.drawable.ic_cloud_print);	
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item)	
	{
		switch (item.getItemId())
		{		
			case MENU_MAIL:
				shareFile();		
				return true;
			case MENU_PRINT:
				cloudPrint();
				return true;			
		}
		// Returning false for unknown ids leaves those items to other handlers.
		return false;
	}	
    private void shareFile() 
	{
		String filePath = getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE).getString("selected file path", "");
		// An empty path means no file has been chosen, so nothing happens.
		if(filePath.length() == 0)
		{			
			return;
		}	
		File file = new File(filePath);
		// The file is shared as a file-scheme Uri built from the stored path.
		Uri selectedFileUri = Uri.fromFile(file);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("plain/text");      							//setType = plain text
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mail_content) + "https://play.google.com/store/apps/details?id=com.garvenix.wordreader");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, selectedFileUri);
		startActivity(sharingIntent);		
	}
	private void cloudPrint() 
	{
		String filePath = getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE).getString("selected file path", "");
		if(filePath.length() == 0)
		{
			return;
		}
		else
		{
			File fileToPrint = new File(filePath);
			processCloudPrintJob(fileToPrint);
		}
	}
	private void processCloudPrintJob(File aFile)
	{
		Log.d(TAG, "process Cloud Print" );
		
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		
		String docTitle = aFile.getName();
		Uri docUri = Uri.fromFile(aFile);
		
		// lastIndexOf returns -1 when the name has no dot, so the substring then starts at 0 and
		// the whole name is used as the extension. For example, "Report.DOCX" gives "DOCX", which
		// becomes "docx" in the lookup below.
		int indexDot = docTitle.lastIndexOf(".");
		String docFileExtName = docTitle.substring(indexDot+1, docTitle.length());
		Log.d(TAG, "docFileExtName = " + docFileExtName);
		
		String docMimeType = mime.getMimeTypeFromExtension(docFileExtName.toLowerCase());
		Log.d(TAG, "CloudPrint docUri = " + docUri.toString());
		Log.d(TAG, "CloudPrint docMimeType = " + docMimeType);
		Log.d(TAG, "CloudPrint docTitle = " + docTitle);        
		
		// If the platform map does not know the extension, an error dialog is shown instead of
		// starting the print activity.
		if(docMimeType == null)
		{
			cloudPrintErrorMsg();
		}
		else
		{
			Intent cloudPrintIntent = new Intent(this, CloudPrintDialogActivity.class);
			cloudPrintIntent.setDataAndType(docUri, docMimeType);
			cloudPrintIntent.putExtra("title", docTitle);
			startActivity(cloudPrintIntent);
		}
	}
	private void cloudPrintErrorMsg()
	{
		AlertDialog.Builder dialog_msg = new AlertDialog.Builder(ViewPdfActivity.this);
		dialog_msg.setTitle(R.string.error);
		dialog_msg.setIcon(R.drawable.ic_error);
		dialog_msg.setMessage(R.string.cloudprint_mimetype_error);
		dialog_msg.setPositiveButton(R.string.OK, 
				new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				dialog.dismiss();						
			}
		});
		dialog_msg.create().show();		
	}
	private void setPdfImageAdapter()
	{
		PdfImageAdapter imageAdapter = new PdfImageAdapter(this);
		imageAdapter.setWorkingFolderPath(mWorkingFolderPath);		
        imageAdapter.setCount(mTotalPdfPageNumber);
        mGallery.setAdapter(imageAdapter);
        mGallery.setOnItemClickListener(onItemClickListener);
        mGallery.setCallbackDuringFling(false);	//no selection callbacks while flinging
        mGallery.setOnItemSelectedListener(onItemSelectedListener);
	}
	private boolean subscriptionExpired()
	{
		//compare the current month with the subscription due month from preference   
        Date dateNow = new Date( System.currentTimeMillis() );
		// Date.getYear counts from 1900 and getMonth is zero-based, so both are shifted to a
		// calendar year and a month from 1 to 12.
		int yearNow = dateNow.getYear() + 1900;
		int monthNow = dateNow.getMonth() + 1;
		Log.d(TAG, "Currnt date : " + String.valueOf(yearNow) + "/" + String.valueOf(monthNow));
		SharedPreferences sharedPrefs = getSharedPreferences("GarveNix WordReader preference name", MODE_WORLD_READABLE|MODE_WORLD_WRITEABLE);
		// Missing keys default to 0, which gives a month count of 0 that is below any real date,
		// so the subscription counts as expired and ads are shown.
		int dueYear = sharedPrefs.getInt("due day year", 0); 
		int dueMonth = sharedPrefs.getInt("due date month", 0); 
		Log.d(TAG, "Due date : " + String.valueOf(dueYear) + "/" + String.valueOf(dueMonth));
		// Both dates become total month counts. A due date of year Y, month 12 gives Y*12+12, and
		// a current date of year Y+1, month 1 gives Y*12+13, so the subscription is expired. While
		// the current month equals the due month, it is not yet expired.
		if( (dueYear*12 + dueMonth) < (yearNow*12 + monthNow) )
		{
			Log.d(TAG, "subscribe expired");
			return true;
		}
		else
		{
			Log.d(TAG, "subscribe not expired");
			return false;
		}        
	}
	//implements OnItemSelectedListener
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() 
	{
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	    {      
	    	Log.d(TAG, "page number " + String.valueOf(position+1) + " is selected" );
	    }
	 
	    public void onNothingSelected(AdapterView<?> parent) {
	    	Log.d(TAG, "no item selected" );
	    }
	};
	//implements OnItemClickListener    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() 
    {
        // Implement onItemClick listener
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    	{
    		// Passing true makes every animation in the set share the set's interpolator.
    		AnimationSet set = new AnimationSet(true);
    		// Tapping the page that is already zoomed reverses the zoom and clears mLastPosition,
    		// so the next tap on it zooms in again.
    		if(position == mLastPosition)
    		{
    			// The page scales from 2x back to 1x about its own center, since both pivots are
    			// 0.5 relative to the view itself.
    			ScaleAnimation animation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	        animation.setDuration(500);
    	        set.addAnimation(animation);
    	        // fillAfter keeps the final scale once the animation ends. Without it, the view
    	        // would snap back to its original size.
    	        set.setFillAfter(true);
    	        view.startAnimation(set);
    	        
    	        mLastPosition = AdapterView.INVALID_POSITION;
    		}    		
        	else
        	{
        		ScaleAnimation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        		animation.setDuration(500);
        		set.addAnimation(animation);
        		set.setFillAfter(true);
        		view.startAnimation(set);
        		
        		// Recording the position lets a second tap on the same page take the shrink
        		// branch.
        		mLastPosition = position;
        	}        	
    	}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// mAdMobView stays null when the subscription is active, so each lifecycle hook checks it
		// first.
		if( mAdMobView != null)
			mAdMobView.pause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if( mAdMobView != null)
			mAdMobView.destroy();
	}	
	@Override
	protected void onResume() {
		super.onResume();
		if( mAdMobView != null)
			mAdMobView.resume();
	}	
	private void AdMobBanner()
	{
		mAdLinearLayout = (LinearLayout) this.findViewById(R.id.adLinearLayoutInViewPdf);		
		mAdMobView = new AdView(this);
		mAdMobView.setAdUnitId(getString(R.string.admob_id));
		mAdMobView.setAdSize(AdSize.BANNER);
		mAdLinearLayout.addView(mAdMobView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdMobView.loadAd(adRequest);		
	}
	private void getWorkingFolderPath()
	{
		// The working folder is a fixed subfolder of the external storage root.
		String rootFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String folderName = "/WR";
		mWorkingFolderPath = rootFolderPath + folderName;
		Log.i(TAG, "mWorkingFolderPath = " + mWorkingFolderPath);
	}
}
