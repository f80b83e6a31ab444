/*
 * Manages per-event zip content files under the app's files directory, each named by the MD5 hex
 * of its source URL plus a version number. createVersion finds the highest version on disk.
 * downloadContent compares the stored or bundled zip with the server's Content-MD5 header and
 * downloads a replacement when they differ. openContent copies a bundled zip to disk on first use
 * and opens it, and removeOldVersions deletes older versions. ZipContentVersion turns an event id,
 * hash prefix and version into file and folder paths.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.l.Md5Verifier;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.assets.AssetReader;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public class EventZipContent {
    /**
     * Builds the version for a URL from the highest numbered file already stored for the event, or
     * 0 when there is none.
     */
    public static ZipContentVersion createVersion(Context context, long eventId, String sourceUrl) {
        // The hex MD5 holds no '-', so splitting a stored name on '-' leaves the version as the
        // last part.
        final String prefix = ByteString.encodeUtf8(sourceUrl).md5().hex();
        final int lastVersion = lastVersion(context, eventId, prefix);

        return new ZipContentVersion(eventId, prefix, lastVersion);
    }

    /**
     * For each stored entry with the same prefix whose version parses to at least 0 and below
     * actual's, deletes that version's zip and its unpacked folder. Example: with actual at
     * version 3, versions 0, 1 and 2 go and version 3 stays.
     */
    public static void removeOldVersions(Context context, ZipContentVersion actual) {
        final File dir = ZipContentVersion.getContentDir(context, actual.eventId);
        ZipContentVersion.ensureDir(dir);
        final File[] files = dir.listFiles((dir1, filename) -> filename.startsWith(actual.getPrefix()));
        if (files.length > 0) {
            for (File file : files) {
                final String[] parts = file.getName().split("-");
                if (parts.length > 0) {
                    int version;
                    try {
                        // A name such as "<hash>-2" gives 2. An unpacked folder
                        // "<hash>-2-unpacked" ends in "unpacked" and falls to -1, so folders are
                        // reached only through their zip's entry.
                        version = Integer.valueOf(parts[parts.length - 1]);
                    } catch (NumberFormatException e) {
                        version = -1;
                    }
                    if (version >= 0 && version < actual.version) {
                        final ZipContentVersion version1 = actual.withVersion(version);
                        FileUtils.deleteQuietly(version1.getZipFile(context));
                        FileUtils.deleteQuietly(version1.getUnpackedDir(context));
                    }
                }
            }
        }
    }

    /**
     * Returns the largest version parsed from names starting with the given prefix; the sourceUrl
     * parameter receives the hash prefix from createVersion. Unparsable names count as -1 and
     * never beat the start value of 0, so an empty folder gives 0.
     */
    private static int lastVersion(Context context, long eventId, String sourceUrl) {
        int result = 0;
        final File dir = ZipContentVersion.getContentDir(context, eventId);
        ZipContentVersion.ensureDir(dir);
        final File[] files = dir.listFiles((dir1, filename) -> filename.startsWith(sourceUrl));
        if (files.length > 0) {
            for (File file : files) {
                final String[] parts = file.getName().split("-");
                if (parts.length > 0) {
                    int version;
                    try {
                        version = Integer.valueOf(parts[parts.length - 1]);
                    } catch (NumberFormatException e) {
                        version = -1;
                    }
                    if (version > result) {
                        result = version;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a stream over this version's zip on disk. When the file is missing, it first copies
     * the bundled zip named by version.name from the AssetReader. The caller must close the
     * returned stream.
     */
    public static InputStream openContent(Context context, ZipContentVersion version) throws IOException {
        final AssetReader storage = App.from(context).getComponent().getStorage();

        final File zipFile = version.getZipFile(context);

        if (!zipFile.exists()) {
            try (final Source source = Okio.source(storage.openZip(version.name))) {
                try (final BufferedSink output = Okio.buffer(Okio.sink(zipFile))) {
                    output.writeAll(source);
                }
            } catch (IOException e) {
                // A failed copy would leave a partial file that later calls treat as present, so
                // it is deleted before the error is rethrown.
                FileUtils.deleteQuietly(zipFile);
                throw e;
            }
        }

        return new FileInputStream(zipFile);
    }

    /**
     * Emits download progress values, or a single 1.f when nothing is downloaded. The version is
     * computed when this method is called, not on subscribe, because Observable.just takes an
     * already built value.
     */
    public static Observable<Float> downloadContent(Context context, final ApiContract.EventService api, long eventId, final String contentAddress) {
        return Observable.just(createVersion(context, eventId, contentAddress))
                .flatMap(new Function<ZipContentVersion, ObservableSource<? extends Float>>() {
                        @Override
                        public ObservableSource<? extends Float> apply(@NonNull final ZipContentVersion version) throws Exception {
                            final File zipFile = version.getZipFile(context);
                            Observable<Float> downloadNewSchedule;

                            // A stored zip exists, so the server's properties are fetched. A
                            // failed fetch becomes an empty map, which skips the check and emits
                            // 1.f.
                            if (zipFile.exists()) {
                                downloadNewSchedule = api
                                    .loadEventProperties(contentAddress)
                                    .onErrorReturnItem(Collections.<String, String>emptyMap())
                                    .flatMapObservable(new Function<Map<String, String>, ObservableSource<Float>>() {
                                        @Override
                                        public ObservableSource<Float> apply(@NonNull Map<String, String> headers) {
                                            // A non-empty map without Content-MD5 also fails the
                                            // check and starts a download. The new zip goes into
                                            // the next version's file and the existing one stays
                                            // in place. Example: a mismatch on "<hash>-2"
                                            // downloads into "<hash>-3".
                                            if (!headers.isEmpty() && !checkMd5File(headers, zipFile)) {
                                                return api
                                                    .downloadWithProgress(contentAddress, version.next().getZipFile(context).getAbsolutePath())
                                                    .onErrorReturnItem(1.f);
                                            }

                                            return Observable.just(1.f);
                                        }
                                    });
                            } else {
                                // There is no stored zip, so the bundled zip named by the prefix
                                // is compared with the server's hash instead. A mismatch downloads
                                // into the current version's file, not the next.
                                final InputStream input;
                                try {
                                    input = new AssetReader(context).openZip(version.getPrefix());
                                    downloadNewSchedule = api
                                        .loadEventProperties(contentAddress)
                                        .onErrorReturnItem(Collections.<String, String>emptyMap())
                                        .flatMapObservable(new Function<Map<String, String>, ObservableSource<Float>>() {
                                            @Override
                                            public ObservableSource<Float> apply(@NonNull Map<String, String> headers) {
                                                if (!headers.isEmpty() && !checkMd5Stream(headers, input)) {
                                                    return api
                                                        .downloadWithProgress(contentAddress, zipFile.getAbsolutePath())
                                                        .onErrorReturnItem(1.f);
                                                }

                                                return Observable.just(1.f);
                                            }
                                        });
                                } catch (FileNotFoundException e) {
                                    // No bundled zip exists either, so the content is downloaded
                                    // without the property check, and here download errors are not
                                    // replaced by 1.f.
                                    downloadNewSchedule = api.downloadWithProgress(contentAddress, zipFile.getAbsolutePath());
                                }
                            }

                            return downloadNewSchedule;
                        }
                    }
                );
    }

    /**
     * Both checks return false when the header is missing or empty. Otherwise the header is Base64
     * decoded and Md5Verifier compares it with the stream's or file's digest.
     */
    private static boolean checkMd5Stream(Map<String, String> headers, InputStream originalInputStream) {
        final String md5 = getContentMd5(headers);
        return !TextUtils2.isEmpty(md5) && Md5Verifier.matchesStreamDigest(originalInputStream, Base64.decode(md5, Base64.DEFAULT));
    }

    private static boolean checkMd5File(Map<String, String> headers, File file) {
        final String md5 = getContentMd5(headers);
        return !TextUtils2.isEmpty(md5) && Md5Verifier.matchesFileDigest(file, Base64.decode(md5, Base64.DEFAULT));
    }

    /**
     * Header names are matched ignoring case, so "content-md5" is found too. The first match wins,
     * and null means the header is absent.
     */
    private static String getContentMd5(Map<String, String> headers) {
        String contentMd5 = null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("Content-MD5".equalsIgnoreCase(entry.getKey())) {
                contentMd5 = entry.getValue();
                break;
            }
        }
        return contentMd5;
    }


    /**
     * Identifies one stored copy of an event's content: the event id picks the folder, the name is
     * the URL hash prefix, and the version picks the file. withVersion and next return new objects
     * and leave this one unchanged.
     */
    public static class ZipContentVersion {
        final long eventId;
        final String name;
        final int version;

        ZipContentVersion(long eventId, String name, int version) {
            this.eventId = eventId;
            this.name = name;
            this.version = version;
        }

        public String getPrefix() {
            return name;
        }

        public ZipContentVersion withVersion(int version) {
            return new ZipContentVersion(eventId, name, version);
        }

        public ZipContentVersion next() {
            return withVersion(version + 1);
        }

        public File getZipFile(Context context) {
            final File dir = getContentDir(context, eventId);
            ensureDir(dir);
            // Example: event 42 at version 3 gives files/event-zip-content-42/<hash>-3. The folder
            // is created if needed, but the file itself is not.
            return new File(dir, name + "-" + version);
        }

        public File getUnpackedDir(Context context) {
            final File dir = getContentDir(context, eventId);
            ensureDir(dir);
            // The unpacked folder is the zip name plus "-unpacked", such as "<hash>-3-unpacked",
            // in the same event folder.
            return new File(dir, String.format(Locale.US, "%s-unpacked", getZipFile(context).getName()));
        }

        static File getContentDir(Context context, long eventId) {
            return new File(context.getFilesDir(), String.format(Locale.US, "event-zip-content-%s", eventId));
        }

        /**
         * A plain file sitting at the folder's path is deleted first so mkdirs can create the
         * folder there.
         */
        static void ensureDir(File dir) {
            if (dir.exists() && dir.isFile()) {
                dir.delete();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
