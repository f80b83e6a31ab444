/*
 * Abstracts a received body so callers can read it as text, as a byte stream, or save it to a file
 * path.
 */
package com.allenex.eventicious.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface HttpBody {
  File saveAsFile(String path) throws IOException, InterruptedException;

  String readString() throws IOException;

  InputStream getByteStream() throws IOException;
}
