/*
 * Reads and updates a small settings XML file, settings2.xml in an InterLive folder on external
 * storage, holding lng, cronic_id and ver elements under a root element. Every method rebuilds the
 * path itself and every read parses the whole file again, so no state is kept between calls. A
 * first setup goes through fileOrDirectoryExists, then createXmlFile, then writeToNewSettings to
 * fill in defaults. The read methods and UpdateSettings assume those elements already exist.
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

public class LogsOnXml2 {
	
	public String readID() throws Exception {
				
		File sdcard = Environment.getExternalStorageDirectory();

		File stngs = new File(sdcard.getAbsoluteFile()+"/InterLive/settings2.xml");

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(stngs);
		Element el = doc.getDocumentElement();

		// getElementsByTagName searches the whole tree and only the first cronic_id element
		// counts; if there is none, item(0) returns null and the next line throws
		// NullPointerException.
		NodeList cronic_id = el.getElementsByTagName("cronic_id");
		Node cronicID = cronic_id.item(0);
		String cronicTextContent = cronicID.getTextContent();

			return cronicTextContent;

	}
	
public String readLng() throws Exception {
				
		File sdcard = Environment.getExternalStorageDirectory();

		File stngs = new File(sdcard.getAbsoluteFile()+"/InterLive/settings2.xml");

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(stngs);
		Element el = doc.getDocumentElement();

		NodeList lngList = el.getElementsByTagName("lng");
		Node lngNode = lngList.item(0);
		String lngTextContent = lngNode.getTextContent();

			return lngTextContent;

	}

public String readVer() throws Exception {
	
	File sdcard = Environment.getExternalStorageDirectory();

	File stngs = new File(sdcard.getAbsoluteFile()+"/InterLive/settings2.xml");

	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = factory.newDocumentBuilder();
	Document doc = builder.parse(stngs);
	Element el = doc.getDocumentElement();

	NodeList verList = el.getElementsByTagName("ver");
	Node verNode = verList.item(0);
	String verTextContent = verNode.getTextContent();

		return verTextContent;

}

	
	/**
	 * Parses the file, changes the first matching element's text in memory, then serializes the
	 * whole document back over the same file. Any exception is caught and dropped, so callers get
	 * no signal when the tag is missing or the write fails.
	 */
	public void UpdateSettings(String nodeName, String newValue) {
		
		try {

			File sdcard = Environment.getExternalStorageDirectory();

			File stngs = new File(sdcard.getAbsoluteFile()+"/InterLive/settings2.xml");

			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// parse using builder to get DOM representation of the XML file
			Document doc = docBuilder.parse(stngs);	

			replaceValue(doc, nodeName, newValue);

			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer;
			transformer = transformerFactory.newTransformer();
			Result output = new StreamResult(stngs);
			Source input = new DOMSource(doc);

			transformer.transform(input, output);
		
	     } catch (Exception e) {

			}
	}
	
	private static void replaceValue(Document doc, String tagName, String replaceValue) {
		
			Node node = doc.getElementsByTagName(tagName).item(0);
		
			// The element must already have a child node, such as the text written by
			// writeToNewSettings; an empty element has no first child, so this throws
			// NullPointerException, which UpdateSettings swallows.
			node.getFirstChild().setNodeValue(replaceValue);
	}
	
	public boolean fileOrDirectoryExists() {

		File sdcard = Environment.getExternalStorageDirectory();

		File stngs = new File(sdcard.getAbsoluteFile()+"/InterLive/settings2.xml");

		boolean fileExist = stngs.exists();
		
		return fileExist;

	}

	public void createXmlFile() throws IOException {
		File sdcard = Environment.getExternalStorageDirectory();
		File zachuvajVo = new File(sdcard.getAbsolutePath() + "/InterLive/");
		
		// mkdirs must run first because the file cannot be created in a missing folder;
		// createNewFile leaves an existing file untouched, so a repeat call keeps the current
		// settings.
		zachuvajVo.mkdirs();
		File file = new File(zachuvajVo, "settings2.xml");
		file.createNewFile();

	}
	
	public void writeToNewSettings() throws IOException {
		File sdcard = Environment.getExternalStorageDirectory();
		// FileWriter truncates existing content, so this resets all three settings to their
		// defaults; it needs the InterLive folder to exist already, as createXmlFile ensures.
		FileWriter fstream = new FileWriter(sdcard.getAbsolutePath() + "/InterLive/settings2.xml");
		BufferedWriter out = new BufferedWriter(fstream);
		out.write("<?xml version='1.0' encoding='utf-8'?><root><lng>en</lng><cronic_id>3902</cronic_id><ver>1.0</ver></root>");
	out.close();
	}

}
