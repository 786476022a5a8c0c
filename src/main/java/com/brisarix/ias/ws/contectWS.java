/*
 * Sends one SOAP 1.1 request, built from varargs strings, to a fixed endpoint and returns the
 * reply body as text.
 */
package com.brisarix.ias.ws;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Nombre: contectWS
 *
 */
public class contectWS {
	
	private static final String URL = "http://ias-ws.example/IASWS/IASWSService?wsdl";	//ruta para consumo del web service
	private static final String NAMESPACE = "http://ws.ias.icom.mx/";							//namespace de nuestro web service
	
	/**
	 * @param datos : nombre del método del web service seguido de pares parametro=valor
	 * @return el resultado del web service, o null si ocurre un error
	 */
	public String LlamandoWS(String... datos) {
		try {
			SoapObject Request = null;
			String metodo ="";
			for (String recibo: datos) {

				// A string without an equals sign sets the method name. The request is created at
				// the first parameter, using the name seen so far, so the method name must come
				// first.
				if(recibo.contains("=")) {
					if (Request == null)
						Request = new SoapObject(NAMESPACE, metodo);
					String parametro = "";
					String valor = "";
					// The limit of 2 keeps later equals signs in the value: a=b=c gives parameter
					// a and value b=c.
					String []temp = recibo.split("=", 2);
					for (int i = 0; i < 2; i++) {
						if(i==0) {
							parametro = temp[i];
						}
						else
							valor = temp[i];
					}
					Request.addProperty(parametro, valor);
				}
				else {
					metodo = recibo;
				}
			}

			HttpTransportSE httpt = new HttpTransportSE(URL);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = false; 
			envelope.bodyOut = Request;

			httpt.debug = true;
			httpt.call(metodo, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Returns the response object's textual form rather than one extracted property, and
			// callers trim it themselves.
			String s = result.toString();

			System.gc();

			return s;
		} catch (Exception e) {
			Log.e("Demo IAS", "Error en el WS del IAS");
			return null;
		}
	}
}
