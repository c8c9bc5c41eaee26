/*
 * Receives the bytes read so far, the expected total and whether the stream has ended.
 */
package com.retrofits.net.client;

/**
 * 响应体读取进度
 */
public interface ProgressListener {
    void onProgress(long read, long total, boolean done);
}
