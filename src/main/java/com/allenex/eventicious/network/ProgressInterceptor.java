/*
 * Wraps each response whose request tag is a Request.ProgressHolder, so reading its body reports
 * cumulative progress to that holder's listener. intercept proceeds down the chain first and then
 * swaps in a ProgressResponseBody. That body lazily wraps the underlying source in a counting
 * ForwardingSource. Each read adds to a running total and calls onProgress with a CallCanceller,
 * the total and the declared content length, and end of stream clears the weak listener reference.
 * Responses with any other tag pass through unchanged.
 */
package com.allenex.eventicious.network;

import com.allenex.eventicious.l.CompletionListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

final class ProgressInterceptor implements Interceptor {

  /**
   * Handed to the progress listener as a CompletionListener; completing it cancels the OkHttp call
   * the body belongs to.
   */
  private static class CallCanceller implements CompletionListener {
    private final okhttp3.Call call;

    private CallCanceller(okhttp3.Call call) {
      this.call = call;
    }

    @Override
    public void onComplete() {
      call.cancel();
    }
  }

  private static class ProgressResponseBody extends ResponseBody {

    private final CallCanceller call;
    private final ResponseBody body;
    /**
     * Held weakly so the body does not keep the listener alive; once it is collected, progress
     * reports are silently skipped.
     */
    private final WeakReference<Request.ProgressListener> listener;
    /**
     * Created on the first source() call and reused, so every caller shares one counting stream
     * and the total is never reset.
     */
    private BufferedSource bufferedSource;

    ProgressResponseBody(
        okhttp3.Call realCall,
        ResponseBody responseBody,
        Request.ProgressListener listener
    ) {
      this.call = new CallCanceller(realCall);
      this.body = responseBody;
      this.listener = new WeakReference<>(listener);
    }

    @Override
    public MediaType contentType() {
      return body.contentType();
    }

    @Override
    public long contentLength() {
      return body.contentLength();
    }

    @Override
    public BufferedSource source() {
      if (bufferedSource == null) {
        bufferedSource = Okio.buffer(wrapSource(body.source()));
      }
      return bufferedSource;
    }

    private Source wrapSource(Source source) {
      return new ForwardingSource(source) {
        // Running count across all reads of this source; e.g. reads of 8192 then 4000 bytes report
        // 8192 then 12192.
        long totalRead = 0;

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
          long bytesRead = super.read(sink, byteCount);
          // -1 marks end of stream: the listener is released instead of notified, so no onProgress
          // call ever carries -1 as the byte count.
          if (bytesRead == -1) {
            listener.clear();
          } else {
            totalRead += bytesRead;
            final Request.ProgressListener local = listener.get();
            if (local != null) {
              // contentLength is -1 when the length is unknown, so listeners cannot assume it
              // bounds totalRead.
              local.onProgress(call, totalRead, body.contentLength());
            }
          }

          return bytesRead;
        }
      };
    }
  }

  @Override
  public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
    final okhttp3.Request request = chain.request();
    // The response is obtained before the tag is checked, so the wrapper only changes how the body
    // is read, not the request.
    okhttp3.Response response = chain.proceed(request);

    final Object tag = request.tag();
    if (tag instanceof Request.ProgressHolder) {
      final Request.ProgressHolder replyTag = (Request.ProgressHolder) tag;

      // newBuilder keeps the code, headers and other fields; only the body is replaced by the
      // counting wrapper.
      response = response.newBuilder()
          .body(new ProgressResponseBody(
                  chain.call(),
                  response.body(),
                  replyTag.getListener()
              )
          )
          .build();
    }

    return response;
  }
}
