/*
 * Reads and writes a small settings document kept at InterLive/settings.xml under external
 * storage, with lng, cronic_id and ver under a root element. Each reader parses the whole file
 * anew and returns the text of the first element with its tag. UpdateSettings parses, changes one
 * value through replaceValue and writes the whole document back over the file.
 * fileOrDirectoryExists, createXmlFile and writeToNewSettings bootstrap the file; createXmlFile
 * alone leaves it empty, which the readers cannot parse, so writeToNewSettings has to follow it.
 */
package org.dalsano.inter;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LogsOnXml {
	/**
	 * Throws if the file is missing or not valid XML; if no cronic_id element exists, item(0) is
	 * null and getTextContent throws NullPointerException.
	 */
	public String readID() throws Exception
	{
		File sdCard = Environment.getExternalStorageDirectory();
		 File file = new File(sdCard.getAbsoluteFile() + "/InterLive/settings.xml");
		 DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    Document doc = builder.parse(file);
	   Element rootElement = doc.getDocumentElement();
       Node childNode = rootElement.getElementsByTagName("cronic_id").item(0);
       
	    return childNode.getTextContent();
	}
	
	/**
	 * Same parse-and-pick steps as readID, for the first lng element.
	 */
	public String readLng() throws Exception
	{
		File sdCard = Environment.getExternalStorageDirectory();
		 File file = new File(sdCard.getAbsoluteFile() + "/InterLive/settings.xml");
		 DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    Document doc = builder.parse(file);
	   Element rootElement = doc.getDocumentElement();
       Node childNode = rootElement.getElementsByTagName("lng").item(0);
       
	    return childNode.getTextContent();
	}	
	
	/**
	 * Same steps for ver; on the default document this returns "1.0".
	 */
	public String readVer() throws Exception
	{
		File sdCard = Environment.getExternalStorageDirectory();
		 File file = new File(sdCard.getAbsoluteFile() + "/InterLive/settings.xml");
		 DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    Document doc = builder.parse(file);
	   Element rootElement = doc.getDocumentElement();
       Node childNode = rootElement.getElementsByTagName("ver").item(0);
       
	    return childNode.getTextContent();
	}
	
	/**
	 * Any failure, such as a missing file, bad XML or an absent tag, is swallowed, so callers
	 * cannot tell whether the value was stored.
	 */
	public void UpdateSettings(String node, String newValue) 
	{
		    
		
		
	    try {  	
	    	File sdCard = Environment.getExternalStorageDirectory();
	 	    File file = new File(sdCard.getAbsoluteFile() + "/InterLive/settings.xml");

			 DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			        DocumentBuilder docBuilder;

				docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse (file);

				replaceValue(doc, node, newValue);
				
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer t;
				t = transformerFactory.newTransformer();
				Result result = new StreamResult(file);
				Source source = new DOMSource(doc);
				// Serializes the whole document back over settings.xml, replacing its previous
				// content.
				t.transform(source, result);
			} catch (Exception e) {

		}
			
		}					

	/**
	 * Changes only the first element named tagName, through its first child; an empty element such
	 * as <lng/> has no child and throws NullPointerException, which UpdateSettings absorbs.
	 */
	private static void replaceValue(Document doc, String tagName, String replaceValue) {
	    NodeList list = doc.getElementsByTagName(tagName);
	    Node node = list.item(0);
	    node.getFirstChild().setNodeValue(replaceValue);
	}
	
	public boolean fileOrDirectoryExists ()
	{
		File sdCard = Environment.getExternalStorageDirectory();
		 File file = new File(sdCard.getAbsoluteFile() + "/InterLive/settings.xml");
		boolean b = file.exists();
		return b;
	}
	
	public void createXmlFile () throws IOException
	{
		File sdCard = Environment.getExternalStorageDirectory();
		// mkdirs creates InterLive and any missing parents; createNewFile leaves an existing file
		// untouched.
		File zachuvajVo = new File (sdCard.getAbsolutePath() + "/InterLive/");
		zachuvajVo.mkdirs();
		File file = new File (zachuvajVo, "settings.xml");
		file.createNewFile();
	}
	
	public void writeToNewSettings() throws IOException
	{
		File sdCard = Environment.getExternalStorageDirectory();
		// FileWriter truncates an existing file, so every stored setting is replaced by the
		// defaults.
		FileWriter fstream = new FileWriter(sdCard.getAbsolutePath() + "/InterLive/settings.xml");
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("<?xml version='1.0' encoding='utf-8'?><root><lng>en</lng><cronic_id>3922</cronic_id><ver>1.0</ver></root>");
		out.close();
	    
	}
}
