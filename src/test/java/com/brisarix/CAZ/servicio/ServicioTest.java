/*
 * Runs servicio_imagenes once against a seeded imgisCA.dat and checks the effects it should leave.
 * The file's second line moves from "0" to "1", a notification leads to the FanAzul photo menu,
 * the photo editor shows one more row without the padlock, and getLiberar() reports 1. The steps
 * are tied together by the evaluacion file helpers, which only work with external storage mounted,
 * so storage is mounted first.
 */
package com.brisarix.CAZ.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.face.CruzAzul_FanAzul_FotoAzul_Edicion;
import com.brisarix.CAZ.face.CruzAzul_FanAzul_FotoAzul_Menu;
import com.brisarix.CAZ.util.EquipoBean;
import com.brisarix.CAZ.util.evaluacion;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicioTest {

    @Test
    public void aFridayRunUnlocksOneMoreAccessoryAndNotifies() throws Exception {
        HostAccess.mountStorage();
        // With false, EscribirArchivo writes only when the file is missing (see EvaluacionTest),
        // so this seed takes effect only on fresh storage.
        evaluacion.EscribirArchivo(new ArrayList<String>(Arrays.asList("6", "0", "0")), "imgisCA.dat", false);
        Robolectric.buildService(servicio_imagenes.class).create().startCommand(0, 1);

        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's first run comes one minute after it starts.
        HostAccess.waitFor(() -> evaluacion.cargarArchivo("imgisCA.dat").size() == 3 && "1".equals(evaluacion.cargarArchivo("imgisCA.dat").get(1)), 75000);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Imagen desbloqueada en FanAzul", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Robolectric's PendingIntent shadow gives back the intent that a tap on the notification
        // would start.
        Intent toque = shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals(CruzAzul_FanAzul_FotoAzul_Menu.class.getName(), toque.getComponent().getClassName());

        ByteArrayOutputStream foto = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, foto);
        // The editor is given a 40 by 30 JPEG through EquipoBean before it opens; the checks below
        // only compare frame resource ids.
        EquipoBean.setArra(foto.toByteArray());
        CruzAzul_FanAzul_FotoAzul_Edicion editor = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_FanAzul_FotoAzul_Edicion.class));
        View trece = editor.getListView().getAdapter().getView(12, null, editor.getListView());
        assertEquals(R.drawable.empty, shadowOf(((ImageView) trece.findViewById(R.id.foto_fotoazul)).getDrawable()).getCreatedFromResId());
        View catorce = editor.getListView().getAdapter().getView(13, null, editor.getListView());
        assertEquals(R.drawable.candado, shadowOf(((ImageView) catorce.findViewById(R.id.foto_fotoazul)).getDrawable()).getCreatedFromResId());
        assertTrue(servicio_imagenes.getLiberar() == 1);
    }
}
