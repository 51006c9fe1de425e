/*
 * Looks up the text of a named element in the compiled settings XML resource by walking
 * pull-parser events.
 */
package org.dalsano.inter;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResource {

	public String getEventsFromAnXML(Activity activity, String tag)
			throws XmlPullParserException, IOException {
		
		XmlResourceParser xpp = activity.getResources().getXml(
				R.xml.settings);
		
		xpp.next();
		
		String tagName = "no";
		String tagTxt = "no";
		
		int eventType = xpp.getEventType();
		// If the tag never appears, the result stays "no". After a matching start tag, the first
		// text event anywhere later in the document is returned.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {

			} else if (eventType == XmlPullParser.START_TAG) {
				if (xpp.getName().equals(tag)){
					tagName = xpp.getName();
				}
			} else if (eventType == XmlPullParser.END_TAG) {

			} else if (eventType == XmlPullParser.TEXT) {

				if (tagName.equals(tag)){
					tagTxt = xpp.getText();
				break;
				}

			}
			eventType = xpp.next();
		}
		
		return tagTxt;
	}

}
