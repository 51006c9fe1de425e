/*
 * Fetches the chronicle and handles the stored id the same way ReadFromSource does, but through
 * LogsOnXml2 and its settings2.xml file, and without the version check. ReadComments also stops
 * early once the stored id reaches 3908. CheckNextMatch still needs setActivity to have been
 * called before it can show its error row on a network failure.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ReadFromSource2 extends Activity {

	private Activity activity = null;

	public ArrayList<ArrayList<String>> ReadComments() throws Exception {
		
		URL url = new URL("http://www.inter.it/aas/partita/ajax/cronaca?L="+getLng()+"&idpartita="+getID());
		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream()));

		
		String inputLine;
		ArrayList<ArrayList<String>> theCronics = new ArrayList<ArrayList<String>>();
		while ((inputLine = in.readLine()) != null) {
			// getID parses the settings file again for every line. When the stored id is 3908 or
			// more the loop breaks on its first line, so the result is empty. A non-numeric stored
			// id makes Integer.valueOf throw NumberFormatException.
			if (inputLine.equals("gol*****") || Integer.valueOf(getID())>=3908) break;
			if (inputLine.startsWith("1")||inputLine.startsWith("2")||inputLine.startsWith("3")){
				
				theCronics.add(FormatLine(inputLine));
				
			}
		}
		
		in.close();
		
		return theCronics;
		
	}

	public String reSetID() throws NumberFormatException, Exception{
		int id=Integer.parseInt(getID());
		String newValue = String.valueOf(id);
		// Stops at the first id without a chronicle, or at any network failure, because
		// CheckNextMatch then returns false. The returned id is one past the last id written, or
		// the stored id itself when that id has no chronicle.
		while (CheckNextMatch(newValue)) {
			new LogsOnXml2().UpdateSettings("cronic_id", newValue);
			id=id+1;
			newValue = String.valueOf(id);
		}
		return newValue;
	}
	
	public void setID() throws NumberFormatException, Exception{
		String newValue = String.valueOf(Integer.parseInt(getID())+1);
		if (CheckNextMatch(newValue)) new LogsOnXml2().UpdateSettings("cronic_id", newValue);
		
	}
	
	public void setLng(String lng) throws XmlPullParserException, IOException{
		String newValue="it";
		new LogsOnXml2().UpdateSettings("lng", newValue);
		
	}
	
	public String getID() throws Exception{
		LogsOnXml2 lox = new LogsOnXml2();
		String cronicID = lox.readID(); 
		
		return cronicID;
		
	}
	
	public String getLng() throws Exception{
		LogsOnXml2 lox = new LogsOnXml2();
		String lng = lox.readLng(); 
		
		return lng;
		
	}
	
public boolean CheckNextMatch(String cronicID){
		boolean check=true;
		try {
		URL url = new URL("http://www.inter.it/aas/partita/ajax/cronaca?L=it&idpartita="+cronicID);
		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream()));
		
		// only the first line tells whether the match has a chronicle
		String inputLine = in.readLine();
		if (inputLine != null) {
			if (inputLine.equals("gol*****")){
				check=false; 
				
			}
			 
			
		}
		
		in.close();
		
	} catch (Exception e){
		// Any failure, including an unreachable host or a read error, returns false and adds one
		// red, multi-line message row to tableLayout1.
		check=false; 
		
		TableLayout tlayout = (TableLayout) getActivity().findViewById(R.id.tableLayout1);
		TextView[] tx = new TextView[1];
		TableRow[] tr = new TableRow[1];	
	
			for (int i=0; i<1; i++){
				tx[i] = new TextView(getActivity());
				tx[i].setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT));
				tx[i].setSingleLine(false);
				tx[i].setText("\n \n Ju Lutem Ri-shikoni Lidhjen me Internetin (WiFi ose MobileNetwork) Pasi Kronika Nuk Mund T\u00eb Shikohet Pa T\u00eb! \n \n Pasi T\u00eb Jeni Lidhur Me Internetin Riprovoni S\u00ebrisht...");
				tx[i].setTextColor(Color.RED);

				tr[i] = new TableRow(getActivity());
				tr[i].setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
				tr[i].addView(tx[i]);
				tlayout.addView(tr[i], new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			}
	
	}	
	
	return check;
	
}


/**
 * A tab found at index 3, 4, 6 or 7 gives a second field of 1, 2, 4 or 5 characters. For
 * "2\t12\txyz\tgoal" the tab at index 4 yields [2, 12, xyz, goal].
 */
public ArrayList<String> FormatLine (String str){
		ArrayList<String> formated = new ArrayList<String>();

		formated.add(str.substring(0,1));
	
		if (str.substring(2, 4).endsWith("\t")) {
			
			formated.add(str.substring(2, 3));
			formated.add(str.substring(4, 7));
			formated.add(str.substring(8, str.length()));

		} else {
			if (str.substring(2, 5).endsWith("\t")) {
				
				formated.add(str.substring(2, 4));
				formated.add(str.substring(5, 8));
				formated.add(str.substring(9, str.length()));

			} else {
				if (str.substring(2, 7).endsWith("\t")) {
					
					formated.add(str.substring(2, 6));
					formated.add(str.substring(7, 10));
					formated.add(str.substring(11, str.length()));
					
				}else {
					if (str.substring(2, 8).endsWith("\t")) {
						
						formated.add(str.substring(2, 7));
						formated.add(str.substring(8, 11));
						formated.add(str.substring(12, str.length()));
						
					}
				}
			}
		}
		
		return formated;
	
}

/**
 * Null until setActivity is called; CheckNextMatch uses it to find the table view and as the
 * context for the new views.
 */
Activity getActivity() {
	return activity;
}

void setActivity(Activity activity) {
	this.activity = activity;
}


}
