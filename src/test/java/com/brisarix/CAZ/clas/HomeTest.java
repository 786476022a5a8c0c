/*
 * Exercises the home screen and the state it keeps. This covers its headline ticker in a WebView,
 * device registration stored in regiCA.dat, the ad list kept in Local, and the image service it
 * starts. It also covers the launch counter in votiCA.dat that asks for a rating, the sliding menu
 * drawer, the live-match check and the offline toast. The helper home() opens a new screen and
 * waits for the ticker's first load. Files are read and written through evaluacion, so later
 * launches in a test see the state left by earlier ones.
 */
package com.brisarix.CAZ.clas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.minutos.CruzAzul_Minuto;
import com.brisarix.CAZ.servicio.servicio_imagenes;
import com.brisarix.CAZ.util.evaluacion;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
    }

    /**
     * Opens a new home screen and returns once the ticker WebView has loaded data.
     */
    private CruzAzul_Principal home() throws Exception {
        final CruzAzul_Principal home = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Principal.class));
        HostAccess.waitFor(() -> shadowOf((WebView) home.findViewById(R.id.webviewprincipal01)).getLastLoadData() != null);
        return home;
    }

    @Test
    public void homeShowsTheHeadlinesRegistersOnceLoadsTheAdsAndStartsTheService() throws Exception {
        // A fresh ANDROID_ID is set for each run, and the log must never contain it in upper case.
        String id = "nuevo" + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        CruzAzul_Principal home = home();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse("the device's ids stay out of the log", item.msg.contains(id.toUpperCase()));
        String ticker = shadowOf((WebView) home.findViewById(R.id.webviewprincipal01)).getLastLoadData().data;
        assertTrue(ticker, ticker.contains("Cruz Azul gana el clasico"));
        // The registration reply is saved to regiCA.dat, and a second launch leaves it unchanged.
        assertEquals("Android ok", evaluacion.cargarArchivoR("regiCA.dat"));
        assertEquals(7, Local.getIas_pub().size());
        assertTrue(evaluacion.ExisteArchivo("imgisCA.dat"));
        // Opening home must start servicio_imagenes.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(servicio_imagenes.class.getName(), service.getComponent().getClassName());

        home();
        assertEquals("an accepted device is not registered again", "Android ok", evaluacion.cargarArchivoR("regiCA.dat"));
    }

    @Test
    public void theSeventhLaunchAsksForARating() throws Exception {
        // Seeds the launch counter at 5. The next launch raises it to 6 without a dialog, and the
        // launch after that shows the rating prompt.
        evaluacion.EscribirArchivo("5", "votiCA.dat", false);
        evaluacion.EscribirArchivo("5", "votiCA.dat", true);
        home();
        assertEquals("6", evaluacion.cargarArchivoR("votiCA.dat"));
        assertEquals(null, HostAccess.alert());

        CruzAzul_Principal seventh = home();
        AlertDialog rate = HostAccess.alert();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostAccess.idle();
        // Accepting opens the store page for this package, and the counter goes on to 7.
        assertEquals("market://details?id=com.brisarix.CAZ", HostAccess.started(seventh).getData().toString());
        assertEquals("7", evaluacion.cargarArchivoR("votiCA.dat"));

        // Starting from 6 again, the next launch prompts, and declining resets the counter to 1.
        evaluacion.EscribirArchivo("6", "votiCA.dat", true);
        home();
        HostAccess.alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HostAccess.idle();
        assertEquals("1", evaluacion.cargarArchivoR("votiCA.dat"));
    }

    @Test
    public void theDrawerOpensAndEachButtonOpensItsSection() throws Exception {
        CruzAzul_Principal home = home();
        SlidingDrawer drawer = (SlidingDrawer) home.findViewById(R.id.drawer_inicio);
        ImageButton handle = (ImageButton) home.findViewById(R.id.handle_inicio);
        // The menu key opens the drawer and switches its handle to the close arrow. The drawer
        // animates, so its state is awaited.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        HostAccess.waitFor(() -> drawer.isOpened());
        assertEquals(R.drawable.arrow_close, shadowOf(handle.getBackground()).getCreatedFromResId());

        int[] buttons = {R.id.ButtonNoticias_inicio, R.id.ButtonResultados_inicio, R.id.ButtonEquipo_inicio,
            R.id.ButtonGalerias_inicio, R.id.ButtonRedes_inicio, R.id.ButtonFan_inicio, R.id.ButtonWall_inicio};
        String[] sections = {"CruzAzul_Noticias", "CruzAzul_Resultados", "CruzAzul_Equipo", "CruzAzul_Galerias",
            "CruzAzul_RedesSociales", "CruzAzul_FanAzul_FotoAzul_Menu", "CruzAzul_Wallpapers"};
        // Buttons and section class names are paired by index, and only the simple class name is
        // checked.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertTrue(HostAccess.started(home).getComponent().getClassName().endsWith("." + sections[i]));
        }
        // The promo button opens its link with ACTION_VIEW instead of an app screen.
        home.findViewById(R.id.ButtonPromo_inicio).performClick();
        Intent promo = HostAccess.started(home);
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("http://promos.example/ofertas", promo.getDataString());

        // Leaving for a section closes the drawer, and the handle returns to the open arrow.
        HostAccess.waitFor(() -> !drawer.isOpened());
        assertEquals(R.drawable.arrow, shadowOf(handle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theLiveMatchButtonChecksTheFeed() throws Exception {
        CruzAzul_Principal home = home();
        // With the match feed replaced by null, the button shows a toast and starts no screen.
        HostAccess.data("MinutoMinuto/getPartido.txt", "null");
        home.findViewById(R.id.ButtonMinamin_inicio).performClick();
        HostAccess.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No hay partido por el momento", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // With the feed restored, the match has started: a toast says so and the live screen
        // opens.
        HostAccess.restore("MinutoMinuto/getPartido.txt");
        home.findViewById(R.id.ButtonMinamin_inicio).performClick();
        HostAccess.waitFor(() -> "El partido ya comenzo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CruzAzul_Minuto.class.getName(), HostAccess.started(home).getComponent().getClassName());
    }

    @Test
    public void theTickerHoldsOnlyTheLatestHeadlinesAndReadsBackAccents() throws Exception {
        // Only slot 1 of the list is filled, with the headlines.
        ArrayList<Object> notis = new ArrayList<Object>();
        notis.add(null);
        notis.add(new String[] {"Primera", null});
        new Marquezina().titulares(notis);
        // The second call must replace the first headline, so the page holds only the latest one.
        notis.set(1, new String[] {"Campe\u00f3n ", null});
        new Marquezina().titulares(notis);
        String page = Marquezina.get_url_final();
        assertFalse(page, page.contains("Primera"));

        // Saving and reading back keeps the accented character. The page holds a single html
        // element, so splitting on <html> gives two parts.
        Marquezina.guardarNoticiasMarque(notis);
        page = Marquezina.getMarquezina();
        assertTrue(page, page.contains("<marquee>Campe\u00f3n  --- </marquee>"));
        assertEquals(page, 1, page.split("<html>").length - 1);

        // Saving must not throw while storage is unmounted. Storage is then remounted and the
        // ticker is built from the full feed, and this step passes if nothing throws.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Marquezina.guardarNoticiasMarque(notis);
        HostAccess.mountStorage();
        new Marquezina().titulares(new com.brisarix.CAZ.WS.XMLArrays().getNoticiaByEquipoArray());
    }

    @Test
    public void withoutNetworkTheHomeSaysSo() throws Exception {
        // Without an active network the home screen shows a toast and still lays out its drawer.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final CruzAzul_Principal home = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Principal.class));
        HostAccess.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No estas conectado a ninguan red de datos. Comprueba la red.", ShadowToast.getTextOfLatestToast());
        assertNotNull(home.findViewById(R.id.drawer_inicio));
    }
}
