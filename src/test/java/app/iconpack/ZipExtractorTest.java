/*
 * Feeds in-memory zip archives to ZipExtractor.unzip and inspects the files it writes under a
 * per-test temporary folder. The zip helper builds each archive from name/body pairs. The tests
 * check that bodies land at their entry paths and that folder entries become directories. They
 * also check that __MACOSX entries and paths climbing out of the target are not written, and that
 * parent folders are created even when the archive lists no folder entry for them.
 */
package app.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The icon zip of a theme is unpacked by ZipExtractor before the icon pack is saved. */
@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate entry name and body. A null body writes an empty entry, which is how
     * folder names ending in "/" are added.
     */
    private static byte[] zip(String... namesAndBodies) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the archive's central directory, so the bytes are
        // taken only after the try block ends.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndBodies.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndBodies[i]));
                if (namesAndBodies[i + 1] != null) out.write(namesAndBodies[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void unzipWritesEntriesAndSkipsMacMetadataAndEscapingPaths() throws Exception {
        File dir = new File(tmp.getRoot(), "pack");
        // "../evil.txt" would resolve to the temporary root beside "pack", which is why the check
        // for it looks in tmp.getRoot() rather than in dir.
        byte[] data = zip("icons/", null, "icons/a.png", "AAA", "__MACOSX/._a.png", "junk",
                "../evil.txt", "bad", "b.png", "BB");
        ZipExtractor.unzip(new ByteArrayInputStream(data), dir.getPath());
        assertEquals("AAA", new String(Files.readAllBytes(new File(dir, "icons/a.png").toPath()), "UTF-8"));
        assertEquals("BB", new String(Files.readAllBytes(new File(dir, "b.png").toPath()), "UTF-8"));
        assertFalse(new File(dir, "__MACOSX").exists());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertTrue(new File(dir, "icons").isDirectory());
    }

    @Test
    public void unzipWritesFilesOfSubfoldersTheArchiveListsNoFolderEntryFor() throws Exception {
        File dir = new File(tmp.getRoot(), "pack");
        // The archive holds only "icons/a.png", so unzip must create the "icons" folder itself
        // before writing the file.
        ZipExtractor.unzip(new ByteArrayInputStream(zip("icons/a.png", "AAA")), dir.getPath());
        assertEquals("AAA", new String(Files.readAllBytes(new File(dir, "icons/a.png").toPath()), "UTF-8"));
    }
}
