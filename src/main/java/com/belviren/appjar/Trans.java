/*
 * Holds named string fields and converts them to and from Base64-wrapped JSON, or to XML under a
 * TRANS root. The string constructor fills the map through putNode, and GetSendData produces the
 * reverse encoding. GetERQC, GetERQCII and GetERPC join fixed fields, encrypt the text with Des3
 * under the key and IV set here, and pass the result to SHA.Sha1. The Verify methods compare that
 * value with the received ERQC or ERPC field, so setKey and setIV must be called first.
 */
package com.belviren.appjar;

import com.belviren.appjar.cryptography.Base64;
import com.belviren.appjar.cryptography.Des3;
import com.belviren.appjar.cryptography.SHA;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Trans {
	private HashMap < String, String > mNodes = new HashMap < String, String >();
	private String mP;
	private String mK;
	private String mV;
	
	public Trans()
	{
		
	}
	
	public Trans(String data)
	{
		try {
			byte[] pre;
			// If the text contains '%', it is treated as still URL-encoded and is URL-decoded
			// before Base64 decoding.
			if(data.indexOf("%")!=-1)
			{
				pre = Base64.decode(URLDecoder.decode(data, "utf-8"));
			}else
			{
				pre = Base64.decode(data);
			}
			
			String json = new String(pre,"UTF-8");

			JSONObject jsonObject = new JSONObject(json);
			Iterator<?> keys = jsonObject.keys(); 
			while(keys.hasNext() ) {
				String key = (String)keys.next();
				// Each top-level value is stored as its toString text, so numbers and nested
				// objects become strings. A JSONException stops the loop but keeps the keys
				// already read.
				String value = jsonObject.get(key).toString();
				putNode(key, value);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setPassword(String password)
	{
		// The setters ignore null, so passing null never clears a value that was set earlier.
		if(password!=null)
			mP = password;
	}
	
	public void setKey(String key)
	{
		if(key!=null)
			mK = key;
	}
	
	public void setIV(String IV)
	{
		if(IV!=null)
			mV = IV;
	}
	
	public String getPassword()
	{
		return mP;
	}
	
	public String getKey()
	{
		return mK;
	}
	
	public String getIV()
	{
		return mV;
	}
	
	public void putNode(String name,String value)
	{
		// RETURN_URL is matched ignoring case and is also copied into the static
		// LibraryActivity._RETURNURL that the WebView watches; removeNode resets it to empty.
		if (name.equalsIgnoreCase("RETURN_URL")) {
			LibraryActivity._RETURNURL = value;
		}
		mNodes.put(name, value);
	}
	
	public String getNode(String name)
	{
		return mNodes.get(name);
	}

	public void removeNode(String name)
	{
		if (name.equalsIgnoreCase("RETURN_URL")) {
			LibraryActivity._RETURNURL = "";
		}
		mNodes.remove(name);
	}
	
	public String GetERQC()
	{
		String CID = mNodes.get("CID");
		String COID = mNodes.get("COID");
		String CUID = mNodes.get("CUID");
		String AMOUNT = amountParse(mNodes.get("AMOUNT"));
		// A missing field is joined as the text "null", while a missing AMOUNT makes amountParse
		// throw. An exception from Des3 or SHA is printed and the method returns null.
		String raw = CID + COID + CUID + AMOUNT + mP;
		try {
			return SHA.Sha1(Des3.encode(raw, mK, mV));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String GetERQCII()
	{
		String CID = mNodes.get("CID");
		String COID = mNodes.get("COID");
		String CUID = mNodes.get("CUID");
		String AMOUNT = mNodes.get("AMOUNT");
		String ACCTID = mNodes.get("USER_ACCTID");
		String amt = amountParse(AMOUNT);
		String raw = CID + COID + CUID + amt + ACCTID + mP;
		try {
			return SHA.Sha1(Des3.encode(raw, mK, mV));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean VerifyERQC()
	{
		String calERQC = GetERQC();
		String ERQC = mNodes.get("ERQC");
		// Returns false if ERQC is missing or the computed value is null; letter case is ignored.
		return ERQC!=null&&ERQC.equalsIgnoreCase(calERQC);
	}
	
	public String GetERPC()
	{
		String PCID = mNodes.get("CID");
		String PCOID = mNodes.get("COID");
		String RRN = mNodes.get("RRN");
		String CUID = mNodes.get("CUID");
		String AMOUNT = mNodes.get("AMOUNT");
		String RCODE = mNodes.get("RCODE");
		String amt = amountParse(AMOUNT);
		// Unlike GetERQC, this text leaves out the password mP and adds RRN and RCODE.
		String raw = PCID + PCOID + RRN + CUID + amt + RCODE;
		
		try {
			return SHA.Sha1(Des3.encode(raw, mK, mV));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean VerifyERPC()
	{
		String calERPC = GetERPC();
		String ERPC = mNodes.get("ERPC");
		return ERPC!=null&&ERPC.equalsIgnoreCase(calERPC);
	}
	
	private String amountParse(String AMT)
	{
		// Builds the integer part zero-padded to 12 digits, then two fraction digits. For example,
		// "123.4" gives "00000000012340" and "5" gives "00000000000500". Without a point, only the
		// last 12 characters are kept. Non-digits, or values above Integer.MAX_VALUE, make
		// parseInt throw.
		String i="0";
		String point[] = AMT.split("\\.");
		if(point.length>1)
		{
			i = point[0];
		}else
		{
			if(AMT.length()>12)
			{
				int sub = AMT.length() - 12;
				i = AMT.substring(sub);
			}else
			{
				i = AMT;
			}
		}
		String i2 = String.format("%012d", Integer.parseInt(i));
		if(point.length==2)
		{
			i = point[1];
		}else
		{
			i ="0";
		}
		// Appending "00" and then taking two characters pads "4" to "40" and cuts "456" to "45",
		// without rounding.
		String i3 = i + "00";
		//小數點後只保留兩位
		i = i3.substring(0, 2);
		
		return i2+i;
	}
	
	public String GetSendData()
	{
		try {
			// Converts the JSON to bytes in the default charset, then applies Base64 and then URL
			// encoding, which reverses the string constructor's decoding.
			return URLEncoder.encode(Base64.encode(getNodesJson().getBytes()), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String getNodesJson()
	{
		try {
			JSONObject json = new JSONObject();
			
			for (Map.Entry<String, String> entry : mNodes.entrySet()) {
				// Keys that differ only in case collapse into one upper-case key, and which value
				// survives depends on HashMap iteration order.
				json.put (entry.getKey().toUpperCase(), entry.getValue());
			}
			
			return json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String getNodesXML()
	{
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

			Document doc = documentBuilder.newDocument();
			
			Element root = doc.createElement("TRANS");
			doc.appendChild(root);
			
			for (Map.Entry<String, String> entry : mNodes.entrySet()) {
				String key=entry.getKey().toUpperCase();
				String value = entry.getValue();
				// A name that is not a valid XML name makes createElement throw a DOMException,
				// which is not caught here.
				Element node= doc.createElement(key);
				node.appendChild(doc.createTextNode(value));
				root.appendChild(node);
		    }
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			return writer.toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;
	}
}
