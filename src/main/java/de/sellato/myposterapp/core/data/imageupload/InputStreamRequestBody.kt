/*
 * Feeds an InputStream to OkHttp as a request body.
 */
package de.sellato.myposterapp.core.data.imageupload

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
    private val inputStream: InputStream,
    private val mimeType: MediaType?,
) : RequestBody() {
    override fun contentType(): MediaType? = mimeType

    /**
     * The stream is consumed on the first write, so the body cannot be sent twice.
     */
    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        inputStream.source().use(sink::writeAll)
    }
}
