/*
 * Main menu screen: onCreate loads a LeadBolt notification, opens and closes a Flurry session,
 * routes six buttons to this activity's onClick, loads the banner ad and then at once starts
 * AdsClick on top of it. Three buttons swap their icon to a pressed image and open Kronika,
 * ChampionsKronika or UChronic, and onResume puts the normal icons back on return. The reset
 * button and the language menu write through UpdateSettings into both settings stores, LogsOnXml
 * and LogsOnXml2.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.Leadbolt.AdController;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class InterLiveActivity extends Activity implements View.OnClickListener {
    
	Context c = this;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        //----------------------------------LeadBolt------------------------------
        AdController myController = new AdController(getApplicationContext(),"YOUR_LEADBOLT_SECTION_ID");		
		myController.loadNotification();
        //------------------------------------------------------------
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.main);
        
        View ap = findViewById(R.id.bntSerieA);
        ap.setOnClickListener(this);
        ap = findViewById(R.id.btnExit);
        ap.setOnClickListener(this);
        ap = findViewById(R.id.btnLike);
        ap.setOnClickListener(this);
        ap = findViewById(R.id.btnUefa);
        ap.setOnClickListener(this);
        ap = findViewById(R.id.btnReset);
        ap.setOnClickListener(this);
        ap = findViewById(R.id.btnUChronic);
        ap.setOnClickListener(this);
        
        // The session opened above is closed again before onCreate returns.
        FlurryAgent.onEndSession(this);
        AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
	    
	    // Started right after the menu is set up, so AdsClick opens over this screen each time
	    // onCreate runs.
	    Intent intentAds = new Intent (this, AdsClick.class);
		startActivity(intentAds);
    }
          
    @Override
    public void onClick (View v)
    {
    	// Each case matches one of the six ids registered in onCreate; any other id does nothing.
    	switch(v.getId())
    	{
	    	case R.id.bntSerieA:
	    		// Shows the pressed icon before leaving; onResume restores seriea when the user
	    		// comes back.
	    		ImageButton btnS = (ImageButton)findViewById(R.id.bntSerieA);
	    		btnS.setImageResource(R.drawable.seriea2);
	    		Intent intent = new Intent (this, Kronika.class);
				startActivity(intent);
	    		break;
	    		
	    	case R.id.btnUefa:
	    		ImageButton btnE = (ImageButton)findViewById(R.id.btnUefa);
	    		btnE.setImageResource(R.drawable.uefa2);
	    		Intent intentUefa = new Intent(this,ChampionsKronika.class);
	    		startActivity(intentUefa);
	    		break;
	    		
	    	case R.id.btnUChronic:
	    		ImageButton btnUC = (ImageButton)findViewById(R.id.btnUChronic);
	    		btnUC.setImageResource(R.drawable.uchronic2);
	    		Intent intentUC = new Intent(this, UChronic.class);
	    		startActivity(intentUC);
	    		break;
	    		
	    	case  R.id.btnLike :
	    			
	    			// Opens About without changing any icon.
	    			Intent intentAbout = new Intent (this, About.class);
	    			startActivity(intentAbout);
	    		break;
	    		
	    			
	    	case R.id.btnExit:
			    // Closes only this activity.
			    finish();
	    		break;
	    		
	    	case R.id.btnReset:
	    		LogsOnXml lox1;
			    LogsOnXml2 lox2;
			    ReadFromSource rfs;
			    ReadFromSource2 rfs2;
			    lox1 = new LogsOnXml();
			    lox2 = new LogsOnXml2();
			    rfs = new ReadFromSource();
			    rfs2 = new ReadFromSource2();
			    // Reset writes "en", a cronic_id and ver from rfs.getVersion() into each store,
			    // this value to LogsOnXml and clID to LogsOnXml2, then calls reSetID on each
			    // reader.
			    String saID = "3930";
			    String clID = "3902";
			    // All steps share one try, and UpdateSettings swallows its own errors, so only an
			    // exception from getVersion or reSetID stops the sequence; every step after it is
			    // skipped and the trace is just printed.
			    try {
					lox1.UpdateSettings("lng", "en");
					lox1.UpdateSettings("cronic_id", saID);
					lox1.UpdateSettings("ver", rfs.getVersion());
					rfs.reSetID();
					lox2.UpdateSettings("lng", "en");
					lox2.UpdateSettings("cronic_id", clID);
					lox2.UpdateSettings("ver", rfs.getVersion());
					rfs2.reSetID();
				} catch (Exception e) {
					e.printStackTrace();
				}			
	    		break;
	    		
    	}
    }

    @Override
    protected void onResume()
    {
    	// Undoes the pressed icons set in onClick and makes the three button backgrounds
    	// transparent.
    	ImageButton btnS = (ImageButton)findViewById(R.id.bntSerieA);
		btnS.setImageResource(R.drawable.seriea);
		btnS.setBackgroundColor(Color.TRANSPARENT);
		ImageButton btnE = (ImageButton)findViewById(R.id.btnUefa);
		btnE.setImageResource(R.drawable.uefa1);
		btnE.setBackgroundColor(Color.TRANSPARENT);
		super.onResume();
		ImageButton btnUC = (ImageButton)findViewById(R.id.btnUChronic);
		btnUC.setImageResource(R.drawable.uchronic);
		btnUC.setBackgroundColor(Color.TRANSPARENT);
		super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
      super.onCreateOptionsMenu(menu);
      getMenuInflater().inflate(R.menu.menu, menu);
      // Returning true lets the inflated menu be shown.
      return true;
    }
  

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
      LogsOnXml lox;
      LogsOnXml2 lox2;
      // Stays false for any item not handled below, reporting it as not consumed.
      boolean bol = false;
      lox = new LogsOnXml();
      lox2 =  new LogsOnXml2();
      switch (item.getItemId ())
      {
	      
	      case R.id.ita:  
	      // Both stores get the same language; a failure in either is swallowed inside
	      // UpdateSettings and the result is still true.
	      lox2.UpdateSettings("lng", "it");
	      lox.UpdateSettings("lng", "it");
	      bol = true;
	      break;
	      
      case R.id.eng:  
      lox2.UpdateSettings("lng", "en");
      lox.UpdateSettings("lng", "en");
      bol = true;
      
      break;
     
      }
      return bol;
    }

    @Override
    protected void onPause() {
        super.onPause();       
    }
}
