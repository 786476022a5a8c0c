/*
 * Wraps one SOAP 1.1 web service. Each public method builds a request for one operation, posts it
 * to the same endpoint, and returns the reply body as text with a fixed number of leading
 * characters and the last three removed. The methods share only the constants and keep no state
 * between calls. Each call blocks the caller until the reply arrives. Any failure, including a
 * reply too short to trim, is logged and becomes null, so callers must treat null as no data.
 */
package com.brisarix.CAZ.WS;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallWS {
	
	private static final String URL = "http://ws.example/CruzAzulWS/CruzAzulWSService?wsdl";
	private static final String NAMESPACE = "http://ws.cruzazul.icom.mx/";
	/**
	 * Sent as the first request property by every method except getTabla and getWallpapers.
	 */
	private static final String cruz = "CRUZAZUL";
	
	/**
	 * Each operation name is used both as the request element name and as the SOAP action passed
	 * to call.
	 */
	private static final String _getJugadoresByEquipo = "getJugadoresByEquipo";
	private static final String _getNoticiaByEquipo = "getNoticiaByEquipo";
	private static final String _getTorneos = "getTorneos";
	private static final String _getGalerias = "getGalerias";
	private static final String _getGaleriaByEquipo = "getGaleriaByEquipo";
	private static final String _getPartidoByEquipo = "getPartidoByEquipo";
	private static final String _getTabla = "getTabla";
	private static final String _getWallpapers = "getWallPapers";

	public String getJugadoresByEquipo(){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getJugadoresByEquipo);
			Request.addProperty("equipo", cruz);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			// dotNet false keeps the envelope in plain SOAP encoding rather than the .NET style.
			// debug makes the transport keep the raw request and response for inspection.
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getJugadoresByEquipo, envelope);
			
			// If the reply body is not a SoapObject, the cast throws and the catch returns null.
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			// The trim keeps indices 36 up to length-3. A 100-character reply gives its characters
			// 36 to 96, 61 in all. A 39-character reply gives an empty string, and a shorter one
			// throws, which the catch turns into null.
			if(s != null)
				s = s.substring(36, (s.length())-3);
			// System.gc only requests a collection; the returned value does not depend on it.
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getJugadoresByEquipo: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	public String getNoticiaByEquipo(){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getNoticiaByEquipo);
			// This operation takes the team under the property name "xml", unlike
			// getJugadoresByEquipo.
			Request.addProperty("xml", cruz);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getNoticiaByEquipo, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			String prov = result.toString();
			if(prov != null){
				// Drops 34 leading and 3 trailing characters; a reply under 37 characters throws
				// and yields null.
				s = prov.substring(34, (prov.length())-3);
				System.gc();
			}else
				s = null;
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getNoticiaByEquipo: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	public String getTorneos(){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getTorneos);
			Request.addProperty("xml", cruz);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getTorneos, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			// Drops 26 leading and 3 trailing characters; replies under 29 characters yield null
			// through the catch.
			if(s != null)
				s = s.substring(26, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getTorneos: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	public String getGalerias(){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getGalerias);
			Request.addProperty("xml", cruz);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getGalerias, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			// Drops 27 leading and 3 trailing characters.
			if(s != null)
				s = s.substring(27, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getGalerias: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	/**
	 * valor is sent as the galeria property next to the fixed team. The trim drops 34 leading and
	 * 3 trailing characters.
	 */
	public String getGaleriaByEquipo(String valor){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getGaleriaByEquipo);
			Request.addProperty("equipo", cruz);
			Request.addProperty("galeria", valor);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getGaleriaByEquipo, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			if(s != null)
				s = s.substring(34, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getGaleriaByEquipo: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	/**
	 * The method name is plural, but the operation sent is getPartidoByEquipo, with the team as
	 * idEquipo and valor as idTorneo.
	 */
	public String getPartidosByEquipo(String valor){
		
		String s;
		
		try{
			
			SoapObject Request = new SoapObject(NAMESPACE, _getPartidoByEquipo);
			Request.addProperty("idEquipo", cruz);
			Request.addProperty("idTorneo", valor);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getPartidoByEquipo, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			if(s != null)
				s = s.substring(34, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getPartidosByEquipo: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	public String getTabla(){
		
		String s;
		
		try{
			
			// Sends the operation with no properties; the trim drops 24 leading and 3 trailing
			// characters.
			SoapObject Request = new SoapObject(NAMESPACE, _getTabla);
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getTabla, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			if(s != null)
				s = s.substring(24, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getTabla: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}
	
	public String getWallpapers(){
		
		String s;
		
		try{
			
			// Sends the fixed value "android" rather than the team and trims a 67-character
			// prefix, so replies under 70 characters yield null.
			SoapObject Request = new SoapObject(NAMESPACE, _getWallpapers);
			Request.addProperty("xml", "android");
			
			HttpTransportSE httpt = new HttpTransportSE(URL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.dotNet = false;
			envelope.bodyOut = Request;
			httpt.debug = true;
			
			httpt.call(_getWallpapers, envelope);
			
			SoapObject result = (SoapObject)envelope.bodyIn;
			s = result.toString();
			if(s != null)
				s = s.substring(67, (s.length())-3);
			System.gc();
			
			return s;
			
		} catch (Exception e) {
			Log.e("Cruz Azul", "getWallpapers: "+e.getMessage());
			s = null;
		}
		
		return s;
		
	}

}
