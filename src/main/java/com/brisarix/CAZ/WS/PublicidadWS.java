/*
 * Fetches advertising content from a SOAP service, first probing the service URL with a plain HTTP
 * request. getPublicidad asks Reviso whether the endpoint answers 200, and only then sends the
 * getPublicidad operation with the value "android". The reply body comes back as text with 29
 * leading and 3 trailing characters removed. Every failure gives null.
 */
package com.brisarix.CAZ.WS;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PublicidadWS {
	
	private static final String URL = "http://ws.example/PublicidadWS/PublicidadWSService?wsdl";
	private static final String NAMESPACE = "http://ws.publicidad.icom.mx/";
	
	private static final String _android = "android";
	
	private static final String _getPublcidad = "getPublicidad";
	
	private String TAG = "Publicicdad WS";

	/**
	 * Returns true only on HTTP 200. Timeouts and I/O errors give false.
	 */
	public boolean Reviso(String _url) {

		boolean disponible=false ;

			URL u;
			try {
				u = new URL(_url);
				HttpURLConnection con = (HttpURLConnection) u.openConnection();
				// Only the connect phase is bounded to 5000 ms; getResponseCode sends the request
				// itself.
				con.setConnectTimeout(5000);
				if (con.getResponseCode()==HttpURLConnection.HTTP_OK) {

					disponible = true;
				}
				con.disconnect();

			}catch (SocketTimeoutException e1) {
	            Log.e(TAG, "Error " + e1.getMessage());
	            
	        } catch (IOException e) {
	        	Log.e(TAG, "Error " + e.getMessage());
	        }
			
		return disponible;
	}
	
	public String getPublicidad(){
		
		String s;
		
		try{
			
			// The probe adds a second HTTP round trip to the same URL before each SOAP call.
			if(!Reviso(URL)){
				return null;
			}else{
				SoapObject Request = new SoapObject(NAMESPACE, _getPublcidad);
				Request.addProperty("xml", _android);
				
				HttpTransportSE httpt = new HttpTransportSE(URL);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
				envelope.dotNet = false;
				envelope.bodyOut = Request;
				httpt.debug = true;
				
				httpt.call(_getPublcidad, envelope);
				
				SoapObject result = (SoapObject)envelope.bodyIn;
				s = result.toString();
				// A reply shorter than 32 characters makes substring throw, and the catch returns
				// null.
				if(s != null)
					s = s.substring(29, (s.length())-3);
				System.gc();
				
				return s;
			}
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getPublicidad "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}

}
