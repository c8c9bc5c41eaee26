/*
 * Wraps another response body and counts bytes as the caller reads, reporting each read to a
 * ProgressListener; type and length come straight from the wrapped body.
 */
package com.retrofits.net.client.body;

import com.retrofits.net.client.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取时报告进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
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
        // Built once and reused, so repeated source() calls share one byte count.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing and is reported with done true;
                    // example: an 8192-byte body read at once reports (8192, 8192, false), then
                    // (8192, 8192, true).
                    read += n == -1 ? 0 : n;
                    listener.onProgress(read, contentLength(), n == -1);
                    return n;
                }
            });
        }
        return source;
    }
}
