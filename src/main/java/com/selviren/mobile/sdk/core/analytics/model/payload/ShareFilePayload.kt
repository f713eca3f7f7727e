/*
 * Turns the shared file's details into a string map for an analytics event, skipping null fields
 * and keeping at most 30 characters of data content.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.util.DataUri

internal data class ShareFilePayload(
    val fileName: String?,
    val dataUri: DataUri?,
    val dataUriRawValue: String?
) : AnalyticsPayload {

    /**
     * Payload name reported with the analytics event.
     */
    override val type: String = "shareFile"

    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        fileName?.let { put("fileName", it) }

        dataUri?.let {
            put("mimeType", it.mimeType)
            put("base64", it.isBase64.toString())
            // take(30) keeps a shorter value whole, e.g. a 12-character value stays 12.
            put("content", it.value.take(30))
        }
        dataUriRawValue?.let {
            put("dataUri", it.take(30))
        }
    }

    companion object
}
