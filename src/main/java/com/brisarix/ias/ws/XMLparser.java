/*
 * Fetches the advertising response from the web service through contectWS, trims it down to XML
 * and turns it into one IAS_Bean per seccion element. Each advertisment child is matched by its
 * class attribute to one or more Click2*_Bean types, whose fields are copied from child elements
 * of matching names. Nested lists are built for map points, mail attachments and recipients. Any
 * failure along the way, from the call itself to a malformed element, is caught, and the method
 * then returns null instead of a partial list.
 */
package com.brisarix.ias.ws;

import android.util.Log;

import com.brisarix.ias.util.Click2call_Bean;
import com.brisarix.ias.util.Click2mail_Bean;
import com.brisarix.ias.util.Click2map_Bean;
import com.brisarix.ias.util.Click2sms_Bean;
import com.brisarix.ias.util.Click2url_Bean;
import com.brisarix.ias.util.Click2video_Bean;
import com.brisarix.ias.util.IAS_Bean;
import com.brisarix.ias.util.List_File;
import com.brisarix.ias.util.List_Map;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * Clase que obtiene la información de forma individual en una estructura de tipo List
 *
 */
public class XMLparser {
	
	String TAG="IAS IMPORTANT";
	
	/**	
	  * Este metodo envía a llamar al WS para obtener la información del IAS, y luego la procesa para extraerla de forma individual
	  * 
	  * @param xml : xml que se envía al WS
	  * @return lista de secciones con su publicidad, o null si ocurre un error
	  */
	public ArrayList<IAS_Bean> getPublicidadArray(String xml){
		
		try {
			
			//Conexion con el WS para obtener los datos como respuesta
			contectWS ws = new contectWS();
			// The request carries a single property named xml whose value is the given string.
			// contectWS splits only at the first equals sign, so any equals signs inside the XML
			// stay in the value.
			String xmlResponse = ws.LlamandoWS("getPublicidad", "xml="+xml);
			// Drops the first 29 and the last 3 characters of the textual SOAP result before
			// parsing. A null result, or one shorter than 32 characters, throws here, and the
			// method then returns null.
			xmlResponse = xmlResponse.substring(29, xmlResponse.length()-3);
			Log.d(TAG, "xmlResponse IAS: "+xmlResponse);
			
			//Procesamiento del XML que obtuve del WS
			StringReader sr = new StringReader(xmlResponse);
			SAXBuilder builder = new SAXBuilder();
			//Las entidades externas se resuelven como vacías
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Element root = builder.build(sr).getRootElement();
			List<?> lst = root.getChildren("seccion");
			ArrayList<IAS_Bean> list = new ArrayList<IAS_Bean>();
			
				for(int sec = 0; sec < lst.size(); sec++){
					Element el = (Element)lst.get(sec);
					IAS_Bean ias = new IAS_Bean();
					// The section name comes from the nombre attribute and is null when that
					// attribute is absent.
					ias.setSeccion(el.getAttributeValue("nombre"));

					List<?> lst_pub = ((Element)lst.get(sec)).getChildren("advertisment");
					

					for(int i = 0; i < lst_pub.size(); i++){
						Element el2 = (Element)lst_pub.get(i);
						
						// The class checks are independent substring tests, not else-if, so a
						// class value naming two types, such as click2url click2video, adds a bean
						// for each. A missing class attribute throws, and the whole result becomes
						// null.
						if(el2.getAttributeValue("class").contains("click2url")){
							Click2url_Bean c2u = new Click2url_Bean();
							c2u.setUrl_img(el2.getChildText("url-img"));
							c2u.setText_pub(el2.getChildText("text-pub"));
							c2u.setUrl_browser(el2.getChildText("url-browser"));
							ias.setClicks2(c2u);
						}
						
						if(el2.getAttributeValue("class").contains("click2video")){
							Click2video_Bean c2v= new Click2video_Bean();
							c2v.setUrl_img(el2.getChildText("url-img"));
							c2v.setText_pub(el2.getChildText("text-pub"));
							c2v.setId_video(el2.getChildText("id-video"));
							ias.setClicks2(c2v);
						}
						
						if(el2.getAttributeValue("class").contains("click2map")){
							Click2map_Bean c2m = new Click2map_Bean();
							c2m.setUrl_img(el2.getChildText("url-img"));
							c2m.setText_pub(el2.getChildText("text-pub"));
							// Without a list-ubication child, the bean's point list is never set
							// and stays null.
							if(el2.getChild("list-ubication") != null ){
							
								List<?> lst_ub = el2.getChild("list-ubication").getChildren("ubication");
								ArrayList<List_Map> alm = new ArrayList<List_Map>();
								
								// Points keep document order; coordinates are copied as strings
								// and never parsed as numbers.
								for(int j = 0; j < lst_ub.size(); j++){
									Element el3 = (Element)lst_ub.get(j);
									List_Map lm = new List_Map();
									lm.setTitulo(el3.getChildText("titulo"));
									lm.setSubtitulo(el3.getChildText("subtitulo"));
									lm.setUrl_img_ubication(el3.getChildText("url-img-ubication"));
									lm.setUrl_browser_ubication(el3.getChildText("url-browser-ubication"));
									lm.setLatitude(el3.getChildText("latitude"));
									lm.setLongitude(el3.getChildText("longitude"));
									alm.add(lm);
								}
								
								c2m.setDatos_map(alm);
							}
							ias.setClicks2(c2m);
						}
						
						if(el2.getAttributeValue("class").contains("click2call")){
							Click2call_Bean c2c = new Click2call_Bean();
							c2c.setUrl_img(el2.getChildText("url-img"));
							c2c.setText_pub(el2.getChildText("text-pub"));
							c2c.setPhone_number(el2.getChildText("phone-number"));
							ias.setClicks2(c2c);
						}
						
						if(el2.getAttributeValue("class").contains("click2sms")){
							Click2sms_Bean c2s = new Click2sms_Bean();
							c2s.setUrl_img(el2.getChildText("url-img"));
							c2s.setText_pub(el2.getChildText("text-pub"));
							c2s.setPhone_number(el2.getChildText("phone-number"));
							c2s.setMessage(el2.getChildText("message"));
							ias.setClicks2(c2s);
						}
						
						if(el2.getAttributeValue("class").contains("click2mail")){
							Click2mail_Bean c2ma = new Click2mail_Bean();
							c2ma.setUrl_img(el2.getChildText("url-img"));
							c2ma.setText_pub(el2.getChildText("text-pub"));
							c2ma.setSubject(el2.getChildText("subject"));
							c2ma.setBody(el2.getChildText("body"));
							
							// Attachments and recipients are optional and independent of each
							// other; each list is set only when its container element exists.
							if(el2.getChild("list-file") != null){
								List<?> lst_fi = el2.getChild("list-file").getChildren("file-attachment");
								ArrayList<List_File> lista_arch = new ArrayList<List_File>();
								for(int fi = 0; fi < lst_fi.size(); fi++){
									Element el4 = (Element)lst_fi.get(fi);
									List_File lf = new List_File();
									lf.setUrl_file(el4.getChildText("url-file"));
									lf.setFile_type(el4.getChildText("file-type"));
									lf.setFile_name(el4.getChildText("file-name"));
									lista_arch.add(lf);
								}
								c2ma.setDatos_file(lista_arch);
							}
							
							if(el2.getChild("list-recipients") != null){
								List<?>	lst_re = el2.getChild("list-recipients").getChildren("recipient");
								ArrayList<String> lista_recip = new ArrayList<String>();
								for(int ri = 0; ri < lst_re.size(); ri++){
									// Each recipient is taken as the element's raw text,
									// whitespace included.
									lista_recip.add(((Element)lst_re.get(ri)).getText());
								}
							
								c2ma.setRecipient(lista_recip);
							
							}
							ias.setClicks2(c2ma);
						}
					}
				
					// A section with no advertisment children is still added, with only its name
					// set.
					list.add(ias);
				}
			return list;
			
		}catch(JDOMException e){
			Log.d(TAG, "Error getPublicidadArray IAS JDOM: "+e.getMessage());
		}catch(IOException e){
			Log.d(TAG, "Error getPublicidadArray IAS IOE: "+e.getMessage());
		}catch(Exception e){
			Log.d(TAG, "Error getPublicidadArray IAS E: "+e.getMessage());
		}
		
		// Reached only through one of the catches above. Callers must treat null as failure, which
		// differs from the empty list returned when the response has no seccion elements.
		return null;
	}	

}
