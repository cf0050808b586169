/*
 * Tests Hzw's handling of APK expansion (obb) files under Robolectric with external storage
 * mounted. UNZipFile is expected to unpack the main obb into the app's files folder under
 * external/. getAPKExpansionFiles is expected to list only the obb paths that exist. Each test
 * creates its obb files in the Android/obb/com.fenbetec.sw folder of the shadowed external storage
 * before it calls the static Hzw methods.
 */
package com.fenbetec.sw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ExpansionTest extends HzwTestCase {

    private Hzw hzw;
    private File obb;

    @Before
    public void startWithStorage() {
        // Set before start so that the activity already sees the storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        hzw = start();
        obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.fenbetec.sw");
    }

    private File obbFile(String name) throws Exception {
        obb.mkdirs();
        File file = new File(obb, name);
        // A single byte, which is not a valid zip; the unpacking test writes a real archive over
        // it.
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(hzw.getFilesDir(), "external/" + path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unZipFileUnpacksTheMainFile() throws Exception {
        // Named as main version 5, the main file that UNZipFile is expected to read.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obbFile("main.5.com.fenbetec.sw.obb")));
        zip.putNextEntry(new ZipEntry("a.txt"));
        zip.write("one".getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry("scripts/b.lua"));
        zip.write("two".getBytes(StandardCharsets.UTF_8));
        zip.close();

        Hzw.UNZipFile();

        // read resolves paths under files/external/, so "a.txt" in the archive is read from
        // files/external/a.txt.
        assertEquals("one", read("a.txt"));
        assertEquals("two", read("scripts/b.lua"));
    }

    @Test
    public void unZipFileOfAFileThatIsNoZipDoesNotThrow() throws Exception {
        obbFile("main.5.com.fenbetec.sw.obb");

        Hzw.UNZipFile();

        // An obb that is not a zip throws nothing and leaves no external folder behind.
        assertFalse(new File(hzw.getFilesDir(), "external").exists());
    }

    @Test
    public void getAPKExpansionFilesListsWhatExists() throws Exception {
        // When no obb file exists, the result is an empty array, not null.
        assertArrayEquals(new String[0], Hzw.getAPKExpansionFiles(hzw, 5, 2));

        String main = obbFile("main.5.com.fenbetec.sw.obb").getPath();
        String patch = obbFile("patch.2.com.fenbetec.sw.obb").getPath();
        assertArrayEquals(new String[] {main, patch}, Hzw.getAPKExpansionFiles(hzw, 5, 2));
        // With main version 0, only the patch file at version 2 is listed.
        assertArrayEquals(new String[] {patch}, Hzw.getAPKExpansionFiles(hzw, 0, 2));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Once the storage is unmounted, nothing is listed, even though both files still exist.
        assertArrayEquals(new String[0], Hzw.getAPKExpansionFiles(hzw, 5, 2));
    }
}
