/*
 * Sends SOAP 1.1 requests to a fixed web service and returns a trimmed slice of the response text.
 * setUserApp sends the XML stored in xmlinfo, and getSuscriptor sends an XML string passed in by
 * the caller. Both first call Reviso, which makes a plain HTTP request to the service base URL;
 * the SOAP call goes ahead only on a 200 reply. Call setxmlinfo before setUserApp, because that
 * method reads the field instead of taking an argument. Failures are logged and come back as null
 * instead of being thrown.
 */
package com.brisarix.CAZ.WS;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegistroWS extends Activity {

	private static final String _setUserApp="setUserApp";
	
	private static final String NAMESPACE = "http://ws.issws.brisarix.com/";
	private static final String URL2 = "http://ws-host.example/ISSWS/";
	private static final String URL3 = "http://ws-host.example/ISSWS/ISSWSService?wsdl";
	/**
	 * The payload for setUserApp, which reads it through getxmlinfo. It stays null until
	 * setxmlinfo is called.
	 */
	private String xmlinfo;
	private String TAG = "Club App";
	
	private static final String _getSuscriptor="getSuscriptor";
	
	
	public void setxmlinfo(String xmlinfo)
	{
		this.xmlinfo = xmlinfo;
	}
	public String getxmlinfo()
	{
		return xmlinfo;
	}
	
	/**
	 * Returns true only when the base URL answers HTTP 200. Any other status, a timeout or an I/O
	 * error gives false, and then both callers skip the SOAP call and return null.
	 */
	public boolean Reviso()
	{
		boolean sali = false;
		HttpURLConnection connection = null;
		URL url;
		try
		{ 
			url = new URL(URL2);
			connection = (HttpURLConnection) url.openConnection();
			// Limits the connect step to 5000 ms. The request is actually sent by getResponseCode
			// below.
			connection.setConnectTimeout(5*1000);
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				sali = true;
			}
			
		}
		catch (SocketTimeoutException e )
		{
			Log.e(TAG,"TimeoutException "+e.getMessage() );
		}
		catch (IOException e)
		{
			Log.e(TAG,"IOException "+e.getMessage() );
		}
		return sali;
		
	}
	
	public String setUserApp(){
		
		SoapObject Request;
		SoapObject result;
		
		String Resultado=null;
		String valor = null;
		
		try{
			if(Reviso())
			{
				Log.d(TAG,"Entre a registro");
				Request = new SoapObject(NAMESPACE, _setUserApp);	
				
				Request.addProperty("xmlUserApp", getxmlinfo());

				HttpTransportSE httpt = new HttpTransportSE(URL3); 
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = false;	
				envelope.bodyOut = Request;
				
				httpt.debug = true;

				httpt.call(_setUserApp, envelope);
				
					
			    result = (SoapObject) envelope.bodyIn;
			    
			    Resultado = result.toString();
			    if(Resultado != null)
			    {
			    	 // Drops the first 26 and the last 3 characters of the result's string form.
			    	 // For example, a 40-character string keeps indexes 26 to 36, which is 11
			    	 // characters. Any string shorter than 29 characters makes substring throw,
			    	 // and the catch turns that into null.
			    	 valor = Resultado.substring(26,Resultado.length()-3);
			    	 
			    	 Log.e(TAG ,"Respuesta "+valor+" tamaño "+String.valueOf(valor.length()));
			    	 
			    }
				System.gc();
				return   valor;
			}
			
		}
		catch(Exception ex){
			Log.e(TAG,"Exception no regreso nada!"+ex.getMessage() );
			return null;
		}
		// Reached only when Reviso returned false, so valor is still null here.
		return valor;
	}
	/**
	 * Takes its payload as an argument instead of reading xmlinfo. Otherwise it follows the same
	 * steps as setUserApp, including returning null when Reviso fails.
	 */
	public String getSuscriptor(String XMLSuscriptor){
        SoapObject result;
		
		String Resultado=null;
		String valor = null;
		try
		{
			
			if(Reviso())
			{
				SoapObject Request = new SoapObject(NAMESPACE, _getSuscriptor);
				Request.addProperty("XMLSuscriptor", XMLSuscriptor);  
				
				HttpTransportSE httpt = new HttpTransportSE(URL3); 
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = Request;
				
				httpt.debug = true;

				httpt.call(_getSuscriptor, envelope);
				result = (SoapObject) envelope.bodyIn;
			    Resultado = result.toString();
			    if(Resultado != null)
			    	valor = Resultado.substring(29,Resultado.length()-3);
			    System.gc();
				return   valor;
			}
			
		}
		catch(Exception e)
		{
			Log.e(TAG,"Error en getJugadoresByEquipo:  "+ e.getMessage());
			return null;
		}
		return valor;
	}
	
}
