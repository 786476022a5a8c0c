/*
 * Sends one mail request to a fixed SOAP 1.1 service, passing an XML string and an image encoded
 * as Base64, and reports success as a boolean.
 */
package com.brisarix.CAZ.WS;

import android.util.Log;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class emailWS {
	
	    private static final String _sendMailCAZ="sendMailCAZ";
	
		private static final String NAMESPACE = "http://ws.mail.icomsys.com/";
		private static final String URL = "http://mail-host.example:80/MailWS/MailWSService";

		/**
		 * Returns true only when the trimmed reply is exactly OK. Invalid Addresses, any other
		 * reply and any exception all give false; an exception's message is logged.
		 */
		public boolean setEmail(String data, byte[] foto){
			
			boolean Devolucion = false;
			SoapObject Request;
			SoapObject result;	
			String Resultado=null;
			String valor = null;
			
			try{
					
				Request = new SoapObject(NAMESPACE, _sendMailCAZ);
				
				Request.addProperty("xmlMalCAZ", data);  
				// The raw bytes are Base64-encoded so they travel as text inside the SOAP
				// property.
				Request.addProperty("image2", Base64.encode(foto)); //manda la imagen convertida a base 64
					
				HttpTransportSE httpt = new HttpTransportSE(URL); 
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = Request;
				
				httpt.debug = true;

				httpt.call(_sendMailCAZ, envelope);
				
				result = (SoapObject) envelope.bodyIn;
			    Resultado = result.toString();
			    
			    if(Resultado != null){
			    	// Drops the first 27 and the last 3 characters of the response's string form.
			    	// For example, a 35-character string keeps indexes 27 to 31, which is 5
			    	// characters. A string shorter than 30 characters throws and the method
			    	// returns false.
			    	valor = Resultado.substring(27,Resultado.length()-3);
			    	Log.v("Email WS CAZ","Repsuesta "+valor);
			    	// manda el resultado dependiendo del valor de la respuesta
			    	if (valor.equals("Invalid Addresses")){
			    		System.gc();		    		
			    	} else if (valor.equals("OK")){
			    		Devolucion = true;
			    		System.gc();
			    	}
			    	
			    	
			    } else{
			    	System.gc();
			    }
			}		
			catch(Exception ex){
				Log.v("Email WS CAZ"," "+ex.getMessage());
			}
			return Devolucion;
		}	
		
	

}
