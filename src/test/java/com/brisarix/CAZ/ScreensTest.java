/*
 * Opens every activity the manifest declares, one by one, and checks that each one shows a layout.
 * The services are started and EquipoBean is given a small JPEG before any screen opens, and every
 * screen receives one shared set of extras.
 */
package com.brisarix.CAZ;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.brisarix.CAZ.util.EquipoBean;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
        HostAccess.network();
        ByteArrayOutputStream foto = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed to JPEG gives EquipoBean bytes that decode as an
        // image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, foto);
        EquipoBean.setArra(foto.toByteArray());

        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.brisarix.CAZ", PackageManager.GET_ACTIVITIES).activities;
        // Keeps the loop from passing with no activities checked.
        assertTrue(activities.length >= 29);
        for (ActivityInfo info : activities) {
            // Each array extra holds one entry, so list and map screens get one item each.
            Intent intent = new Intent().setClassName("com.brisarix.CAZ", info.name)
                    .putExtra("id", "11").putExtra("nombre", "Apertura 2012").putExtra("dato", "http://imagenes.example/files/galerias/g1_1.png")
                    .putExtra("url", "http://tienda.example/").putExtra("titulo", "Titulo").putExtra("desc", "Texto")
                    .putExtra("Titulos", new String[] {"A"}).putExtra("Subtitulos", new String[] {"a"})
                    .putExtra("Url_img", new String[] {""}).putExtra("Url_brw", new String[] {"http://tienda.example/"})
                    .putExtra("Latitude", new String[] {"19.4"}).putExtra("Longitude", new String[] {"-99.1"});
            Activity screen = HostAccess.open(intent);
            ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
            assertNotNull(info.name, content);
            // An empty content view fails with the activity's name in the message.
            assertTrue(info.name + " shows its layout", content.getChildCount() > 0);
            // Printed so the output shows how far the loop got before a failure.
            System.out.println("opened " + info.name);
        }
    }
}
