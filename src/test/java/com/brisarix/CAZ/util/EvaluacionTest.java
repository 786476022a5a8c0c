/*
 * Tests the evaluacion file helpers. The boolean of EscribirArchivo chooses between rewriting an
 * existing file and creating a missing one. Nothing is written or read unless external storage is
 * mounted, and the two readers differ on a missing file.
 */
package com.brisarix.CAZ.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluacionTest {

    @Before
    public void montar() {
        // evaluacion touches files only while storage is mounted, so every test starts mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void falseCreatesOnlyMissingFilesAndTrueRewritesOnlyExistingOnes() {
        evaluacion.EscribirArchivo("5", "prueba.dat", true);
        assertFalse("true never creates", evaluacion.ExisteArchivo("prueba.dat"));
        assertNull(evaluacion.cargarArchivoR("prueba.dat"));

        evaluacion.EscribirArchivo("1", "prueba.dat", false);
        evaluacion.EscribirArchivo("2", "prueba.dat", false);
        assertEquals("false leaves an existing file alone", "1", evaluacion.cargarArchivoR("prueba.dat"));

        evaluacion.EscribirArchivo("3", "prueba.dat", true);
        assertEquals("3", evaluacion.cargarArchivoR("prueba.dat"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        evaluacion.EscribirArchivo("4", "prueba.dat", true);
        evaluacion.EscribirArchivo(new ArrayList<String>(Arrays.asList("4")), "prueba.dat", true);
        assertNull("nothing is read without storage", evaluacion.cargarArchivoR("prueba.dat"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file written before unmounting still reads "3", so the writes made while unmounted
        // left it untouched rather than clearing it.
        assertEquals("3", evaluacion.cargarArchivoR("prueba.dat"));
    }

    @Test
    public void listsAreWrittenOneLineEachAndReadBack() {
        evaluacion.EscribirArchivo(new ArrayList<String>(Arrays.asList("6", "2", "0")), "lista.dat", false);
        assertEquals(Arrays.asList("6", "2", "0"), evaluacion.cargarArchivo("lista.dat"));
        // A missing file reads as an empty list here, whereas cargarArchivoR gives null for one.
        assertTrue(evaluacion.cargarArchivo("otra.dat").isEmpty());
    }

    @Test
    public void existeArchivoDropsTheOldFiles() {
        evaluacion.EscribirArchivo("x", "regCA.dat", false);
        // ExisteArchivo is expected to report false for regCA.dat even right after it is written.
        assertFalse(evaluacion.ExisteArchivo("regCA.dat"));
    }
}
