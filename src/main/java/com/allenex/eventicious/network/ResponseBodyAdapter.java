/*
 * Adapts an OkHttp ResponseBody to HttpBody. Text and stream reads pass straight through, and
 * saveAsFile copies the whole body into a file.
 */
package com.allenex.eventicious.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

final class ResponseBodyAdapter implements HttpBody {
  private final ResponseBody body;

  ResponseBodyAdapter(ResponseBody body) {
    this.body = body;
  }

  @Override
  public String readString() throws IOException {
    return body.string();
  }

  @Override
  public InputStream getByteStream() throws IOException {
    return body.byteStream();
  }

  @Override
  public File saveAsFile(String path) throws IOException, InterruptedException {
    final File file = new File(path);
    // Clears any earlier file at the path so the copy never mixes with old content.
    if (file.exists()) {
      file.delete();
    }

    // try-with-resources closes the sink, flushing buffered bytes, even when writeAll throws; the
    // body source is read to its end.
    try (final BufferedSink sink = Okio.buffer(Okio.sink(file))) {
      sink.writeAll(body.source());
    }

    // The interrupt flag is checked only after the copy finishes; the written file is then
    // deleted, and the flag stays set because isInterrupted does not clear it.
    if (Thread.currentThread().isInterrupted()) {
      file.delete();
      throw new InterruptedException("#asFile(path) interrupted");
    }

    return file;
  }
}
