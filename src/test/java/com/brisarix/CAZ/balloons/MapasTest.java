/*
 * Drives the two map screens under Robolectric. One is the map ad opened from the results screen;
 * the other is the location screen built from parallel place arrays passed as Intent extras. Both
 * use the shared LocationManager, whose shadow has the GPS and network providers enabled in setup.
 * A simulated fix from aqui() makes each screen add the user's pin and recentre. Markers are hit
 * by converting their GeoPoint to pixels and sending an ACTION_UP there, and each test ends by
 * destroying the screen to prove its location listener is removed.
 */
package com.brisarix.CAZ.balloons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.clas.CruzAzul_Localizacion;
import com.brisarix.CAZ.clas.CruzAzul_Resultados;
import com.brisarix.CAZ.clas.Local;
import com.brisarix.ias.ws.XMLparser;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapasTest {

    /**
     * Location service of the test application, used in each test to simulate fixes and to count
     * the registered listeners.
     */
    LocationManager lm;

    @Before
    public void device() throws Exception {
        HostAccess.network();
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled so that a screen asking for either one gets updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Builds a network-provider fix at latitude 19.5, longitude -99.25 with a current timestamp.
     * The map stores these as microdegrees: 19500000 and -99250000.
     */
    static Location aqui() {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(19.5);
        l.setLongitude(-99.25);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Projects the item's point to screen pixels and sends a single ACTION_UP five pixels above
     * it, which MapView handles as a tap on that marker.
     */
    static void tap(MapView map, OverlayItem item) {
        Point p = map.getProjection().toPixels(item.getPoint(), null);
        long t = SystemClock.uptimeMillis();
        map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    @Test
    public void aMapAdShowsTheSalesPointsWithTheirBalloons() throws Exception {
        // Seeds Local's ad list with the seven sections from the ad service, so that the results
        // screen has an ad to show.
        Local.setIas_pub(new XMLparser().getPublicidadArray("<pojo/>"));
        CruzAzul_Resultados resultados = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Resultados.class));
        // The ad layout is filled asynchronously. Accepting the ad starts the map screen, and the
        // Intent it started is then used to build that activity.
        HostAccess.waitFor(() -> resultados.findViewById(R.id.layout_ias).getVisibility() == View.VISIBLE);
        resultados.findViewById(R.id.boton_aceptar_pub).performClick();
        ActivityController<Mapas_Localizacion> anuncio = Robolectric.buildActivity(Mapas_Localizacion.class, HostAccess.started(resultados)).setup();
        final Mapas_Localizacion mapa = anuncio.get();
        final MapView map = (MapView) mapa.findViewById(R.id.mapview);
        // Once both overlays are added, index 1 holds the place markers.
        HostAccess.waitFor(() -> map.getOverlays().size() == 2);

        MyItemizedOverlay tiendas = (MyItemizedOverlay) map.getOverlays().get(1);
        assertEquals("one marker per place", 2, tiendas.size());
        tap(map, tiendas.getItem(1));
        // The balloon is added as the map's last child view.
        View globo = map.getChildAt(map.getChildCount() - 1);
        assertEquals(View.VISIBLE, globo.getVisibility());
        assertEquals("Tienda Centro", ((TextView) globo.findViewById(R.id.balloon_item_title)).getText().toString());
        assertEquals("Centro Historico", ((TextView) globo.findViewById(R.id.balloon_item_snippet)).getText().toString());

        // Tapping the balloon body starts a browser Intent for the place's URL, while the close
        // button only hides the balloon.
        globo.findViewById(R.id.balloon_inner_layout).performClick();
        assertEquals("http://tienda.example/centro", HostAccess.started(mapa).getDataString());
        globo.findViewById(R.id.close_img_button).performClick();
        assertEquals(View.GONE, globo.getVisibility());

        mapa.findViewById(R.id.boton_mi_posicion).performClick();
        // The fix goes to the listener that the position button registered.
        shadowOf(lm).simulateLocation(aqui());
        // The listener adds its own pin and places over the markers already on the map.
        HostAccess.waitFor(() -> map.getOverlays().size() == 4);
        // Overlay 2 is the user's pin. Latitude 19.5 becomes 19500000 microdegrees and -99.25
        // becomes -99250000, and overlay 3 repeats the two places.
        OverlayItem yo = ((MyItemizedOverlay) map.getOverlays().get(2)).getItem(0);
        assertEquals("Mi Ubicación", yo.getTitle());
        assertEquals(19500000, yo.getPoint().getLatitudeE6());
        assertEquals(-99250000, yo.getPoint().getLongitudeE6());
        assertEquals(2, ((MyItemizedOverlay) map.getOverlays().get(3)).size());

        mapa.findViewById(R.id.boton_mi_posicion).performClick();
        // Exactly one listener must remain after the repeated tap, and destroying the activity
        // must remove it.
        assertEquals("a second tap adds no listener", 1, shadowOf(lm).getLocationUpdateListeners().size());
        anuncio.destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theLocationScreenShowsThePlacesAndItsInfoBubble() throws Exception {
        // The extras are parallel arrays: index i of each one names, describes, links and places
        // the same store, with coordinates given as decimal strings.
        ActivityController<CruzAzul_Localizacion> pantalla = Robolectric.buildActivity(CruzAzul_Localizacion.class, new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Localizacion.class)
                .putExtra("Titulos", new String[] {"Tienda Estadio Azul", "Tienda Centro"})
                .putExtra("Subtitulos", new String[] {"Col. Noche Buena", "Centro Historico"})
                .putExtra("Url_img", new String[] {"", ""})
                .putExtra("Url_brw", new String[] {"http://tienda.example/estadio", "http://tienda.example/centro"})
                .putExtra("Latitude", new String[] {"19.3833", "19.4326"})
                .putExtra("Longitude", new String[] {"-99.1789", "-99.1332"})).setup();
        final CruzAzul_Localizacion mapa = pantalla.get();
        // The info bubble stays hidden until a fix arrives.
        assertEquals(View.GONE, mapa.findViewById(R.id.globo_info).getVisibility());
        shadowOf(lm).simulateLocation(aqui());
        final MapView map = (MapView) mapa.findViewById(R.id.mapview);
        // After the fix the map holds three overlays, and the bubble opens on the second place.
        HostAccess.waitFor(() -> map.getOverlays().size() == 3);
        assertEquals(View.VISIBLE, mapa.findViewById(R.id.globo_info).getVisibility());
        assertEquals("Tienda Centro", HostAccess.text(mapa.getWindow().getDecorView(), R.id.titulo_globito));
        mapa.findViewById(R.id.cerrar_globito).performClick();
        assertEquals(View.GONE, mapa.findViewById(R.id.globo_info).getVisibility());
        // The map is centred on the fix, so that point projects to the middle column of the view.
        assertTrue(map.getProjection().toPixels(new com.google.android.maps.GeoPoint(19500000, -99250000), null).x == map.getWidth() / 2);

        // 19.3833 and -99.1789 become 19383300 and -99178900 microdegrees. The touch lands two
        // pixels right of and below that point, so the hit test must allow a small margin.
        Point estadio = map.getProjection().toPixels(new com.google.android.maps.GeoPoint(19383300, -99178900), null);
        long t = SystemClock.uptimeMillis();
        map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, estadio.x + 2, estadio.y + 2, 0));
        assertEquals(View.VISIBLE, mapa.findViewById(R.id.globo_info).getVisibility());
        assertEquals("the tapped pin's text", "Tienda Estadio Azul", HostAccess.text(mapa.getWindow().getDecorView(), R.id.titulo_globito));

        pantalla.destroy();
        assertTrue("updates stop with the screen", shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
