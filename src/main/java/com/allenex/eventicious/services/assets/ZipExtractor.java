/*
 * Unpacks a zip stream into a directory as a deferred Completable, creating the directory if
 * needed, writing each entry beneath it and rejecting entries whose resolved path escapes it. On
 * any error the whole output directory is deleted.
 */
package com.allenex.eventicious.services.assets;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
* Extracts zipfile in directory
*/
public final class ZipExtractor {

    public static Completable extractZip(InputStream inputStream, File outDir) {
        // Nothing is read or written until the Completable is subscribed.
        return Completable.fromAction(() -> {
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }

                // Closing the ZipInputStream also closes the passed stream, so the caller's stream
                // is consumed and closed here.
                try (final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inputStream))) {
                    ZipEntry entry;
                    final byte[] buffer = new byte[1024];
                    final String outPath = outDir.getCanonicalPath();
                    while ((entry = zis.getNextEntry()) != null) {
                        final File file = new File(outDir, entry.getName());
                        // Reject entries that would be written outside the target directory
                        final String filePath = file.getCanonicalPath();
                        // For outDir /data/ev, entry "../x" resolves to /data/x and is rejected,
                        // while "a/b" resolves to /data/ev/a/b and passes.
                        if (!filePath.equals(outPath) && !filePath.startsWith(outPath + File.separator)) {
                            throw new IOException("Zip entry outside of target directory: " + entry.getName());
                        }
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            // Entries are copied in 1024-byte chunks; read returns -1 at the end
                            // of the current entry, not the whole archive.
                            try (final FileOutputStream fout = new FileOutputStream(file.getAbsolutePath())) {
                                int count;
                                while ((count = zis.read(buffer)) != -1) {
                                    fout.write(buffer, 0, count);
                                }
                            }

                            zis.closeEntry();
                        }
                    }
                }
            }
        ).doOnError((Consumer<Throwable>) throwable -> org.apache.commons.io.FileUtils.deleteDirectory(outDir));
    }
}
