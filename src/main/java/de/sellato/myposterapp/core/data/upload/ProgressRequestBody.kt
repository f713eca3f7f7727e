/*
 * Wraps an in-memory byte array as an OkHttp request body. It writes the bytes to the sink in
 * buffer-sized chunks and passes whole-percent progress to an optional callback, but only when the
 * percentage rises.
 */
package de.sellato.myposterapp.core.data.upload

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressRequestBody(
    private val contentType: MediaType,
    private val data: ByteArray,
    private var progressCallback: ((Int) -> Unit)?
) : RequestBody() {
    /**
     * This is kept across writeTo calls, so a second write of the same body reports nothing until
     * it passes the earlier peak.
     */
    private var progress = 0

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        return data.size.toLong()
    }

    override fun writeTo(sink: BufferedSink) {
        val length = contentLength().toFloat()
        var uploaded = 0L
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var read: Int

        val inputStream = data.inputStream()

        inputStream.use {
            while (inputStream.read(buffer).also { read = it } != -1) {
                uploaded += read
                sink.write(buffer, 0, read)

                // Calculate current progress percentage
                val currentProgress = (uploaded / length * 100).toInt()

                // Only report progress when it increases
                if (currentProgress > progress) {
                    progress = currentProgress
                    progressCallback?.invoke(progress)
                }
            }
        }
    }
}
