/*
 * Helpers for Robolectric tests. network copies the sample data into a temp folder, starts
 * ServiciosStub on it and routes HTTP through it as a proxy, while data and restore edit single
 * files of that copy. The other helpers drive the main looper, open screens from Intents, and find
 * the dialogs, rows, texts and started Intents that the assertions read. The state is static, so
 * the server and its folder are shared by every test in the JVM.
 */
package com.brisarix.CAZ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.CAZ.clas.CruzAzul_Principal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.ServiciosStub;

/**
 * The device and the network the tests run the app on: mounted external storage, and the
 * services' stand-in on loopback (a copy of stubs/data) reached through the JVM's proxy setting.
 */
public class HostAccess {

    /**
     * Null until the first network call; nothing here stops it, so it lives as long as the JVM.
     */
    public static ServiciosStub server;
    public static File data;

    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the stand-in services once per JVM, on a copy of the sample data. */
    public static synchronized void network() throws Exception {
        // Runs on every call, outside the once-only block, so each caller gets mounted storage.
        mountStorage();
        if (server == null) {
            data = Files.createTempDirectory("stubdata").toFile();
            Path from = new File("stubs/data").toPath();
            // Files.walk lists a folder before its contents, so each directory exists before files
            // are copied into it.
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = data.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p))
                        Files.createDirectories(to);
                    else
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            server = new ServiciosStub(data);
            // Plain http connections that use the JVM's default proxy settings now reach the
            // server on loopback, whatever host the url names, such as imagenes.example.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
    }

    /** Replaces one file of the services' data, e.g. "MinutoMinuto/getPartido.txt". */
    public static void data(String name, String content) throws Exception {
        File f = new File(data, name);
        // A null content deletes the file; otherwise the file is created or overwritten, and its
        // folder must already exist.
        if (content == null)
            f.delete();
        else
            Files.write(f.toPath(), content.getBytes("UTF-8"));
    }

    /** Puts back the sample data's own file. */
    public static void restore(String name) throws Exception {
        File sample = new File("stubs/data", name);
        // If stubs/data has no such file, the copy's file is deleted instead.
        data(name, sample.isFile() ? new String(Files.readAllBytes(sample.toPath()), "UTF-8") : null);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 20000);
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Before each check, advances the main looper's clock by 50 ms and runs whatever falls
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call())
                return;
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // The real pause lets pool threads make progress between looper passes.
            Thread.sleep(20);
        }
    }

    /** Opens the screen an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The Intent must name a component; setup takes the screen through create, start, resume
        // and visible.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs what is due on the main looper, e.g. a dialog button's click. */
    public static void idle() {
        // Runs only tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last dialog shown that is not a progress dialog. */
    public static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest; ProgressDialog extends AlertDialog, hence the second check.
        // Returns null when no dialog qualifies.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog))
                return (AlertDialog) shown.get(i);
        return null;
    }

    /** Opens the home and taps one of its menu buttons. */
    public static <T extends Activity> T fromHome(int button) throws Exception {
        CruzAzul_Principal home = open(new Intent(RuntimeEnvironment.getApplication(), CruzAzul_Principal.class));
        home.findViewById(button).performClick();
        // Fails through started when the tap opened no screen.
        return open(started(home));
    }

    /** The list of a screen once it holds count rows. */
    public static ListView rows(final ListActivity screen, final int count) throws Exception {
        // Waits for exactly count rows; a list that settles on any other count times out after 20
        // seconds.
        waitFor(() -> screen.getListView().getAdapter() != null && screen.getListView().getAdapter().getCount() == count);
        return screen.getListView();
    }

    public static View row(ListView list, int i) {
        // Asks the adapter for a row with no view to reuse.
        return list.getAdapter().getView(i, null, list);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the image fetched from the services; true when it is their 64 pixel placeholder. */
    public static boolean served(final ImageView image) throws Exception {
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }

    /** The Intent the screen started last, or fails when it started none. */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null)
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        return next;
    }
}
