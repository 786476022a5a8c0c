/*
 * Covers the team section: a menu that launches four sub-screens, a trophy gallery whose selection
 * replaces a text block, an anthem screen that keeps one MediaPlayer in its mp field, a history
 * drawer, and a player gallery filled from the served feed. Setup gives every media source a fixed
 * duration and no preparation delay, so players start at once under Robolectric. The anthem test
 * follows the player through its lifecycle: switching anthems, the back key, leaving with HOME and
 * destroying the screen must each stop it, and a replaced player must end up released.
 */
package com.brisarix.CAZ.clas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EquipoTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
        // MediaInfo takes a duration of 180000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Builds an explicit Intent so a screen can be opened directly instead of through the home
     * menu.
     */
    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void teamButtonsOpenTheirScreens() throws Exception {
        CruzAzul_Equipo equipo = HostAccess.fromHome(R.id.ButtonEquipo_inicio);
        int[] buttons = {R.id.boton_jugadores_campeonatos, R.id.boton_jugadores_himnos, R.id.boton_jugadores_historia, R.id.boton_jugadores_jugadores};
        Class<?>[] screens = {CruzAzul_Equipo_Campeonatos.class, CruzAzul_Equipo_Himnos.class, CruzAzul_Equipo_Historia.class, CruzAzul_Jugadores.class};
        // Buttons and screens are paired by index, and each click is checked against the Intent
        // the menu launched.
        for (int i = 0; i < buttons.length; i++) {
            equipo.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), HostAccess.started(equipo).getComponent().getClassName());
        }
    }

    @Test
    public void aTrophyTapShowsThatTitlesText() throws Exception {
        CruzAzul_Equipo_Campeonatos campeonatos = HostAccess.open(open(CruzAzul_Equipo_Campeonatos.class));
        // The first trophy's text is shown before any tap.
        assertTrue(HostAccess.text(campeonatos.getWindow().getDecorView(), R.id.textocopas).startsWith("Titulo 68-69"));
        Gallery copas = (Gallery) campeonatos.findViewById(R.id.gallerycopas);
        assertEquals(8, copas.getAdapter().getCount());
        // The gallery has eight trophies. Position 3 and the last one, position 7, each replace
        // the text with their own title.
        copas.performItemClick(null, 3, 3);
        assertTrue(HostAccess.text(campeonatos.getWindow().getDecorView(), R.id.textocopas).startsWith("Titulo 72-73"));
        copas.performItemClick(null, 7, 7);
        assertTrue(HostAccess.text(campeonatos.getWindow().getDecorView(), R.id.textocopas).startsWith("Título I-97"));
    }

    @Test
    public void eachAnthemPlaysWithItsLyricsAndBackStopsIt() throws Exception {
        ActivityController<CruzAzul_Equipo_Himnos> pantalla = Robolectric.buildActivity(CruzAzul_Equipo_Himnos.class, open(CruzAzul_Equipo_Himnos.class)).setup();
        CruzAzul_Equipo_Himnos himnos = pantalla.get();
        himnos.findViewById(R.id.boton_himnos_1).performClick();
        // mp is read directly, so the test holds the very player the screen created.
        MediaPlayer primero = himnos.mp;
        assertTrue(primero.isPlaying());
        assertTrue(HostAccess.text(himnos.getWindow().getDecorView(), R.id.textohimno).contains("Cruz Azul Canta"));

        himnos.findViewById(R.id.boton_himnos_2).performClick();
        // Starting a second anthem must stop the first player before a new one replaces it in mp.
        assertFalse("the playing anthem stops", primero.isPlaying());
        assertTrue(himnos.mp.isPlaying());
        assertTrue(HostAccess.text(himnos.getWindow().getDecorView(), R.id.textohimno).contains("Una Cruz color Azul"));

        himnos.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(himnos.mp.isPlaying());

        // After the back key the current player is stopped. Starting anthem 3 must release it,
        // which the shadow reports as State.END.
        MediaPlayer parado = himnos.mp;
        himnos.findViewById(R.id.boton_himnos_3).performClick();
        assertEquals("a stopped player is released", ShadowMediaPlayer.State.END, shadowOf(parado).getState());
        // userLeaving sends the leave hint, and the screen must stop playback on it.
        pantalla.userLeaving();
        assertFalse("leaving with HOME stops the anthem", himnos.mp.isPlaying());
        MediaPlayer ultimo = himnos.mp;
        // Destroying the screen must release the last player it held.
        pantalla.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ultimo).getState());
    }

    @Test
    public void aHistoryThumbnailOpensTheDrawerWithItsBigImage() throws Exception {
        CruzAzul_Equipo_Historia historia = HostAccess.open(open(CruzAzul_Equipo_Historia.class));
        SlidingDrawer drawer = (SlidingDrawer) historia.findViewById(R.id.SlidingDrawer);
        // Thumbnail 5 opens the drawer showing the large drawable historia_3grande. The drawer
        // animates, so its open and closed states are awaited.
        historia.findViewById(R.id.imagenhistoria5).performClick();
        HostAccess.waitFor(() -> drawer.isOpened());
        assertEquals(R.drawable.historia_3grande, shadowOf(((ImageView) historia.findViewById(R.id.imagensliding)).getDrawable()).getCreatedFromResId());
        historia.findViewById(R.id.returnsliding).performClick();
        HostAccess.waitFor(() -> !drawer.isOpened());
    }

    @Test
    public void aPlayerTapFillsHisFieldsAndShirt() throws Exception {
        CruzAzul_Jugadores jugadores = HostAccess.open(open(CruzAzul_Jugadores.class));
        Gallery galeria = (Gallery) jugadores.findViewById(R.id.Gallery01);
        // The adapter is set only after the feed loads, so it is awaited before its items are
        // counted.
        HostAccess.waitFor(() -> galeria.getAdapter() != null);
        assertEquals(2, galeria.getAdapter().getCount());
        // The second thumbnail must have its image loaded, as HostAccess.served reports it.
        assertTrue(HostAccess.served((ImageView) galeria.getAdapter().getView(1, null, galeria).findViewById(R.id.image)));
        // Position 1 is the second player. His name, nickname, position, number and past clubs
        // fill the text fields, and the shirt view's tag holds the shirt URL from slot 15 of the
        // player feed.
        galeria.performItemClick(null, 1, 1);
        android.view.View root = jugadores.getWindow().getDecorView();
        assertEquals("Gerardo Torrado", HostAccess.text(root, R.id.nombre));
        assertEquals("El Sargento", HostAccess.text(root, R.id.sobrenombres));
        assertEquals("Medio", HostAccess.text(root, R.id.posicion));
        assertEquals("6", HostAccess.text(root, R.id.numero));
        assertEquals("Pumas, Sevilla", HostAccess.text(root, R.id.equipos));
        ImageView playera = (ImageView) jugadores.findViewById(R.id.ImageView01);
        assertEquals("http://imagenes.example/files/jugadores/j2_playera.png", playera.getTag());
        assertTrue(HostAccess.served(playera));
    }
}
