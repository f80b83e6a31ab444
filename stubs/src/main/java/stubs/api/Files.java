// Part of the stand-in for the app's event API server: the files its JSON points at (images,
// attachments, web pages, the web and React zips), made from their names, and the avatars
// uploaded to it.
package stubs.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {

    /** A file's bytes and content type. */
    static final class Content {
        final byte[] bytes;
        final String type;

        Content(final byte[] bytes, final String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, Content> uploads = new ConcurrentHashMap<>();
    private final Map<String, int[]> imageSizes = new ConcurrentHashMap<>();

    /** Gives the image of that name a size (the indoor maps); other images are 64x64. */
    void setImageSize(final String name, final int width, final int height) {
        imageSizes.put(name, new int[]{width, height});
    }

    /** Keeps an uploaded file under /files/&lt;path&gt;. */
    void put(final String path, final byte[] bytes, final String type) {
        uploads.put(path, new Content(bytes, type));
    }

    void remove(final String path) {
        uploads.remove(path);
    }

    /** The file at /files/&lt;path&gt;, or null. */
    Content get(final String path) throws IOException {
        final Content upload = uploads.get(path);
        if (upload != null) {
            return upload;
        }
        final int slash = path.indexOf('/');
        if (slash < 0) {
            return null;
        }
        final String folder = path.substring(0, slash);
        final String name = path.substring(slash + 1);
        if (name.isEmpty() || name.contains("/")) {
            return null;
        }
        switch (folder) {
            case "images":
                if (!name.endsWith(".png")) {
                    return null;
                }
                final String base = name.substring(0, name.length() - 4);
                final int[] size = imageSizes.getOrDefault(base, new int[]{64, 64});
                return new Content(png(size[0], size[1], colorOf(base)), "image/png");
            case "attachments":
                return new Content(("Attachment " + name + "\n").getBytes(StandardCharsets.UTF_8),
                        name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream");
            case "web":
                if (name.endsWith(".html")) {
                    return new Content(page(name).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                }
                if (name.endsWith(".zip")) {
                    return new Content(zip("index.html", page(name)), "application/zip");
                }
                return null;
            case "react":
                if (name.endsWith(".zip")) {
                    return new Content(zip("index.bundle",
                            "// React bundle " + name + "\n"), "application/zip");
                }
                return null;
            default:
                return null;
        }
    }

    private static String page(final String name) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1></body></html>";
    }

    private static byte[] zip(final String entry, final String text) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A colour from the name, dark enough for white text on it. */
    private static int colorOf(final String name) {
        final int hash = name.hashCode();
        return (((hash >> 16) & 0x7F) + 0x20) << 16 | (((hash >> 8) & 0x7F) + 0x20) << 8 | ((hash & 0x7F) + 0x20);
    }

    /** A PNG of one colour. */
    static byte[] png(final int width, final int height, final int rgb) throws IOException {
        final byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        final Deflater deflater = new Deflater();
        final ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row);
        }
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        final ByteArrayOutputStream packed = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(final ByteArrayOutputStream out, final String type, final byte[] data)
            throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        final byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        final CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
