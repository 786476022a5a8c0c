package com.brisarix.CAZ.minutos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.Minutos;
import com.brisarix.CAZ.clas.CruzAzul_MinFinal;
import com.brisarix.CAZ.clas.CruzAzul_Principal;

import java.util.ArrayList;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MinutoTest {

    static final String[] ICONOS = {"microfon", "amarilla", "autogol", "cambio", "dobleamarilla", "gool", "falta", "fuera",
        "penal-fallado", "penal", "roja", "tirodees"};
    static final int[] DIBUJOS = {R.drawable.iconminxmin_microfon, R.drawable.iconminxmin_amarilla, R.drawable.iconminxmin_autogol,
        R.drawable.iconminxmin_cambio, R.drawable.iconminxmin_dobleamarilla, R.drawable.iconminxmin_gool, R.drawable.iconminxmin_falta,
        R.drawable.iconminxmin_fuera, R.drawable.iconminxmin_penal_fallado, R.drawable.iconminxmin_penal, R.drawable.iconminxmin_roja,
        R.drawable.iconminxmin_tirodees};

    @Before
    public void device() throws Exception {
        HostAccess.network();
    }

    /**
     * Builds a getDatos.txt feed of the fields "3" and "0", then one event per icon, split by '|'.
     * Within an event, the minute, image file and text are split by a single backslash. For i = 0
     * it appends "|1\microfon.png\Evento 1", and the last event is 12, tirodees.
     */
    static String todosLosEventos() {
        StringBuilder feed = new StringBuilder("3|0");
        for (int i = 0; i < ICONOS.length; i++)
            feed.append('|').append(i + 1).append('\\').append(ICONOS[i]).append(".png\\Evento ").append(i + 1);
        return feed.toString();
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so rows can be compared
     * with R.drawable constants.
     */
    static int icono(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void liveMatchShowsTeamsScoreAndEvents() throws Exception {
        // The live screen is reached as a user reaches it: the main screen's button is clicked,
        // the test waits until an activity start is recorded, and CruzAzul_Minuto is then built
        // from that intent.
        CruzAzul_Principal home = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Principal.class));
        home.findViewById(R.id.ButtonMinamin_inicio).performClick();
        HostAccess.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityController<CruzAzul_Minuto> pantalla = Robolectric.buildActivity(CruzAzul_Minuto.class, HostAccess.started(home)).setup();
        CruzAzul_Minuto minuto = pantalla.get();
        ListView list = HostAccess.rows(minuto, 5);
        View root = minuto.getWindow().getDecorView();
        assertEquals("Cruz Azul", HostAccess.text(root, R.id.name_local));
        assertEquals("Toluca", HostAccess.text(root, R.id.name_visitante));
        // This screen's local crest is read from the view background, while the final screen's
        // visiting crest is read from the ImageView drawable.
        assertEquals(R.drawable.equipo_cruz, shadowOf(minuto.findViewById(R.id.escudo_local).getBackground()).getCreatedFromResId());
        assertEquals("2", HostAccess.text(root, R.id.marcador_local));
        assertEquals("1", HostAccess.text(root, R.id.marcador_visitante));
        View gol = HostAccess.row(list, 1);
        assertEquals("23'", HostAccess.text(gol, R.id.minuto));
        assertEquals("Gol de Cruz Azul", HostAccess.text(gol, R.id.descripcion));
        assertEquals(R.drawable.iconminxmin_gool, icono((ImageView) gol.findViewById(R.id.imagenminxmin)));

        // Timer.schedule throws IllegalStateException once its Timer is cancelled. A schedule on
        // the static t that succeeds therefore means destroying the screen left the minute timer
        // running.
        pantalla.destroy();
        try {
            CruzAzul_Minuto.t.schedule(new TimerTask() { public void run() {} }, 60000);
            fail("the minute timer goes on after the screen closed");
        } catch (IllegalStateException parado) {
        }
    }

    @Test
    public void theFinalScreenReadsTheSameFeedAndSharesTheScore() throws Exception {
        CruzAzul_MinFinal fin = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_MinFinal.class));
        ListView list = HostAccess.rows(fin, 5);
        View root = fin.getWindow().getDecorView();
        assertEquals("Cruz Azul", HostAccess.text(root, R.id.name_local));
        assertEquals("2", HostAccess.text(root, R.id.marcador_local));
        assertEquals("1", HostAccess.text(list.getAdapter().getView(0, null, list), R.id.minuto));
        assertEquals("Gol de Cruz Azul", HostAccess.text(list.getAdapter().getView(4, null, list), R.id.descripcion));
        assertEquals(R.drawable.equipo_tol, shadowOf(((ImageView) fin.findViewById(R.id.escudo_visitante)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFeedThatSaysNullShowsTheMessageAndNoRows() throws Exception {
        HostAccess.data("MinutoMinuto/getPartido.txt", "null");
        HostAccess.data("MinutoMinuto/getDatos.txt", "null");
        try {
            CruzAzul_Minuto minuto = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Minuto.class));
            // Loading completes later, hence the wait. Afterwards the live screen must have no
            // adapter, and its progress dialog pd must be dismissed.
            HostAccess.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No estas conectado a ninguna red de datos. Comprueba la red", ShadowToast.getTextOfLatestToast());
            assertNull(minuto.getListView().getAdapter());
            assertFalse(minuto.pd.isShowing());

            CruzAzul_MinFinal fin = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_MinFinal.class));
            // The live screen's toast is still the latest one, so waiting for any toast would pass
            // at once; the wait is for this screen's own text. Unlike the live screen, it sets an
            // adapter with zero rows instead of none.
            HostAccess.waitFor(() -> "No hay partido por el momento".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, fin.getListView().getAdapter().getCount());
        } finally {
            HostAccess.restore("MinutoMinuto/getPartido.txt");
            HostAccess.restore("MinutoMinuto/getDatos.txt");
        }
    }

    @Test
    public void scoresFeedParser() throws Exception {
        Partido partido = CruzAzulMinutos.getPartido();
        assertEquals("Cruz Azul", partido.getNombre_1());
        assertEquals(R.drawable.equipo_tol, partido.getEscudo_2());

        // Teams are split by '|', and each team into name, role and image file by backslashes.
        // Listing the visitor first proves that placement goes by the role field: America, marked
        // local, becomes team 1.
        HostAccess.data("MinutoMinuto/getPartido.txt", "Pumas\\visitante\\pumas.png|America\\local\\america.png");
        HostAccess.data("MinutoMinuto/getDatos.txt", todosLosEventos());
        try {
            partido = CruzAzulMinutos.getPartido();
            assertEquals("the local team comes first", "America", partido.getNombre_1());
            assertEquals(R.drawable.equipo_ame, partido.getEscudo_1());
            assertEquals(R.drawable.equipo_pum, partido.getEscudo_2());
            // Unlike Minutos, this adds the minute mark, giving "1'" for a raw "1", and it copies
            // the first leading field, "3", into every event.
            ArrayList<Minuto> eventos = CruzAzulMinutos.getMinutos();
            assertEquals(ICONOS.length, eventos.size());
            for (int i = 0; i < ICONOS.length; i++) {
                assertEquals(ICONOS[i], DIBUJOS[i], eventos.get(i).getImagen());
                assertEquals((i + 1) + "'", eventos.get(i).getMinuto());
                assertEquals("3", eventos.get(i).getMarcador_0());
            }
            HostAccess.data("MinutoMinuto/getPartido.txt", "null");
            HostAccess.data("MinutoMinuto/getDatos.txt", "null");
            assertNull(CruzAzulMinutos.getPartido());
            assertNull(CruzAzulMinutos.getMinutos());
        } finally {
            HostAccess.restore("MinutoMinuto/getPartido.txt");
            HostAccess.restore("MinutoMinuto/getDatos.txt");
        }
    }

    @Test
    public void matchFeedParserKeepsEveryEventInOrder() throws Exception {
        HostAccess.data("MinutoMinuto/getDatos.txt", todosLosEventos());
        try {
            // Index 0 holds the events as rows of minute, image file and description, raw and in
            // feed order. Index 1 holds the leading fields "3" and "0".
            Object[] res = Minutos.getMinutos();
            String[][] eventos = (String[][]) res[0];
            assertArrayEquals(new String[] {"3", "0"}, (String[]) res[1]);
            assertEquals(ICONOS.length, eventos.length);
            assertArrayEquals(new String[] {"1", "microfon.png", "Evento 1"}, eventos[0]);
            assertArrayEquals(new String[] {"12", "tirodees.png", "Evento 12"}, eventos[11]);
            String[][] partido = Minutos.getPartido();
            assertArrayEquals(new String[] {"Cruz Azul", "local", "cruzazul.png"}, partido[0]);
            assertArrayEquals(new String[] {"Toluca", "visitante", "toluca.png"}, partido[1]);

            CruzAzul_MinFinal fin = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_MinFinal.class));
            // Row i must show DIBUJOS[i], so the final screen keeps feed order and maps every icon
            // file to a drawable.
            ListView list = HostAccess.rows(fin, ICONOS.length);
            for (int i = 0; i < ICONOS.length; i++)
                assertEquals(ICONOS[i], DIBUJOS[i], icono((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.imagenminxmin)));

            // An empty feed also yields null, so callers can't expect an empty array.
            HostAccess.data("MinutoMinuto/getDatos.txt", "");
            assertNull(Minutos.getMinutos());
            HostAccess.data("MinutoMinuto/getDatos.txt", "null");
            HostAccess.data("MinutoMinuto/getPartido.txt", "null");
            assertNull(Minutos.getMinutos());
            assertNull(Minutos.getPartido());
        } finally {
            HostAccess.restore("MinutoMinuto/getPartido.txt");
            HostAccess.restore("MinutoMinuto/getDatos.txt");
        }
    }
}
