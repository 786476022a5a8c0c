/*
 * Drives the news and results screens under Robolectric, starting each one from the home screen
 * and checking the rows, extras and detail views built from the served feeds. Each test opens a
 * screen, waits for its list to reach an expected row count, then clicks a row or button and opens
 * the started intent as the next screen. The last test swaps one feed for an empty or null reply
 * and restores it in a finally block, so later tests in the same run see the normal data again.
 */
package com.brisarix.CAZ.clas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.SessionEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NoticiasResultadosTest {

    @Before
    public void device() throws Exception {
        // Runs before every test, ahead of any screen being opened, since every screen below reads
        // its content from the host.
        HostAccess.network();
    }

    @Test
    public void newsListOpensTheStoryWithItsBigImage() throws Exception {
        // The news list is reached through the home screen's news button, so the button's wiring
        // is tested along with the list.
        CruzAzul_Noticias noticias = HostAccess.fromHome(R.id.ButtonNoticias_inicio);
        // The list must hold three rows before any row is read; index 1 below is the second story.
        ListView list = HostAccess.rows(noticias, 3);
        View second = HostAccess.row(list, 1);
        assertEquals("Regresa el capitan", HostAccess.text(second, R.id.row_toptext));
        // The row icon must hold a downloaded image, not only the title text beside it.
        assertTrue(HostAccess.served((ImageView) second.findViewById(R.id.icon)));

        // Clicking row 1 must start the story screen with the large image of that same story,
        // which ties the extra to the clicked position rather than to the first row.
        shadowOf(list).performItemClick(1);
        Intent story = HostAccess.started(noticias);
        assertEquals("http://imagenes.example/files/noticias/n2_grande.png", story.getStringExtra("img_grande"));
        // Opening the started intent itself, not a fresh one, proves the story screen takes its
        // title, body and image from the extras the list put there.
        CruzAzul_Noticias_Descripcion descripcion = HostAccess.open(story);
        assertEquals("Regresa el capitan", HostAccess.text(descripcion.getWindow().getDecorView(), R.id.textotitulonoticias));
        assertEquals("El capitan vuelve a la convocatoria tras su lesion.", HostAccess.text(descripcion.getWindow().getDecorView(), R.id.textodescripcionnoticias));
        assertTrue(HostAccess.served((ImageView) descripcion.findViewById(R.id.imagennoticias)));

        // A second story screen is built and destroyed to check that it stops listening to session
        // events: a login fired afterwards must leave its publish button invisible, while a live
        // screen would show it.
        ActivityController<CruzAzul_Noticias_Descripcion> cerrada = Robolectric.buildActivity(CruzAzul_Noticias_Descripcion.class, story).setup();
        cerrada.destroy();
        SessionEvents.onLoginSuccess();
        assertEquals("a closed story hears no more logins", View.INVISIBLE, cerrada.get().findViewById(R.id.publicar_noticias).getVisibility());
    }

    @Test
    public void calendarListsTheTournamentsMatches() throws Exception {
        CruzAzul_Resultados resultados = HostAccess.fromHome(R.id.ButtonResultados_inicio);
        // The results hub's calendar button leads to the tournament list, whose second row is
        // checked by name.
        resultados.findViewById(R.id.botoncalendario).performClick();
        CruzAzul_Resultados_Torneos torneos = HostAccess.open(HostAccess.started(resultados));
        ListView list = HostAccess.rows(torneos, 2);
        assertEquals("Clausura 2013", HostAccess.text(HostAccess.row(list, 1), R.id.row_toptext));

        // Tapping the first tournament passes its id as a string extra, and the calendar opened
        // from that intent lists two matches.
        shadowOf(list).performItemClick(0);
        Intent intent = HostAccess.started(torneos);
        assertEquals("11", intent.getStringExtra("id"));
        CruzAzul_Resultados_Calendario calendario = HostAccess.open(intent);
        // Row 0 is the first match; names, scores and the date with the time on a second line all
        // come from the calendar feed.
        View partido = HostAccess.row(HostAccess.rows(calendario, 2), 0);
        assertEquals("Cruz Azul", HostAccess.text(partido, R.id.nombre1));
        assertEquals("2", HostAccess.text(partido, R.id.resultado1));
        assertEquals("Toluca", HostAccess.text(partido, R.id.nombre2));
        assertEquals("1", HostAccess.text(partido, R.id.resultado2));
        assertEquals("28/07/2012\n19:00", HostAccess.text(partido, R.id.fecha));
        // Crests are matched by drawable resource id, so each team must map to its own crest; a
        // wrong mapping fails here even when the names are right.
        assertEquals(R.drawable.equipo_cruz, shadowOf(((ImageView) partido.findViewById(R.id.escudo1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.equipo_tol, shadowOf(((ImageView) partido.findViewById(R.id.escudo2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tableShowsEachTeamsPositionBadgeAndFigures() throws Exception {
        CruzAzul_Resultados resultados = HostAccess.fromHome(R.id.ButtonResultados_inicio);
        // The table button on the results hub opens a list of four teams; the second row is
        // checked for position, crest and the played, difference and points columns.
        resultados.findViewById(R.id.botontabla).performClick();
        CruzAzul_Resultados_Tabla tabla = HostAccess.open(HostAccess.started(resultados));
        ListView list = HostAccess.rows(tabla, 4);
        View azul = HostAccess.row(list, 1);
        assertEquals("2", HostAccess.text(azul, R.id.posicion));
        // Positions follow row order from one: row index 1 shows 2 and row index 3 shows 4.
        assertEquals("4", HostAccess.text(HostAccess.row(list, 3), R.id.posicion));
        assertEquals(R.drawable.equipo_cruz, shadowOf(((ImageView) azul.findViewById(R.id.escudo)).getDrawable()).getCreatedFromResId());
        assertEquals("17", HostAccess.text(azul, R.id.jj));
        assertEquals("14", HostAccess.text(azul, R.id.dif));
        assertEquals("35", HostAccess.text(azul, R.id.pt));
    }

    @Test
    public void anEmptyOrFailingReplyLeavesTheScreenUpWithNoRows() throws Exception {
        // The tournaments feed is replaced with an empty root element; the screen must still start
        // and end with an adapter of zero rows.
        HostAccess.data("CruzAzulWS/getTorneos.xml", "<torneos/>");
        try {
            CruzAzul_Resultados_Torneos torneos = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Resultados_Torneos.class));
            // The web view's first load marks the screen as started, before the adapter count is
            // read.
            HostAccess.waitFor(() -> shadowOf((WebView) torneos.findViewById(R.id.webviewprincipal01)).getLastLoadData() != null);
            assertEquals(0, torneos.getListView().getAdapter().getCount());
        } finally {
            // Restored in finally so a failed assertion cannot leave the empty feed in place for
            // the rest of the run.
            HostAccess.restore("CruzAzulWS/getTorneos.xml");
        }
        // An id with no matches must give zero rows and leave the calendar screen open rather than
        // finishing it.
        CruzAzul_Resultados_Calendario calendario = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(),
                CruzAzul_Resultados_Calendario.class).putExtra("id", "99").putExtra("nombre", "Sin datos"));
        HostAccess.rows(calendario, 0);
        assertTrue(!calendario.isFinishing());

        // With a null table reply, logging in and pressing publish must post nothing, since no
        // table was loaded; the second login click logs out again so the session does not carry
        // into later tests.
        HostAccess.data("CruzAzulWS/getTabla.xml", null);
        try {
            CruzAzul_Resultados_Tabla tabla = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Resultados_Tabla.class));
            tabla.findViewById(R.id.login_tabla).performClick();
            // Logs are cleared after login so only output caused by the publish click is counted.
            ShadowLog.clear();
            tabla.findViewById(R.id.publicar_tabla).performClick();
            HostAccess.idle();
            assertEquals("nothing is posted without the table", 0, ShadowLog.getLogsForTag("Facebook stand-in").size());
            tabla.findViewById(R.id.login_tabla).performClick();
        } finally {
            HostAccess.restore("CruzAzulWS/getTabla.xml");
        }
    }
}
