/*
 * Checks the web-service clients against the feeds served by HostAccess. XMLArrays turns each team
 * reply into an ArrayList whose slots are parallel String arrays. XMLparser turns the ad reply
 * into one IAS_Bean per section, and RegistroWS registers a device uid. Every test first calls
 * HostAccess.network(). The last test points the http.proxyPort system property at a port with no
 * listener, shows that every client answers null when it cannot connect, and then points the
 * property back at HostAccess.server so later tests reach the served data again.
 */
package com.brisarix.CAZ.WS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.ias.util.Click2call_Bean;
import com.brisarix.ias.util.Click2mail_Bean;
import com.brisarix.ias.util.Click2map_Bean;
import com.brisarix.ias.util.Click2sms_Bean;
import com.brisarix.ias.util.Click2url_Bean;
import com.brisarix.ias.util.Click2video_Bean;
import com.brisarix.ias.util.IAS_Bean;
import com.brisarix.ias.ws.XMLparser;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiciosTest {

    @Before
    public void network() throws Exception {
        HostAccess.network();
    }

    /**
     * Casts slot i of a parsed result to its String array. Slots are parallel, so index j of every
     * slot describes the same item. The cast throws ClassCastException on a slot that holds a
     * single value, which is why the banner URL at slot 2 is read with get directly.
     */
    private static String[] col(ArrayList<?> arrays, int i) {
        return (String[]) arrays.get(i);
    }

    @Test
    public void eachCruzAzulReplyBecomesItsArrays() {
        XMLArrays xml = new XMLArrays();
        ArrayList<Object> noticias = xml.getNoticiaByEquipoArray();
        assertArrayEquals(new String[] {"Cruz Azul gana el clasico", "Regresa el capitan", "Boletos para la final"}, col(noticias, 1));
        // Slot 5 holds the large image URLs, and index 1 is the second story.
        assertEquals("http://imagenes.example/files/noticias/n2_grande.png", col(noticias, 5)[1]);

        ArrayList<Object> jugadores = xml.getJugadoresByEquipoArray();
        // The player result has 16 slots; the last one, slot 15, holds the shirt image URLs read
        // below.
        assertEquals(16, jugadores.size());
        assertArrayEquals(new String[] {"Jesus Corona", "Gerardo Torrado"}, col(jugadores, 1));
        assertEquals("El Sargento", col(jugadores, 2)[1]);
        assertEquals("http://imagenes.example/files/jugadores/j2_playera.png", col(jugadores, 15)[1]);

        ArrayList<Object> torneos = xml.getTorneosArray();
        // Slot 0 carries the tournament ids that getPartidosByEquipoArray takes as its argument.
        assertArrayEquals(new String[] {"11", "12"}, col(torneos, 0));
        assertEquals("Clausura 2013", col(torneos, 1)[1]);

        // The feed lists the visiting team first: the arrays still put the local team first.
        ArrayList<Object> partidos = xml.getPartidosByEquipoArray("11");
        assertArrayEquals(new String[] {"Cruz Azul", "Pumas"}, col(partidos, 4));
        assertArrayEquals(new String[] {"2", "0"}, col(partidos, 5));
        assertArrayEquals(new String[] {"Toluca", "Cruz Azul"}, col(partidos, 8));
        assertArrayEquals(new String[] {"28/07/2012", "04/08/2012"}, col(partidos, 2));
        // Tournament 12 has a single match, so every slot for it is a one-element array.
        assertEquals(1, col(xml.getPartidosByEquipoArray("12"), 0).length);

        ArrayList<Object> tabla = xml.getTabla();
        assertEquals("Cruz Azul", col(tabla, 1)[1]);
        assertEquals("cruzazul.png", col(tabla, 2)[1]);
        assertEquals("35", col(tabla, 10)[1]);

        // Slot 3 of the gallery list holds preview URLs; index 3 is the fourth gallery.
        assertEquals("http://imagenes.example/files/galerias/g4_1_preview.png", col(xml.getGaleriasArray(), 3)[3]);
        ArrayList<Object> galeria = xml.getGaleriaByEquipoArray("3");
        assertArrayEquals(new String[] {"Carton 1", "Carton 2"}, col(galeria, 1));
        assertEquals("http://imagenes.example/files/galerias/g3_2.png", col(galeria, 4)[1]);

        ArrayList<Object> walls = xml.getWallPapers();
        assertArrayEquals(new String[] {"http://imagenes.example/files/wallpapers/w1_240.png", "http://imagenes.example/files/wallpapers/w2_240.png"}, col(walls, 0));
        assertEquals("http://imagenes.example/files/wallpapers/w2_480.png", col(walls, 2)[1]);

        ArrayList<Object> banners = xml.getPublicidad();
        assertEquals("http://imagenes.example/files/banners/tabla-azul.png", banners.get(2));
        // Slot 5 of the banner result is an array of three entries, while slot 2 is a plain
        // String.
        assertEquals(3, ((String[]) banners.get(5)).length);
    }

    @Test
    public void theAdServiceGivesEachSectionItsAdsOfEveryType() throws Exception {
        // The request body is a bare pojo element and the reply yields seven sections. Each
        // section lists its ad clicks as beans of several types, so every getClicks2 entry is cast
        // to the type expected at that position.
        ArrayList<IAS_Bean> secciones = new XMLparser().getPublicidadArray("<pojo/>");
        assertEquals(7, secciones.size());
        assertEquals("com.brisarix.cruzazul.noticias", secciones.get(0).getSeccion());
        ArrayList<Object> noticias = secciones.get(0).getClicks2();
        assertEquals("http://tienda.example/cruzazul", ((Click2url_Bean) noticias.get(0)).getUrl_browser());
        assertEquals("gol2012", ((Click2video_Bean) noticias.get(1)).getId_video());

        Click2map_Bean map = (Click2map_Bean) secciones.get(1).getClicks2().get(0);
        // A map ad carries a list of places; entry 1 is read with its title and longitude kept as
        // strings.
        assertEquals(2, map.getDatos_map().size());
        assertEquals("Tienda Centro", map.getDatos_map().get(1).getTitulo());
        assertEquals("-99.1332", map.getDatos_map().get(1).getLongitude());

        Click2sms_Bean sms = (Click2sms_Bean) secciones.get(2).getClicks2().get(0);
        assertEquals("55123", sms.getPhone_number());
        assertEquals("AZUL", sms.getMessage());
        assertEquals("5550001234", ((Click2call_Bean) secciones.get(3).getClicks2().get(0)).getPhone_number());

        Click2mail_Bean mail = (Click2mail_Bean) secciones.get(5).getClicks2().get(0);
        assertEquals("Calendario Cruz Azul", mail.getSubject());
        assertEquals("aficionado@correo.example", mail.getRecipient().get(0));
        assertEquals("calendario.pdf", mail.getDatos_file().get(0).getFile_name());
        // File URLs point at the local HostAccess server, so the expected value is built from its
        // port instead of being fixed.
        assertEquals("http://127.0.0.1:" + HostAccess.server.getPort() + "/files/ias/calendario.pdf", mail.getDatos_file().get(0).getUrl_file());
    }

    @Test
    public void aDeviceIsRegisteredOnce() {
        RegistroWS registro = new RegistroWS();
        // System.nanoTime gives a uid the server has not seen, so the first call is a fresh
        // registration. The second call, with the same info, must get the already-registered
        // reply.
        registro.setxmlinfo("<info-app type=\"android\"><uid>ABC-" + System.nanoTime() + "</uid></info-app>");
        assertEquals("Android ok", registro.setUserApp());
        assertEquals("ya registrado", registro.setUserApp());
    }

    @Test
    public void aMissingOperationOrAServiceThatIsDownGivesNull() throws Exception {
        // Id 99 is served as a fault, and both the raw call and the array builder give null
        // instead of throwing.
        assertNull("a fault", new CallWS().getPartidosByEquipo("99"));
        assertNull(new XMLArrays().getPartidosByEquipoArray("99"));

        // Opening a server socket on port 0 takes a free port, and closing it at once leaves that
        // port with no listener.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // With the proxy port set to that closed port, every HTTP request fails to connect, so
        // each client must answer null.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            assertNull(new CallWS().getTabla());
            assertNull(new XMLArrays().getTabla());
            assertNull(new PublicidadWS().getPublicidad());
            RegistroWS registro = new RegistroWS();
            registro.setxmlinfo("<info-app><uid>X</uid></info-app>");
            assertNull(registro.setUserApp());
            assertTrue(new XMLparser().getPublicidadArray("<pojo/>") == null);
        } finally {
            // The port is restored in finally so that a failed assertion cannot leave later tests
            // without the served data.
            System.setProperty("http.proxyPort", String.valueOf(HostAccess.server.getPort()));
        }
    }
}
