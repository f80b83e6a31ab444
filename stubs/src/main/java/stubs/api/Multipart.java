// Part of the stand-in for the app's event API server: reads a multipart/form-data body (the
// avatar upload).
package stubs.api;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

final class Multipart {

    /** One part: its bytes and content type. */
    static final class Part {
        final byte[] bytes;
        final String contentType;

        Part(final byte[] bytes, final String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private Multipart() {
    }

    /** The part of the given form field name, or null. */
    static Part find(final String contentType, final byte[] body, final String name) {
        if (contentType == null || !contentType.toLowerCase(Locale.US).startsWith("multipart/")) {
            return null;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            final String p = param.trim();
            if (p.toLowerCase(Locale.US).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return null;
        }
        final byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                return null;
            }
            headersStart += 2;
            final int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            final int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return null;
            }
            final String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String partName = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                final String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    final int at = lower.indexOf("name=\"");
                    if (at >= 0) {
                        partName = line.substring(at + 6, line.indexOf('"', at + 6));
                    }
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name.equals(partName)) {
                return new Part(Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)), partType);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(final byte[] data, final byte[] pattern, final int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
