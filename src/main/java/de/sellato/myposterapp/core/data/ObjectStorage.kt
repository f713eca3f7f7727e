/*
 * Keyed storage contract: values go out through a writer callback and come back through a decoder,
 * with getStream returning T or null.
 */
package de.sellato.myposterapp.core.data

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface ObjectStorage {
    fun contains(): Boolean
    fun delete(key: String)
    @Throws(IOException::class)
    fun <T>getStream(key: String, deleteAfterRead: Boolean = false, decoder: (InputStream) -> T): T?
    fun <T>persist(key: String, value: T?, writer: (OutputStream) -> Unit)
}
