/*
 * Checks the picture sections. Each gallery tab shows a two-item grid, and tapping an item opens
 * the full image. A failed download leaves the stub drawable in place. The wallpaper gallery picks
 * the image size that matches the screen and saves a tapped wallpaper to external storage. Grids
 * and galleries fill their adapters after loading, so each check waits for the adapter first.
 */
package com.brisarix.CAZ.clas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaleriasTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
    }

    @Test
    public void eachTabShowsItsGalleryAndATapOpensTheFullImage() throws Exception {
        CruzAzul_Galerias galerias = HostAccess.fromHome(R.id.ButtonGalerias_inicio);
        String[] tabs = {"goles", "celestes", "carton", "salon"};
        // Tab i uses gallery number i + 1 in its URLs, so tab 0 expects g1_2_preview.png.
        for (int tab = 0; tab < 4; tab++) {
            // Robolectric's TabHost keeps the tabs' specs without running them: the tab's own Intent opens its screen.
            final Activity pestana = HostAccess.open(shadowOf(shadowOf(galerias.getTabHost()).getSpecByTag(tabs[tab])).getContentAsIntent());
            final GridView grid = (GridView) pestana.findViewById(R.id.gridview);
            HostAccess.waitFor(() -> grid.getAdapter() != null);
            assertEquals(2, grid.getAdapter().getCount());
            ImageView miniatura = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.image);
            assertEquals("http://imagenes.example/files/galerias/g" + (tab + 1) + "_2_preview.png", miniatura.getTag());
            assertTrue(HostAccess.served(miniatura));

            // Tapping item 1 sends the full-size URL in the dato extra, and the generic image
            // screen then loads that URL.
            grid.performItemClick(null, 1, 1);
            Intent completa = HostAccess.started(pestana);
            assertEquals("http://imagenes.example/files/galerias/g" + (tab + 1) + "_2.png", completa.getStringExtra("dato"));
            CruzAzul_GaleriasGenericas imagen = HostAccess.open(completa);
            assertTrue(HostAccess.served((ImageView) imagen.findViewById(R.id.ImageView101)));
        }
    }

    @Test
    public void anImageThatFailsKeepsTheStub() throws Exception {
        CruzAzul_GaleriasGenericas imagen = HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_GaleriasGenericas.class)
                .putExtra("dato", "http://imagenes.example/files/galerias/no_existe.png"));
        // Waiting half a second and then idling lets the failed download finish and its callbacks
        // run before the drawable is checked.
        Thread.sleep(500);
        HostAccess.idle();
        assertEquals(R.drawable.stub, shadowOf(((ImageView) imagen.findViewById(R.id.ImageView101)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wallpapersComeAtTheScreensSizeAndATapSavesOne() throws Exception {
        CruzAzul_Wallpapers walls = HostAccess.fromHome(R.id.ButtonWall_inicio);
        final Gallery gallery = (Gallery) walls.findViewById(R.id.Gallerywall);
        HostAccess.waitFor(() -> gallery.getAdapter() != null);
        assertEquals(2, gallery.getAdapter().getCount());
        ImageView primera = (ImageView) gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.image4);
        // Item 1 is the second wallpaper; on a 320-pixel-wide screen its URL ends in _320.
        assertEquals("a 320 pixel wide screen gets the medium size", "http://imagenes.example/files/wallpapers/w2_320.png", primera.getTag());

        gallery.performItemClick(null, 1, 1);
        // The saved file's name carries the tapped position, 1.
        final File guardado = new File(Environment.getExternalStorageDirectory(), "Cruz_Azul_Oficial_Wallpaper_1.jpg");
        HostAccess.waitFor(() -> guardado.length() > 0);
        // The saved image decodes to the 320-pixel width that was downloaded.
        assertEquals(320, BitmapFactory.decodeFile(guardado.getPath()).getWidth());

        // Loading another gallery must not change the image URLs the wallpaper adapter hands out.
        final GridView goles = (GridView) HostAccess.open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Goles.class)).findViewById(R.id.gridview);
        HostAccess.waitFor(() -> goles.getAdapter() != null);
        primera = (ImageView) gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.image4);
        assertEquals("another gallery leaves this one as it was", "http://imagenes.example/files/wallpapers/w2_320.png", primera.getTag());
    }
}
