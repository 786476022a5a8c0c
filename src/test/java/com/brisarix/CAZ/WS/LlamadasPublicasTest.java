/*
 * Robolectric tests of service calls and helpers used across the app: the phrase picker, the
 * marker file, the mail and subscriber services, the advertising list and dialog, and the location
 * listener. Each test starts with network, so calls over HTTP reach ServiciosStub and its copy of
 * the data.
 */
package com.brisarix.CAZ.WS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.ImageView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.clas.CruzAzul_Localizacion;
import com.brisarix.CAZ.clas.DialogAdvertising;
import com.brisarix.CAZ.clas.Local;
import com.brisarix.CAZ.clas.MyLocationListener;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LlamadasPublicasTest {

    @Before
    public void device() throws Exception {
        // Starts the services only for the first test in the JVM; later calls just remount
        // storage.
        HostAccess.network();
    }

    @Test
    public void fortunePhrasesAreNotRepeated() throws Exception {
        String[] frases = {"Frase 0", "Frase 1", "Frase 2", "Frase 3", "Frase 4", "Frase 5"};
        textos.LoadFrases(frases);
        Set<String> dichas = new HashSet<String>();
        for (int i = 0; i < frases.length; i++)
            assertTrue(dichas.add(textos.miSuerte()));
        assertEquals(new HashSet<String>(Arrays.asList(frases)), dichas);
        // The file still lists all six phrases once that round ends.
        assertEquals(frases.length, textos.frasesFromFile().length);

        ExecutorService otro = Executors.newSingleThreadExecutor();
        // A call from another thread, made after every phrase was given, still yields one of them,
        // and afterwards frasesFromFile holds a single entry.
        assertTrue(dichas.contains(otro.submit(() -> textos.miSuerte()).get(20, TimeUnit.SECONDS)));
        otro.shutdown();
        assertEquals("a new round starts once every phrase is given", 1, textos.frasesFromFile().length);

        // With storage unmounted, miSuerte must still return a known phrase.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(dichas.contains(textos.miSuerte()));
        // Remounted so later tests see mounted storage.
        HostAccess.mountStorage();
    }

    @Test
    public void theMarkerFileIsWrittenAndRecognised() {
        AndroidFicheros ficheros = Robolectric.buildActivity(AndroidFicheros.class).create().get();
        // Deleted first so the check starts with no such file in the app's private storage.
        ficheros.deleteFile("CruzAzulR.txt");
        assertFalse(ficheros.LeerArchivo());
        ficheros.CrearArchivo();
        assertTrue(ficheros.LeerArchivo());
    }

    @Test
    public void mailIsAcceptedOnlyWithValidAddresses() {
        byte[] foto = {1, 2, 3};
        assertTrue(new emailWS().setEmail("<mail><to>fan@correo.example</to><texto>Hola</texto></mail>", foto));
        // A doubled @ must be rejected.
        assertFalse(new emailWS().setEmail("<mail><to>fan@@correo</to></mail>", foto));
    }

    @Test
    public void aSubscriberIsWhatTheServiceHolds() {
        // The nanoTime uid makes each run register a subscriber the services have not seen.
        String info = "<info-app type=\"android\"><uid>SUS-" + System.nanoTime() + "</uid><email>fan@correo.example</email></info-app>";
        RegistroWS registro = new RegistroWS();
        registro.setxmlinfo(info);
        registro.setUserApp();
        // Pulls the uid back out, e.g. SUS-123 from <uid>SUS-123</uid>.
        String uid = info.replaceAll(".*<uid>(.*)</uid>.*", "$1");
        assertEquals(info, registro.getSuscriptor("<suscriptor><uid>" + uid + "</uid></suscriptor>"));
    }

    @Test
    public void theAdvertisingDialogShowsTheCachedBanner() throws Exception {
        String lista = new String(Files.readAllBytes(new File(HostAccess.data, "PublicidadWS/getPublicidad.xml").toPath()), "UTF-8");
        // The edited list points one banner at a file the services do not hold.
        HostAccess.data("PublicidadWS/getPublicidad.xml", lista.replace("banners/noticias-azul.png", "banners/falta.png"));
        try {
            assertTrue("an image that fails is skipped", Local.goUrl());
            // goUrl still succeeds, and the url at index 0 is the failing one.
            assertEquals("http://imagenes.example/files/banners/falta.png", Local.getUrlaux(0));
        } finally {
            // Restores the sample list even when an assertion fails, so the rest of this test and
            // later tests read the normal data.
            HostAccess.restore("PublicidadWS/getPublicidad.xml");
        }
        assertTrue(Local.goUrl());
        DialogAdvertising dialogo = new DialogAdvertising(Robolectric.setupActivity(android.app.Activity.class), 2);
        dialogo.show();
        ImageView banner = (ImageView) dialogo.findViewById(R.id.progressbar_image);
        assertNotNull(((BitmapDrawable) banner.getDrawable()).getBitmap());
        // The dialog's banner must be the 64 pixel wide image the services serve.
        assertEquals(64, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theLocationListenerCentresTheMapOnEachFix() throws Exception {
        // Empty arrays open the map screen with no points.
        CruzAzul_Localizacion pantalla = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Localizacion.class)
                .putExtra("Titulos", new String[0]).putExtra("Subtitulos", new String[0]).putExtra("Url_brw", new String[0])
                .putExtra("Latitude", new String[0]).putExtra("Longitude", new String[0]));
        MapView map = (MapView) pantalla.findViewById(R.id.mapview);
        LocationManager lm = (LocationManager) pantalla.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.25);
        fix.setLongitude(-99.5);
        new MyLocationListener(map.getController(), lm, pantalla).onLocationChanged(fix);
        // 19.25 and -99.5 degrees are 19250000 and -99500000 microdegrees; once the listener has
        // run, this point must project to the map's centre pixel.
        Point centro = map.getProjection().toPixels(new GeoPoint(19250000, -99500000), null);
        assertEquals(map.getWidth() / 2, centro.x);
        assertEquals(map.getHeight() / 2, centro.y);
        // Exactly one GPS update request must be registered.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }
}
