/*
 * Checks the advertising panel that slides into each section: which ad a section shows, what
 * accepting does for each ad type, that cancel only closes the panel, and that no panel appears
 * without ads. Before each test the shared ad list in Local is set to what XMLparser gives for an
 * empty pojo element, so every test starts from the same state. The ad order carries across
 * openings within a test: a second opening of the news section shows the next ad, so these tests
 * depend on the order in which screens are opened.
 */
package com.brisarix.CAZ.ias;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.clas.CruzAzul_Equipo;
import com.brisarix.CAZ.clas.CruzAzul_Galerias;
import com.brisarix.CAZ.clas.CruzAzul_MinFinal;
import com.brisarix.CAZ.clas.CruzAzul_Noticias;
import com.brisarix.CAZ.clas.CruzAzul_RedesSociales;
import com.brisarix.CAZ.clas.CruzAzul_Resultados;
import com.brisarix.CAZ.clas.CruzAzul_WebView;
import com.brisarix.CAZ.clas.Local;
import com.brisarix.CAZ.face.CruzAzul_FanAzul_FotoAzul_Menu;
import com.brisarix.CAZ.minutos.CruzAzul_Minuto;
import com.brisarix.CAZ.balloons.Mapas_Localizacion;
import com.brisarix.ias.util.IAS_Bean;
import com.brisarix.ias.ws.XMLparser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicidadTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
        // Resetting the shared ad list keeps the ad each section shows from depending on earlier
        // tests.
        Local.setIas_pub(new XMLparser().getPublicidadArray("<pojo/>"));
    }

    /**
     * Opens a screen by class with a plain intent carrying no extras.
     */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        return HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the ad panel to slide in and gives its text. */
    static String panel(final Activity screen) throws Exception {
        HostAccess.waitFor(() -> screen.findViewById(R.id.layout_ias).getVisibility() == View.VISIBLE);
        return HostAccess.text(screen.getWindow().getDecorView(), R.id.texto_pub);
    }

    /**
     * Accept must hide the panel entirely, GONE rather than invisible, and start an activity,
     * whose intent is returned for the caller to check.
     */
    static Intent accept(Activity screen) {
        screen.findViewById(R.id.boton_aceptar_pub).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_ias).getVisibility());
        return HostAccess.started(screen);
    }

    @Test
    public void eachSectionShowsItsFirstAd() throws Exception {
        // Pairs each section with the text of its first ad; news and the fan menu share one ad, as
        // do the two minute screens.
        Object[][] secciones = {{CruzAzul_Noticias.class, "Visita la tienda oficial"}, {CruzAzul_Resultados.class, "Encuentra las tiendas"},
            {CruzAzul_Minuto.class, "Manda AZUL y participa"}, {CruzAzul_MinFinal.class, "Manda AZUL y participa"},
            {CruzAzul_Equipo.class, "Llama y gana boletos"}, {CruzAzul_Galerias.class, "Mira el video del gol"},
            {CruzAzul_RedesSociales.class, "Recibe el calendario"}, {CruzAzul_FanAzul_FotoAzul_Menu.class, "Visita la tienda oficial"}};
        for (Object[] seccion : secciones) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) seccion[0]);
            assertEquals(seccion[1], panel(screen));
            // The ad image must also be downloaded into the panel, not only the text.
            assertTrue(HostAccess.served((ImageView) screen.findViewById(R.id.imagen_pub)));
        }
    }

    @Test
    public void acceptActsByTheAdsType() throws Exception {
        CruzAzul_Noticias noticias = open(CruzAzul_Noticias.class);
        panel(noticias);
        // A web ad starts the in-app browser with the ad address in the url extra, and the browser
        // page must load that same address.
        Intent web = accept(noticias);
        assertEquals("http://tienda.example/cruzazul", web.getStringExtra("url"));
        final CruzAzul_WebView pagina = HostAccess.open(web);
        HostAccess.waitFor(() -> "http://tienda.example/cruzazul".equals(shadowOf((WebView) pagina.findViewById(R.id.navegador)).getLastLoadedUrl()));

        CruzAzul_Galerias galerias = open(CruzAzul_Galerias.class);
        panel(galerias);
        // A video ad starts an intent whose data is a vnd.youtube URI.
        assertEquals(Uri.parse("vnd.youtube:gol2012"), accept(galerias).getData());
        // The second news opening shows the video ad; with activity checks on, a start no app can
        // handle fails, yet the click must still close the panel.
        CruzAzul_Noticias sinApp = open(CruzAzul_Noticias.class);
        assertEquals("Mira el video del gol", panel(sinApp));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        sinApp.findViewById(R.id.boton_aceptar_pub).performClick();
        // Checks are turned off again so later starts in this test are recorded without needing a
        // matching app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("with no app for the video the panel still closes", View.GONE, sinApp.findViewById(R.id.layout_ias).getVisibility());

        CruzAzul_Minuto minuto = open(CruzAzul_Minuto.class);
        panel(minuto);
        // An SMS ad targets a smsto URI and puts the keyword in sms_body.
        Intent sms = accept(minuto);
        assertEquals(Uri.parse("smsto:55123"), sms.getData());
        assertEquals("AZUL", sms.getStringExtra("sms_body"));

        CruzAzul_Equipo equipo = open(CruzAzul_Equipo.class);
        panel(equipo);
        // A phone ad dials directly with ACTION_CALL rather than opening the dialer.
        Intent llamada = accept(equipo);
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals(Uri.parse("tel:5550001234"), llamada.getData());

        CruzAzul_RedesSociales redes = open(CruzAzul_RedesSociales.class);
        panel(redes);
        // The mail ad first downloads its attachment under imgCruzAzul; the wait polls until the
        // file has bytes, then its content must equal the served PDF byte for byte.
        final File adjunto = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul/calendario.pdf");
        HostAccess.waitFor(() -> adjunto.length() > 0);
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/ias/calendario.pdf").toPath()), Files.readAllBytes(adjunto.toPath()));
        // Accept starts a chooser, so the mail intent is read from its EXTRA_INTENT, carrying the
        // address, the subject and the downloaded file as its first stream.
        Intent correo = accept(redes).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, correo.getAction());
        assertArrayEquals(new String[] {"aficionado@correo.example"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Calendario Cruz Azul", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> adjuntos = correo.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(adjunto), adjuntos.get(0));

        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, accepting the map ad raises an alert whose positive button opens the
        // location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CruzAzul_Resultados sinGps = open(CruzAzul_Resultados.class);
        panel(sinGps);
        sinGps.findViewById(R.id.boton_aceptar_pub).performClick();
        HostAccess.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostAccess.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, HostAccess.started(sinGps).getAction());

        // With GPS back on, the same ad is still pending because it was never accepted, and
        // accepting now starts Mapas_Localizacion with parallel arrays of titles, latitudes and
        // store links, one entry per store.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CruzAzul_Resultados conGps = open(CruzAzul_Resultados.class);
        assertEquals("the ad stays until it is accepted", "Encuentra las tiendas", panel(conGps));
        Intent mapa = accept(conGps);
        assertEquals(Mapas_Localizacion.class.getName(), mapa.getComponent().getClassName());
        assertArrayEquals(new String[] {"Tienda Estadio Azul", "Tienda Centro"}, mapa.getStringArrayExtra("Titulos"));
        assertArrayEquals(new String[] {"19.3833", "19.4326"}, mapa.getStringArrayExtra("Latitude"));
        assertArrayEquals(new String[] {"http://tienda.example/estadio", "http://tienda.example/centro"}, mapa.getStringArrayExtra("Url_brw"));
    }

    @Test
    public void cancelOnlyDismissesAndTheNextOpeningShowsTheNextAd() throws Exception {
        CruzAzul_Noticias noticias = open(CruzAzul_Noticias.class);
        assertEquals("Visita la tienda oficial", panel(noticias));
        // Cancel hides the panel and starts nothing; the next news opening moves on to the
        // following ad.
        noticias.findViewById(R.id.boton_cancelar_pub).performClick();
        assertEquals(View.GONE, noticias.findViewById(R.id.layout_ias).getVisibility());
        assertNull(shadowOf(noticias).getNextStartedActivity());
        assertEquals("Mira el video del gol", panel(open(CruzAzul_Noticias.class)));
    }

    @Test
    public void aSectionWithNoAdsShowsNoPanel() throws Exception {
        // With an empty ad list no panel appears; the rows are awaited first so the check is not
        // made before a panel could have slid in.
        Local.setIas_pub(new ArrayList<IAS_Bean>());
        final CruzAzul_Noticias noticias = open(CruzAzul_Noticias.class);
        HostAccess.rows(noticias, 3);
        assertEquals(View.GONE, noticias.findViewById(R.id.layout_ias).getVisibility());

        // A null ad list must also be handled: the team screen still loads its web view and keeps
        // the panel hidden.
        Local.setIas_pub(null);
        final CruzAzul_Equipo equipo = open(CruzAzul_Equipo.class);
        HostAccess.waitFor(() -> shadowOf((WebView) equipo.findViewById(R.id.webviewprincipal01)).getLastLoadData() != null);
        assertEquals(View.GONE, equipo.findViewById(R.id.layout_ias).getVisibility());
    }
}
