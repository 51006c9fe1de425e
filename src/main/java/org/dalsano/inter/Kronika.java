/*
 * Shows the chronic opened by the bntSerieA button as a table: a ruler and a text row per entry
 * read through ReadFromSource, a goal banner before each entry coded "739", and an
 * Inter-versus-rest tally at the end. Before reading, createContextOfKronika creates
 * InterLive/settings.xml with default content through LogsOnXml when it is missing.
 * startProgress's worker thread posts onCreate(null) back after 60 seconds, so the whole screen is
 * rebuilt once a minute until onDestroy sets destroyed.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class Kronika extends Activity   {
	
	private TextView refreshTxt;
	/**
	 * Target of the worker's post, so each rebuild runs on the main thread.
	 */
	private Handler handler;
	boolean flagFinishLoad = false;
	/**
	 * Set in onDestroy and checked by the posted runnable, both on the main thread.
	 */
	private boolean destroyed = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Builds layout and tables before super.onCreate, so the refresh text and ad view below
		// are looked up in the new layout.
		createContextOfKronika();
		super.onCreate(savedInstanceState);
		refreshTxt = (TextView)findViewById(R.id.refresh);
		refreshTxt.setText("Chronic will refresh in 60 sec.");
		// Assigned after the first startProgress call; this works because the worker reads handler
		// only after sleeping.
		handler = new Handler();
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
       
    }
	
	public void createContextOfKronika () {
		LogsOnXml lox;
		TableLayout tlayout;
		TextView[] tx;
		TableRow[] tr;
		boolean ex = false;
			ArrayList<ArrayList<String>> kronika = new ArrayList<ArrayList<String>>();
			setContentView(R.layout.kronika);
			ReadFromSource rfs = new ReadFromSource();
			lox = new LogsOnXml();
			ex = lox.fileOrDirectoryExists();
			// A missing settings.xml gets its folder, an empty file and then the default document;
			// an IOException is dropped and the build goes on.
			if (ex == false)
			{
				try
				{
					lox.createXmlFile();
					lox.writeToNewSettings();
				}
				catch(IOException e)
					{
				
					}
			}
			// setActivity precedes setID and ReadComments, which are called in that order.
			rfs.setActivity(this);
	        try
	        {
	          rfs.setID();
	          kronika = rfs.ReadComments();
	        }
	        catch (Exception x)
	        {
	        	// Any exception leaves kronika as the empty list above, so the page shows only
	        	// this notice and a 0 - 0 tally.
	        	tlayout = (TableLayout)findViewById(R.id.tableLayout1);
                tx = new TextView[1];
                tr = new TableRow[1];
                for (int i = 0; i < 1; i++)
                {
                    tx[i] = new TextView(this);
                    tx[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    tx[i].setSingleLine(false);
                    tx[i].setText("\n \n Please check Internet connection (WiFi or MobileNetwork) The chronic cannot be dispalyed without connection! \n \n" );
                    tx[i].setTextColor(Color.RED);
                    tr[i] = new TableRow(this);
                    tr[i].setLayoutParams(new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    tr[i].addView(tx[i]);
                    tlayout.addView(tr[i], new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));   
                }
	        }
            tlayout = (TableLayout)findViewById(R.id.tableLayout1);
            int interGoalCount = 0;
            int opponentGoalCount = 0;
            tx = new TextView[kronika.size()];
            tr = new TableRow[kronika.size()];
                for (int i = 0; i < kronika.size(); i++)
                {
                	String pjesa;
                	
                	// "1" becomes "1st Time", "2" becomes "2nd Time", and anything else gets "rd",
                	// e.g. "3rd Time", or "4rd Time" for "4".
                	if (kronika.get(i).get(0).equals("1"))
        	        {
                		pjesa=kronika.get(i).get(0) + "st Time";	
        	        }
                         
                    else if (kronika.get(i).get(0).equals("2"))
        	        {
                		pjesa=kronika.get(i).get(0) + "nd Time";
        	        }
        	        
                     else
                     {
                    	 pjesa=kronika.get(i).get(0) + "rd Time";
                     }
                	String comment=kronika.get(i).get(3);
                	// Keeps all but the last five characters, e.g. 10 characters become 5; a
                	// comment under 5 characters throws StringIndexOutOfBoundsException, uncaught
                	// here.
                	comment=comment.substring(0, comment.length()-5);
                	tx[i] = new TextView(this);
                	tx[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    tx[i].setSingleLine(false);
                    tx[i].setText("|" +pjesa+"|" + "-" + "|Min:" +kronika.get(i).get(1) + "|\n"+comment+"\n");
                    // Each entry starts with a ruler; a goal banner, if any, comes next and the
                    // comment row last.
                    ImageView ruler = new ImageView(this);
                    ruler.setImageResource(R.drawable.hr);
                    tlayout.addView(ruler);
                    // An exact "739" code adds a goal image and banner above the entry and counts
                    // toward Inter.
                    if (kronika.get(i).get(2).equals("739"))
                    {
                    	TextView goalTxt = new TextView (this);
                        ImageView g = new ImageView(this);
                        g.setImageResource(R.drawable.goal);
                        goalTxt.setText("INTER GOOOAAAL!------|"+ pjesa + "|-------" + "|MIN:"+kronika.get(i).get(1)+"|");
                            goalTxt.setTextColor(Color.BLUE);
                            goalTxt.setBackgroundColor(Color.GRAY);
                            tlayout.addView(g);
                            tlayout.addView(goalTxt);
                        interGoalCount++;
                    }
                    // An exact "781" only counts toward the rest; any other code is ignored by
                    // both counters.
                    if (kronika.get(i).get(2).equals("781"))
                    {
                        opponentGoalCount++;
                    }
                    tx[i].setTextColor(Color.YELLOW);
                    tx[i].setBackgroundColor(R.drawable.back3);
                    tr[i] = new TableRow(this);
                    tr[i].setLayoutParams(new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    tr[i].addView(tx[i]);
                    
                    
                    tlayout.addView(tr[i], new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));   
               }
                    TextView interGoals = new TextView(this);
                    TableLayout tlGoal = (TableLayout)findViewById(R.id.tLGoals);
                    // E.g. counts 3 and 0 give "INTER  3   -   0  THE REST" after two tabs.
                    interGoals.setText("\t  \tINTER  " + String.valueOf(interGoalCount) + "   -   " + String.valueOf(opponentGoalCount) + "  THE REST");
                    interGoals.setTextSize(20);
                    interGoals.setTextColor(Color.BLACK);
                    tlGoal.addView(interGoals);
                    // Each build starts one new worker thread, because the rebuild it triggers
                    // runs this method again.
                    startProgress(null);
    	
	}
	@Override
	protected void onDestroy() {
		// Stops the refresh chain; a timer already sleeping still wakes but does not rebuild.
		destroyed = true;
		super.onDestroy();
	}
	public void startProgress(View view) {
        // Rebuild the chronic every 60 seconds
		Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits off the main thread; if interrupted, the trace is printed and the
                    // rebuild is posted immediately.
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// On the main thread, onCreate(null) resets the content view and reloads
                    	// every entry.
                    	if (!destroyed) onCreate(null);
                  }
                });

              }
            };
		    new Thread(runnable).start();
	}
}
