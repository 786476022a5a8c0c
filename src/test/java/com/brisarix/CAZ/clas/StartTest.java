/*
 * Covers the two ways the app reaches its home screen: the launcher screen, which shows a loading
 * dialog, downloads banners into a cache on external storage and then finishes, and the intro
 * video, which leaves when playback completes or on a touch. Both paths must start
 * CruzAzul_Principal.
 */
package com.brisarix.CAZ.clas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.brisarix.CAZ.HostAccess;
import com.brisarix.CAZ.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void device() throws Exception {
        HostAccess.network();
    }

    @Test
    public void launcherLoadsBannersThenOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager, so the manifest's launch entry is
        // tested rather than a named class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity video = HostAccess.open(launch);
        System.out.println("screen: " + video.getClass().getSimpleName());

        // A loading dialog with this message must be up while the banners download.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cargando contenido", shadowOf(loading).getMessage());

        // The screen finishes itself once loading ends; the wait polls for that before the started
        // intent is read.
        HostAccess.waitFor(() -> video.isFinishing());
        Intent home = HostAccess.started(video);
        assertEquals(CruzAzul_Principal.class.getName(), home.getComponent().getClassName());
        // Banner files must land non-empty in CruzAzulCache, and Local.getUrlaux must keep each
        // banner slot's address; slots 0 and 5 are checked.
        File cache = new File(Environment.getExternalStorageDirectory(), "CruzAzulCache");
        assertTrue(new File(cache, "noticias-azul.png").length() > 0);
        assertTrue(new File(cache, "galeria-3.png").length() > 0);
        assertEquals("http://imagenes.example/files/banners/noticias-azul.png", Local.getUrlaux(0));
        assertEquals("http://imagenes.example/files/banners/galeria-1.png", Local.getUrlaux(5));
        final CruzAzul_Principal principal = HostAccess.open(home);
        final WebView ticker = (WebView) principal.findViewById(R.id.webviewprincipal01);
        // The ticker's loaded HTML is printed with the head and every tag stripped by the regex,
        // for reading in test output only.
        HostAccess.waitFor(() -> shadowOf(ticker).getLastLoadData() != null);
        System.out.println("screen: " + principal.getClass().getSimpleName() + ", ticker: "
                + shadowOf(ticker).getLastLoadData().data.replaceAll("(?s)<head>.*</head>|<[^>]*>", ""));
    }

    @Test
    public void introVideoPlaysThenOpensHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruzAzul_VideoFinal.class);
        CruzAzul_VideoFinal intro = HostAccess.open(intent);
        VideoView surface = (VideoView) intro.findViewById(R.id.surface);
        // The video is played from the app's raw resource, addressed by an android.resource URI
        // built from the package name and the resource id.
        assertEquals("android.resource://com.brisarix.CAZ/" + R.raw.intro_cruz_azul, shadowOf(surface).getVideoURIString());
        assertTrue(surface.isPlaying());
        // Calling the completion listener directly ends playback without waiting for the video to
        // run.
        shadowOf(surface).getOnCompletionListener().onCompletion(null);
        assertEquals(CruzAzul_Principal.class.getName(), HostAccess.started(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A second instance checks that a single touch down skips the video and also opens the
        // home screen.
        CruzAzul_VideoFinal tapped = HostAccess.open(intent);
        tapped.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(CruzAzul_Principal.class.getName(), HostAccess.started(tapped).getComponent().getClassName());
    }
}
