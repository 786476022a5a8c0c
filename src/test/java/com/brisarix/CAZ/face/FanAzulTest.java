/*
 * Tests the fan photo feature and Facebook sharing across many screens. The editor helper follows
 * the app's own path: photo menu, camera intent, a JPEG written where MediaStoreFake recorded the
 * app's target file, then the camera result, after which the menu finishes and starts the editor.
 * Sharing is checked through log lines under the Facebook tag and through toasts, with
 * miRequestListener.nombre turning non-null once the login's user lookup returns. The user name
 * comes from a system property set before each test, so posts are matched as that name followed by
 * each screen's caption.
 */
package com.brisarix.CAZ.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.MediaStoreFake;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.clas.CruzAzul_RedesSociales;
import com.brisarix.CAZ.facebook.AsyncFacebookRunner;
import com.brisarix.CAZ.facebook.Facebook;
import com.brisarix.CAZ.util.EquipoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FanAzulTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
        // Every caption asserted below begins with this user name.
        System.setProperty("facebook.user", "Aficionado Azul");
        // Registers MediaStoreFake under the media store authority, so inserts made by the camera
        // flow are recorded in its paths list.
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a 400 by 300 JPEG at quality 90 to external storage under the given name and returns
     * the file.
     */
    static File foto(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static CruzAzul_FanAzul_FotoAzul_Edicion editor() throws Exception {
        return editor(null);
    }

    /**
     * A null result models a camera that returns no data; an empty intent is a result with no
     * thumbnail, and both must still lead to the editor.
     */
    static CruzAzul_FanAzul_FotoAzul_Edicion editor(Intent resultado) throws Exception {
        CruzAzul_FanAzul_FotoAzul_Menu menu = HostAccess.fromHome(R.id.ButtonFan_inicio);
        menu.findViewById(R.id.boton_camara).performClick();
        Intent camara = HostAccess.started(menu);
        // The camera writes the photo where the media store put the file the app named.
        foto(new File(MediaStoreFake.paths.get(MediaStoreFake.paths.size() - 1)).getName());
        shadowOf(menu).receiveResult(camara, Activity.RESULT_OK, resultado);
        // The menu finishes after handing off the photo, and the intent it started last opens the
        // editor.
        assertTrue(menu.isFinishing());
        return HostAccess.open(HostAccess.started(menu));
    }

    @Test
    public void socialButtonsOpenTheClubsPages() throws Exception {
        CruzAzul_RedesSociales redes = HostAccess.fromHome(R.id.ButtonRedes_inicio);
        // Buttons and expected hosts are paired by index, so both arrays must keep the same order.
        int[] buttons = {R.id.botonface, R.id.botontwitter, R.id.botonyoutube};
        String[] hosts = {"m.facebook.com", "twitter.com", "www.youtube.com"};
        for (int i = 0; i < 3; i++) {
            redes.findViewById(buttons[i]).performClick();
            Intent page = HostAccess.started(redes);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(hosts[i], page.getData().getHost());
        }
    }

    @Test
    public void aPhotoFromTheCameraOrTheAlbumReachesTheEditor() throws Exception {
        CruzAzul_FanAzul_FotoAzul_Edicion desdeCamara = editor();
        ImageView foto = (ImageView) desdeCamara.findViewById(R.id.imagen_fotomontaje);
        // A bitmap wider than zero shows the photo was decoded into the editor's view.
        assertTrue(((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth() > 0);
        assertNotNull("a result with no thumbnail reads the file", editor(new Intent()));

        CruzAzul_FanAzul_FotoAzul_Menu menu = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_FanAzul_FotoAzul_Menu.class));
        menu.findViewById(R.id.boton_fotos).performClick();
        Intent album = HostAccess.started(menu);
        // An album pick is simulated by scanning a new JPEG into the media store and returning its
        // content URI as the result data.
        Uri elegida = MediaStore.scanFile(RuntimeEnvironment.getApplication().getContentResolver(), foto("album.jpg"));
        shadowOf(menu).receiveResult(album, Activity.RESULT_OK, new Intent().setData(elegida));
        assertEquals(CruzAzul_FanAzul_FotoAzul_Edicion.class.getName(), HostAccess.started(menu).getComponent().getClassName());
        // The album path must also leave EquipoBean's array filled.
        assertNotNull(EquipoBean.getArra());
    }

    @Test
    public void theEditorAddsUnlockedAccessoriesMovesThemAndSavesThePicture() throws Exception {
        CruzAzul_FanAzul_FotoAzul_Edicion editor = editor();
        RelativeLayout foto = (RelativeLayout) editor.findViewById(R.id.relativelayout_fotoaguila);
        int antes = foto.getChildCount();
        // Item 12 is built straight through the adapter to inspect its padlock drawable; a locked
        // item shows candado instead of its accessory.
        View candado = editor.getListView().getAdapter().getView(12, null, editor.getListView());
        assertEquals(R.drawable.candado, shadowOf(((ImageView) candado.findViewById(R.id.foto_fotoazul)).getDrawable()).getCreatedFromResId());
        // Clicking a locked item only toasts the weekly unlock message; the photo keeps the same
        // number of children.
        shadowOf(editor.getListView()).performItemClick(12);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cada semana se desbloqueará una imagen más"));
        assertEquals(antes, foto.getChildCount());

        // Item 3 is unlocked, so clicking it appends one accesorios_fff view as the last child of
        // the photo layout.
        shadowOf(editor.getListView()).performItemClick(3);
        accesorios_fff accesorio = (accesorios_fff) foto.getChildAt(foto.getChildCount() - 1);
        assertEquals(antes + 1, foto.getChildCount());

        // In mover mode a down at 100,100 and a move to 150,160 drag the accessory so its centre
        // follows the finger: posX becomes 150 minus half the image width, for example 150 - 40 =
        // 110 for an image 80 wide, within half a pixel.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.mover));
        long t = SystemClock.uptimeMillis();
        accesorio.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        accesorio.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 160, 0));
        assertEquals(150 - accesorio.getImg().getWidth() / 2, accesorio.getPosX(), 0.5);
        // Each mode item sets EquipoBean's option: rotar gives 1 and zoom gives 3.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.rotar));
        assertEquals(1, EquipoBean.getOpc());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.zoom));
        assertEquals(3, EquipoBean.getOpc());

        // Saving must write exactly one file into FotoAazul named FotoAguila_ plus year, month and
        // day, then finish the editor and hand the path to the media scanner; the month gets one
        // added because Calendar counts months from zero.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.salvar));
        File[] guardadas = new File(Environment.getExternalStorageDirectory(), "FotoAazul").listFiles();
        assertEquals(1, guardadas.length);
        Calendar hoy = Calendar.getInstance();
        hoy.setTimeInMillis(ShadowSystem.currentTimeMillis());
        assertTrue(guardadas[0].getName(), guardadas[0].getName().startsWith("FotoAguila_" + hoy.get(Calendar.YEAR) + "_"
                + (hoy.get(Calendar.MONTH) + 1) + "_" + hoy.get(Calendar.DAY_OF_MONTH) + "_"));
        assertTrue(editor.isFinishing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(guardadas[0].getPath()));
    }

    /**
     * Login and publish check shared by every sharing screen: publish starts hidden, login shows
     * it, the wait on nombre lets the user lookup finish, and the newest log line under the
     * Facebook tag must hold the user name followed by the caption. A second login click logs out,
     * hides publish again and toasts the disconnect message.
     */
    private static void compartir(Activity screen, int login, int publish, String caption) throws Exception {
        final View publicar = screen.findViewById(publish);
        assertEquals(View.INVISIBLE, publicar.getVisibility());
        // Cleared first so the wait below passes only on this screen's own login.
        miRequestListener.nombre = null;
        screen.findViewById(login).performClick();
        assertEquals(View.VISIBLE, publicar.getVisibility());
        HostAccess.waitFor(() -> miRequestListener.nombre != null);
        // Clearing here means the wait and the last-line read see only the post from this publish
        // click.
        ShadowLog.clear();
        publicar.performClick();
        HostAccess.waitFor(() -> ShadowLog.getLogsForTag("Facebook stand-in").size() > 0);
        String post = ShadowLog.getLogsForTag("Facebook stand-in").get(ShadowLog.getLogsForTag("Facebook stand-in").size() - 1).msg;
        assertTrue(post, post.contains("Aficionado Azul " + caption));
        screen.findViewById(login).performClick();
        HostAccess.idle();
        assertEquals(View.INVISIBLE, publicar.getVisibility());
        assertEquals("Desconectado de facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nineScreensShareOnFacebook() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each screen gets only the extras it needs to start; the table and minute screens wait
        // for their rows first so their posts carry the loaded data, such as the team line or the
        // match score.
        compartir(HostAccess.open(new Intent(app, com.brisarix.CAZ.clas.CruzAzul_Noticias_Descripcion.class).putExtra("titulo", "Gol")),
                R.id.login_noticias, R.id.publicar_noticias, "se está enterando de las últimas noticias");
        compartir(HostAccess.open(new Intent(app, com.brisarix.CAZ.clas.CruzAzul_Resultados_Calendario.class).putExtra("id", "11").putExtra("nombre", "Apertura")),
                R.id.login_calendario, R.id.publicar_calendario, "está viendo la fecha de los proximos partidos");
        com.brisarix.CAZ.clas.CruzAzul_Resultados_Tabla tabla = HostAccess.open(new Intent(app, com.brisarix.CAZ.clas.CruzAzul_Resultados_Tabla.class));
        HostAccess.rows(tabla, 4);
        compartir(tabla, R.id.login_tabla, R.id.publicar_tabla, "está viendo los resultados de la tabla general");
        assertTrue(ShadowLog.getLogsForTag("Facebook stand-in").toString().contains("Cruz Azul JJ:17"));
        com.brisarix.CAZ.clas.CruzAzul_MinFinal fin = HostAccess.open(new Intent(app, com.brisarix.CAZ.clas.CruzAzul_MinFinal.class));
        HostAccess.rows(fin, 5);
        compartir(fin, R.id.login_mxm, R.id.publicar_mxm, "está viendo la experiencia de minuto a minuto");
        assertTrue(ShadowLog.getLogsForTag("Facebook stand-in").toString().contains("Cruz Azul 2-1 Toluca"));
        // The four gallery screens share the same login and publish ids and the same caption.
        for (Class<?> galeria : new Class<?>[] {com.brisarix.CAZ.clas.CruzAzul_Goles.class, com.brisarix.CAZ.clas.CruzAzul_Celestes.class,
                com.brisarix.CAZ.clas.CruzAzul_Cartoon.class, com.brisarix.CAZ.clas.CruzAzul_Salon.class})
            compartir(HostAccess.open(new Intent(app, galeria)), R.id.login_carton, R.id.publicar_carton, "está viendo las ultimas imágenes");

        // The photo editor shares through a sliding drawer opened by the faceame menu item,
        // reusing the news login and publish ids; publishing uploads the picture and toasts
        // success once the upload completes.
        CruzAzul_FanAzul_FotoAzul_Edicion editor = editor();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.faceame));
        final SlidingDrawer face = (SlidingDrawer) editor.findViewById(R.id.slidinface);
        HostAccess.waitFor(() -> face.isOpened());
        editor.findViewById(R.id.login_noticias).performClick();
        HostAccess.waitFor(() -> miRequestListener.nombre != null);
        editor.findViewById(R.id.publicar_noticias).performClick();
        HostAccess.waitFor(() -> "Se ha subido con exit\u00f3 tu foto.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("Facebook stand-in").toString().contains("POST photos.upload by Aficionado Azul"));
        assertTrue(ShadowLog.getLogsForTag("Facebook stand-in").toString().contains("Aficionado Azul se está divirtiendo con la sección Fan Azul"));
        // Logs out so the session does not carry into other tests.
        editor.findViewById(R.id.login_noticias).performClick();
    }

    @Test
    public void aFeedResultWithoutPostIdSaysThePostFailed() throws Exception {
        Activity screen = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), com.brisarix.CAZ.clas.CruzAzul_Noticias_Descripcion.class));
        // A feed dialog completing with an empty bundle carries no post id, so the listener must
        // report failure; idling lets its toast reach the main looper before it is read.
        new miDialogListener(screen, new AsyncFacebookRunner(new Facebook("app"))).onComplete(new Bundle());
        HostAccess.idle();
        assertEquals("No se ha podido realizar tu post.", ShadowToast.getTextOfLatestToast());
    }
}
