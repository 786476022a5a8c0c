/*
 * Turns the XML strings returned by web-service calls into column-oriented results. Each method
 * builds a JDOM tree from the string and walks the repeated child elements under the root. It
 * copies each field into its own String array, indexed by the element's position. The arrays are
 * then added to an ArrayList<Object> in a fixed order, so index i in every array describes the
 * same element, and callers must cast each entry back by its position. Each method creates a fresh
 * CallWS or PublicidadWS and parses synchronously. Any parse, I/O or runtime failure is caught and
 * reported as a null return, including a null reply, which makes the StringReader constructor
 * throw.
 */
package com.brisarix.CAZ.WS;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLArrays {
	
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getJugadoresByEquipoArray()
	{
			try
			{
				// The service call sits inside the try, so any failure in it also ends in the
				// catch blocks and a null return.
				CallWS call = new CallWS();
				//Instancia los objetos para el parsing del xml
				StringReader sr = new StringReader(call.getJugadoresByEquipo());
		        SAXBuilder builder = new SAXBuilder();
		        Element raiz = builder.build(sr).getRootElement();
		        // getChildren returns only the direct children named jugador. If there are none,
		        // every array has length zero and the method returns sixteen empty arrays, not
		        // null.
		        List<?> lista = raiz.getChildren("jugador");
		        
		        // All sixteen arrays share one length, so index i refers to the same player in
		        // each.
		        String id[] =  new String[lista.size()];
		        String name[] = new String[lista.size()];
		        String apodo[] = new String[lista.size()];
		        String equip[] = new String[lista.size()];
		        String naci[] = new String[lista.size()];
		        String nacion[] = new String[lista.size()];
		        String posic[] = new String[lista.size()];
		        String statur[] = new String[lista.size()];
		        String pes[] = new String[lista.size()];
		        String anio[] = new String[lista.size()];
		        String descr[] = new String[lista.size()];
		        String anioCA[] = new String[lista.size()];
		        String numer[] = new String[lista.size()];
		        String equipos[] = new String[lista.size()];
		        String urlf[] = new String[lista.size()];
		        String urlp[] = new String[lista.size()];
		       
		        
		        String id_2;
        	        
		        for(int i=0;i<lista.size();i++)
		        {
		        	Element ele = (Element)lista.get(i);
		        	// getChildText gives null for a missing child element, so an absent field
		        	// leaves a null slot instead of failing. Tag names are matched exactly as
		        	// written, case included.
		        	id_2 = ele.getChildText("id");
		            id[i] = id_2;
		            name[i] = ele.getChildText("nombreJugador");
		            apodo[i] = ele.getChildText("apodo");
		            equip[i] = ele.getChildText("equipo");
		            naci[i] = ele.getChildText("nacimineto");
		            nacion[i] = ele.getChildText("nacionalidad");
		            posic[i] = ele.getChildText("posicion");
		            statur[i] = ele.getChildText("estatura");
		            pes[i] = ele.getChildText("peso");
		            anio[i] = ele.getChildText("anio-debut");
		            descr[i] = ele.getChildText("descripcion");
		            anioCA[i] = ele.getChildText("anioCA");
		            numer[i] = ele.getChildText("numero");
		            equipos[i] = ele.getChildText("equipos");
		            urlf[i] = ele.getChildText("url-foto");
		            urlp[i] = ele.getChildText("url-playera");
		            
		    
		        }
		        // The insertion order is the contract. Index 0 is id, 1 nombreJugador, 2 apodo,
		        // and so on down to 15, url-playera. Adding or reordering an entry shifts every
		        // later index that callers read.
		        ArrayList<Object> arreglo =  new ArrayList<Object>();
		        arreglo.add(id);
		        arreglo.add(name);
		        arreglo.add(apodo);
		        arreglo.add(equip);
		        arreglo.add(naci);
		        arreglo.add(nacion);
		        arreglo.add(posic);
		        arreglo.add(statur);
		        arreglo.add(pes);
		        arreglo.add(anio);
		        arreglo.add(descr);
		        arreglo.add(anioCA);
		        arreglo.add(numer);
		        arreglo.add(equipos);
		        arreglo.add(urlf);
		        arreglo.add(urlp);
		        return arreglo;
			}
			catch(JDOMException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Reached only after a caught exception, once its stack trace has been printed.
			// Callers must handle null.
			return null;
				
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getNoticiaByEquipoArray()
	{
		try
		{
			CallWS call = new CallWS();
			// A null reply from the service throws here, before any parsing, and the method
			// returns null.
			StringReader sr = new StringReader(call.getNoticiaByEquipo());
			SAXBuilder builder = new SAXBuilder();
	        Document doc = builder.build(sr);
	        Element raiz = doc.getRootElement();
	         //Navega hasta los elementos que define la iteracion, y los agrega a un arreglo
	        List<?> lst_noticias = raiz.getChildren("noticia");
			
			String id[] = new String[lst_noticias.size()]; 
	        String titulos[] = new String[lst_noticias.size()]; 
	        String contenido[] = new String[lst_noticias.size()];
	        String fechas[] = new String[lst_noticias.size()]; 
	        String urls[] = new String[lst_noticias.size()]; 
	        String urlb[] = new String[lst_noticias.size()]; 
			
	        for(int i=0;i<lst_noticias.size();i++)
	        {
	        	Element ele = (Element)lst_noticias.get(i);
	        	// Fills six parallel arrays. Fields missing from a noticia stay null rather than
	        	// aborting the loop.
	        	id[i] = ele.getChildText("id");
	            titulos[i] =  ele.getChildText("titulo");
	            contenido[i] =  ele.getChildText("contenido");
	            fechas[i] = ele.getChildText("fecha");
	            urls[i] = ele.getChildText("url-small-image");
	            urlb[i] = ele.getChildText("url-big-image");
	        }
	        //Agrega todos los arreglos parseados a un arrayList y lo regresa
	        ArrayList<Object> arreglo = new ArrayList<Object>();
	        // Resulting order: 0 id, 1 titulo, 2 contenido, 3 fecha, 4 url-small-image, 5
	        // url-big-image.
	        arreglo.add(id);
	        arreglo.add(titulos);
	        arreglo.add(contenido);
	        arreglo.add(fechas);
	        arreglo.add(urls);
	        arreglo.add(urlb);
	        return arreglo;
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getTorneosArray()
	{
		try
		{
			CallWS call = new CallWS();
			StringReader sr = new StringReader(call.getTorneos());
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(sr);
			Element raiz = doc.getRootElement();
			// Only direct torneo children of the root are collected. Other elements under the root
			// are ignored.
			List<?> lst_torneos = raiz.getChildren("torneo");
			
	        String id[] = new String[lst_torneos.size()];
			String name[] = new String[lst_torneos.size()];
			String anio[] = new String[lst_torneos.size()];
			String tipo[] = new String[lst_torneos.size()];
			String camp[]= new String[lst_torneos.size()];
			String subcamp[]= new String[lst_torneos.size()];
			String url[] = new String[lst_torneos.size()];
			
			for(int i=0;i<lst_torneos.size();i++)
			{			
				Element ele = (Element)lst_torneos.get(i);
				id[i] = ele.getChildText("id");
				name[i] = ele.getChildText("nombre-torneo");
				anio[i] = ele.getChildText("anio");
				tipo[i] = ele.getChildText("tipo");
				camp[i] = ele.getChildText("campeon");
				subcamp[i] = ele.getChildText("subcampeon");
				url[i] = ele.getChildText("url-img");
			}
			ArrayList<Object> arreglo =  new ArrayList<Object>();
			// Resulting order: 0 id, 1 nombre-torneo, 2 anio, 3 tipo, 4 campeon, 5 subcampeon, 6
			// url-img.
			arreglo.add(id);
			arreglo.add(name);
			arreglo.add(anio);
			arreglo.add(tipo);
			arreglo.add(camp);
			arreglo.add(subcamp);
			arreglo.add(url);
			return arreglo;
			
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getGaleriasArray()
	{
		try
		{
			CallWS call = new CallWS();
			StringReader sr = new StringReader(call.getGalerias());
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(sr);
			Element raiz = doc.getRootElement();
			// Entries are the root's torneo children. From each one, only id, nombre, descripcion
			// and url-portada are read.
			List<?> lst_galerias = raiz.getChildren("torneo");
			
			String id[] = new String[lst_galerias.size()]; 
	        String name[] = new String[lst_galerias.size()]; 
	        String descr[] = new String[lst_galerias.size()];
	        String url[] = new String[lst_galerias.size()]; 
	        
	        for(int i=0;i<lst_galerias.size();i++)
	        {
	        	Element ele = (Element)lst_galerias.get(i);
	        	id[i] = ele.getChildText("id");
	            name[i] = ele.getChildText("nombre");
	            descr[i] = ele.getChildText("descripcion");
	            url[i] = ele.getChildText("url-portada");
	        }
	        ArrayList<Object> arreglo = new ArrayList<Object>();
	        // Resulting order: 0 id, 1 nombre, 2 descripcion, 3 url-portada.
	        arreglo.add(id);
	        arreglo.add(name);
	        arreglo.add(descr);
	        arreglo.add(url);
	        return arreglo;
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getGaleriaByEquipoArray(String id)
	{
		try
		{
			CallWS call = new CallWS();
			// The id argument is passed straight to the service call and is used nowhere else in
			// this method.
			StringReader sr = new StringReader(call.getGaleriaByEquipo(id));
			SAXBuilder builder = new SAXBuilder();
	        Document doc = builder.build(sr);
	        Element raiz = doc.getRootElement();
	        // Element names are case-sensitive, so only children named exactly Contenido are
	        // collected.
	        List<?> lst_galeria = raiz.getChildren("Contenido");
			
			String ids[] =  new String[lst_galeria.size()];
			String tituls[] = new String[lst_galeria.size()];
			String descs[] = new String[lst_galeria.size()];
	        String tipo[] = new String[lst_galeria.size()];
	        String urls_rec[] = new String[lst_galeria.size()];
	        String urls_prev[] = new String[lst_galeria.size()];
			for(int i=0;i<lst_galeria.size();i++)
			{
				Element ele = (Element)lst_galeria.get(i);
				ids[i] = ele.getChildText("id");
	            tituls[i] = ele.getChildText("tituloImgGal");
	            descs[i] = ele.getChildText("descripcion");
	            tipo[i] = ele.getChildText("tipo");
	            urls_rec[i] = ele.getChildText("url-recurso");
	            urls_prev[i] = ele.getChildText("url-preview");
			}
			ArrayList<Object> arreglo = new ArrayList<Object>();
	        // Resulting order: 0 id, 1 tituloImgGal, 2 descripcion, 3 tipo, 4 url-recurso, 5
	        // url-preview.
	        arreglo.add(ids);
	        arreglo.add(tituls);
	        arreglo.add(descs);
	        arreglo.add(tipo);
	        arreglo.add(urls_rec);
	        arreglo.add(urls_prev);
	        return arreglo;
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getPartidosByEquipoArray(String torneo)
	{
        try {
        	
            CallWS call = new CallWS();
            // The torneo argument goes only to the service call.
            StringReader sr = new StringReader(call.getPartidosByEquipo(torneo));
            
            SAXBuilder builder = new SAXBuilder();
            Element raiz = builder.build(sr).getRootElement() ;

            List<?> listplayers = raiz.getChildren("partido");

            String[] id=new String[listplayers.size()];
            String[] jornada=new String[listplayers.size()];
            String[] fecha=new String[listplayers.size()];
            String[] hora=new String[listplayers.size()];
            String[] nombre_eq1=new String[listplayers.size()];
	        String[] resul_eq1=new String[listplayers.size()];
	        String[] tipo_eq1=new String[listplayers.size()];
	        String[] url_eq1=new String[listplayers.size()];
	        String[] nombre_eq2=new String[listplayers.size()];
	        String[] resul_eq2=new String[listplayers.size()];
	        String[] tipo_eq2=new String[listplayers.size()];
	        String[] url_eq2=new String[listplayers.size()];
            
	        // Created before the loop but filled only after it. A failure inside the loop
	        // therefore discards the list along with the partly filled arrays.
	        ArrayList<Object> arreglo = new ArrayList<Object>();
	        //Navega hasta los elementos que define la iteracion, y los agrega a un arreglo
            for (int i = 0; i < listplayers.size(); i++) {               
            		Element ele = (Element) listplayers.get(i);
                    id[i]= ele.getChildText("id-partido");
                    jornada[i] = ele.getChildText("jornada");
                    fecha[i] = ele.getChildText("fecha");
                    hora[i] = ele.getChildText("hora");
                    
                    Element player = ele.getChild("vs"); //Obtenemos el elemento hijo que nos interesa
                    List<?> equipo = player.getChildren(); //En este caso vamos a obtener la lista de los elementos que nos interesan
                    // get(0) and get(1) assume vs has at least two child elements of any name.
                    // With fewer, the call throws and the whole result becomes null.
                    Element jug = (Element) equipo.get(0); //de la lista obtenida se parsean los elementos en posicion 0
                    Element jug2 = (Element) equipo.get(1); //de la lista obtenida se parsean los elementos en posicion 1
                    
                    // Each side is filed by its tipo text, not by its position. If the first child
                    // is Visitante and the second Local, eq1 takes the second child and eq2 the
                    // first. A tipo other than Local or Visitante leaves that side's slots null.
                    // Two Local children let the second overwrite the first. A missing tipo makes
                    // equals throw, and the method returns null.
                    if (jug.getChildText("tipo").equals("Local")) {
                       nombre_eq1[i] = jug.getChildText("nombre");
                       resul_eq1[i] =  jug.getChildText("resultado");
                       tipo_eq1[i] =  jug.getChildText("tipo");
                       url_eq1[i] =  jug.getChildText("url-imagen");
                    }
                    if (jug2.getChildText("tipo").equals("Local")) {
                    	nombre_eq1[i] = jug2.getChildText("nombre");
                        resul_eq1[i] =  jug2.getChildText("resultado");
                        tipo_eq1[i] =  jug2.getChildText("tipo");
                        url_eq1[i] =  jug2.getChildText("url-imagen");
                    }
                    
                    if (jug.getChildText("tipo").equals("Visitante")) {
                    	nombre_eq2[i] = jug.getChildText("nombre");
                        resul_eq2[i] =  jug.getChildText("resultado");
                        tipo_eq2[i] =  jug.getChildText("tipo");
                        url_eq2[i] =  jug.getChildText("url-imagen");
                    }
                    if (jug2.getChildText("tipo").equals("Visitante")) {
                    	nombre_eq2[i] = jug2.getChildText("nombre");
                        resul_eq2[i] =  jug2.getChildText("resultado");
                        tipo_eq2[i] =  jug2.getChildText("tipo");
                        url_eq2[i] =  jug2.getChildText("url-imagen");
                    }    
            } 
            //Agrega todos los arreglos parseados, a un arraylist y los regresa
            arreglo.add(id);
            // With id added just above, the indexes run 0 id-partido, 1 jornada, 2 fecha and 3
            // hora. Indexes 4 to 7 hold the Local side's nombre, resultado, tipo and url-imagen,
            // and 8 to 11 hold the same four for the Visitante side.
            arreglo.add(jornada);
            arreglo.add(fecha);
            arreglo.add(hora);
            arreglo.add(nombre_eq1);
            arreglo.add(resul_eq1);
            arreglo.add(tipo_eq1);
            arreglo.add(url_eq1);
            arreglo.add(nombre_eq2);
            arreglo.add(resul_eq2);
            arreglo.add(tipo_eq2);
            arreglo.add(url_eq2);
            
            return arreglo;
        } 
        catch (JDOMException ex) {
        	// Errors here are printed to standard output, message only, and the method then
        	// returns null.
        	System.out.println("Exception 1: "+ex.getMessage());
        } catch (IOException ex) {
        	System.out.println("Exception 2 "+ex.getMessage());
        } catch(Exception e) {
        	System.out.println("Exception 3: "+e.getMessage());
        }
        return null;
		
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getTabla()
	{
		try 
	   	{
		    	CallWS call = new CallWS();
	            StringReader sr = new StringReader(call.getTabla());
	            SAXBuilder builder = new SAXBuilder();
	            
	            Element raiz = builder.build(sr).getRootElement();
	            // Collects one entry per equipo child of the root. Their order is the order in
	            // which the service lists them.
	            List<?> listequipo = raiz.getChildren("equipo");
	            
	            
	            String id[] = new String[listequipo.size()];
	            String nom[] = new String[listequipo.size()];
	            String imagen[] = new String[listequipo.size()];
	            String jj[] = new String[listequipo.size()];
	            String jg[] = new String[listequipo.size()];
	            String je[] = new String[listequipo.size()];
	            String jp[] = new String[listequipo.size()];
	            String gf[] = new String[listequipo.size()];
	            String gc[] = new String[listequipo.size()];
	            String dif[] = new String[listequipo.size()];
	            String pts[] = new String[listequipo.size()];

	             ArrayList<Object> arreglo = new ArrayList<Object>();
	            
	             for (int i = 0; i < listequipo.size(); i++)
	                {    
	                    Element ele = (Element) listequipo.get(i);                                              
	                    
	                    // Every value stays a string, including jj through pts, so any arithmetic
	                    // or sorting needs parsing by the caller.
	                    id[i] = ele.getChildText("id");
	                    nom[i] = ele.getChildText("nombre");
	                    imagen[i] = ele.getChildText("url-imagen");
	                    jj[i] = ele.getChildText("jj");
	                    jg[i] = ele.getChildText("jg");
	                    je[i] = ele.getChildText("je");
	                    jp[i] = ele.getChildText("jp");
	                    gf[i] = ele.getChildText("gf");
	                    gc[i] = ele.getChildText("gc");
	                    dif[i] = ele.getChildText("dif");
	                    pts[i] = ele.getChildText("pts");
	                    
	                    
	                }
	             // Resulting order: 0 id, 1 nombre, 2 url-imagen, then jj, jg, je, jp, gf, gc, dif
	             // and pts at indexes 3 to 10.
	             arreglo.add(id);
	             arreglo.add(nom);
	             arreglo.add(imagen);
	             arreglo.add(jj);
	             arreglo.add(jg);
	             arreglo.add(je);
	             arreglo.add(jp);
	             arreglo.add(gf);
	             arreglo.add(gc);
	             arreglo.add(dif);
	             arreglo.add(pts);
	               
	             return arreglo;
	   }
	   catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	   
	   return null;
		
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getPublicidad()
	{
	
	    	String urlNoticias;
	    	String urlMinuto;
	    	String urlTabla;
	    	String urlTorneos;
	    	String urlEquipo;
	    	String GaleriasAzul[];
	        
			try 
	        {
				PublicidadWS call = new PublicidadWS();
				String xmlres = call.getPublicidad();
				// A null reply is checked explicitly and returns null without parsing.
				if(xmlres!=null)
				{
				
					  StringReader sr = new StringReader(xmlres);
			          SAXBuilder builder = new SAXBuilder();
			          Document doc = builder.build(sr);
			          Element raiz = doc.getRootElement();
	
			          // Each named child must exist. getChild returns null for a missing one,
			          // getText then throws, and the catch returns null, so one absent section
			          // discards all of them.
			          Element NoticiasAzul = raiz.getChild("noticias-azul");
			          // getText keeps any surrounding whitespace in the element's text, so the
			          // stored values are not trimmed.
			          urlNoticias = NoticiasAzul.getText();
			
			          Element MinutoAzul = raiz.getChild("minuto-azul");
			          urlMinuto = MinutoAzul.getText();
			
			          Element TablaAzul = raiz.getChild("tabla-azul");
			          urlTabla = TablaAzul.getText();
			
			          Element TorneosAzul = raiz.getChild("torneos-azul");
			          urlTorneos = TorneosAzul.getText();
			
			          Element EquipoAzul = raiz.getChild("equipo-azul");
			          urlEquipo = EquipoAzul.getText();
	
			          Element GalleriasAzul = raiz.getChild("list-galerias-azul");
			          List<?> listgaleria = GalleriasAzul.getChildren("galeria-azul");
			          
			          // Sized from the galeria-azul children. An empty list still produces a
			          // zero-length array at index 5.
			          GaleriasAzul = new String[listgaleria.size()]; 
			          
			          for(int k=0;k<listgaleria.size();k++)
			          {
			              Element ele = (Element) listgaleria.get(k);
			              
			              GaleriasAzul[k] = ele.getText();
			              
			          }
			
			          // The list holds mixed types. Indexes 0 to 4 are single Strings in the order
			          // noticias, minuto, tabla, torneos, equipo. Index 5 is a String[], so
			          // callers must cast each position differently.
			          ArrayList<Object> Arreglo =  new ArrayList<Object>();
			          Arreglo.add(urlNoticias);
			          Arreglo.add(urlMinuto);
			          Arreglo.add(urlTabla);
			          Arreglo.add(urlTorneos);
			          Arreglo.add(urlEquipo);
			          Arreglo.add(GaleriasAzul);
			          
			          return Arreglo;
				}
				else
		        {
		            return null;
		        }
	        }
			catch(JDOMException e)
			{
				// Each failure is logged under the tag XMLArrays, and then the method falls
				// through to return null.
				Log.e("XMLArrays","Error Jdom "+e.getMessage());
			}
			catch(IOException e)
			{
				Log.e("XMLArrays","Error ioexception "+e.getMessage());
			}
			catch(Exception e)
			{
				Log.e("XMLArrays","Error execption "+e.getMessage());
			}
	    	return null;
			
		
		
	}
	
	//Llama al metodo WS, parsea los resultados xml a posiciones de arreglo dentro de arraylist
	public ArrayList<Object> getWallPapers(){
    		
    	try {
					CallWS call = new CallWS();
					StringReader sr = new StringReader(call.getWallpapers());
					SAXBuilder builder = new SAXBuilder();
					Document doc = builder.build(sr);
					Element raiz = doc.getRootElement();
					
					// The wallpapers sit one level deeper, under list-wallpapers. If that element
					// is missing, getChildren is called on null, which throws, and null is
					// returned.
					Element list = raiz.getChild("list-wallpapers");
					
					List<?> lst_wallpapers = list.getChildren("wallpaper");
					
					String small[] = new String[lst_wallpapers.size()]; 
					String medium[] = new String[lst_wallpapers.size()]; 
					String large[] = new String[lst_wallpapers.size()]; 
        		
					for(int i=0;i<lst_wallpapers.size();i++)
					{
						Element ele = (Element) lst_wallpapers.get(i);
						
						small[i] = ele.getChildText("url-small");
						medium[i] = ele.getChildText("url-medium");
						large[i] = ele.getChildText("url-big");
						// Logs each URL at verbose level. The leading space keeps the message
						// non-null even when the field is absent.
						Log.v("small"," "+small[i]);
						Log.v("medium"," "+medium[i]);
						Log.v("large"," "+large[i]);
						
					}
					// Resulting order: 0 url-small, 1 url-medium, 2 url-big.
					ArrayList<Object> arreglo = new ArrayList<Object>();
					arreglo.add(small);
					arreglo.add(medium);
					arreglo.add(large);
									
					return arreglo;
			} catch(JDOMException e) {
				// Log no acepta mensajes nulos
				Log.e("WllJDOME",String.valueOf(e.getMessage()));
			} catch(IOException e) {
				Log.e("WllIOE",String.valueOf(e.getMessage()));
			} catch(Exception e) {
				Log.e("WllE",String.valueOf(e.getMessage()));
			}
    	
    	return null;
    }
	
}
