/*
 * Hex digests of strings and streams. md5 hashes a string's UTF-8 bytes. hash reads an InputStream
 * to its end on the IO dispatcher, using any MessageDigest algorithm name.
 */
package de.sellato.myposterapp.core.common.util.functions

import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun md5(input: String): String {
    val bytes = input.encodeToByteArray()

    lateinit var md: MessageDigest
    synchronized(Unit) {
        md = MessageDigest.getInstance("MD5")
        val digest = md.digest(bytes)
        // Each byte becomes two lowercase hex digits, so a byte of -1 gives "ff" and an MD5 result
        // is always 32 characters.
        return digest.fold("") { str, it -> str + "%02x".format(it) }
    }
}

suspend fun hash(inputStream: InputStream, algorithm: String = "MD5"): String =
    withContext(Dispatchers.IO) {
        // getInstance throws NoSuchAlgorithmException for an unknown name; use closes the stream
        // passed in.
        val digestInputStream = DigestInputStream(inputStream, MessageDigest.getInstance(algorithm))
        val buf = ByteArray(8192)

        val bytesResult = digestInputStream.use { dis ->
            // Read the whole stream so that the digest sees every byte
            while (dis.read(buf) != -1) {
            }
            dis.messageDigest.digest()
        }
        bytesResult.fold("") { str, it -> str + "%02x".format(it) }
    }
