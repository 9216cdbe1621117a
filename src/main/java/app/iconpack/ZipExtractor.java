/*
 * Extracts a zip stream into a directory, or walks its entries and hands each one to a callback
 * that can end the walk early. Both methods skip entries whose name contains "__MACOSX", log a
 * failed entry and carry on, and close the zip stream at the end. Errors are logged under
 * "Decompress" and not thrown, so callers cannot tell that extraction stopped partway.
 */
package app.iconpack;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

public abstract class ZipExtractor {

    /**
     * Each file entry is written to loc joined with its name by '/', and each directory entry
     * becomes a directory under loc.
     */
    public static final void unzip(final InputStream zip, final String loc) {
        final ZipInputStream zin;
        try {
            ensureDir(loc, "");
            zin = new ZipInputStream(zip);
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            return;
        }
        try {
            while (true) {
                ZipEntry zipEntry = zin.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                try {
                    if (zipEntry.getName().contains("__MACOSX")) {
                        zin.closeEntry();
                    } else {
                        if (zipEntry.isDirectory()) {
                            final String zipName = zipEntry.getName();
                            ensureDir(zipName, loc);
                        } else {
                            final File file = new File(loc + '/' + zipEntry.getName());
                            // Refuse entries whose path leads outside the target directory
                            if (!file.getCanonicalPath().startsWith(new File(loc).getCanonicalPath() + File.separator)) {
                                throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
                            }
                            // A file entry may arrive before any entry for its folder, or with
                            // none at all, so its parent directories are created here.
                            final File parent = file.getParentFile();
                            if (parent != null && !parent.isDirectory()) {
                                parent.mkdirs();
                            }
                            final FileOutputStream fout = new FileOutputStream(file);
                            try {
                                // 8192 is Kotlin's default copy buffer size
                                ByteStreamsKt.copyTo(zin, fout, 8192);
                            } catch (Throwable th) {
                                // closeFinally closes the output and attaches any close error to
                                // the copy error, which is then rethrown to the per-entry catch.
                                CloseableKt.closeFinally(fout, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(fout, null);
                        }
                        zin.closeEntry();
                    }
                } catch (Exception e) {
                    // A failure on one entry, including one found outside the target directory, is
                    // logged and the loop goes on to the next entry.
                    Log.e("Decompress", "unzip loop: ", e);
                }
            }
        } catch (Throwable th) {
            // If reading the stream itself fails, the walk ends and the stream is closed with that
            // error as the cause. An Exception is logged, but an Error still propagates.
            try {
                throw th;
            } catch (Throwable rethrown) {
                try {
                    CloseableKt.closeFinally(zin, th);
                    throw rethrown;
                } catch (Exception e) {
                    Log.e("Decompress", "unzip", e);
                    return;
                }
            }
        }
        try {
            CloseableKt.closeFinally(zin, null);
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

    private static final void ensureDir(String name, final String loc) {
        final File f = new File(loc + '/' + name);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Calls action with the stream positioned at the entry's data. A null startsWithDir matches
     * every name; otherwise only names with that prefix match.
     */
    public static final void iterateZip(final InputStream zip, final String startsWithDir, boolean ignoreFolders, Function2<? super ZipInputStream, ? super ZipEntry, Boolean> action) {
        final ZipInputStream zin;
        try {
            zin = new ZipInputStream(zip);
        } catch (Exception e) {
            Log.e("Decompress", "iterateZip", e);
            return;
        }
        try {
            while (true) {
                ZipEntry zipEntry = zin.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                try {
                    if (startsWithDir == null || zipEntry.getName().startsWith(startsWithDir)) {
                        // Stop iterating once the action returns true; folders are skipped when ignoreFolders is set
                        if (!zipEntry.getName().contains("__MACOSX") && (zipEntry.isDirectory() && !ignoreFolders
                                ? action.invoke(zin, zipEntry).booleanValue()
                                : !zipEntry.isDirectory() && action.invoke(zin, zipEntry).booleanValue())) {
                            // Because && binds tighter than ?:, a directory reaches action only
                            // when ignoreFolders is false, while a file always does. For example,
                            // a directory with ignoreFolders true takes the else branch, where
                            // !isDirectory is false, so it is skipped.
                            zin.closeEntry();
                            break;
                        }
                    }
                    zin.closeEntry();
                } catch (Exception e) {
                    Log.e("Decompress", "iterateZip loop: ", e);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable rethrown) {
                try {
                    CloseableKt.closeFinally(zin, th);
                    throw rethrown;
                } catch (Exception e) {
                    Log.e("Decompress", "iterateZip", e);
                    return;
                }
            }
        }
        try {
            // After the last entry or an early stop, closing the ZipInputStream also closes the
            // InputStream passed in.
            CloseableKt.closeFinally(zin, null);
        } catch (Exception e) {
            Log.e("Decompress", "iterateZip", e);
        }
    }

}
