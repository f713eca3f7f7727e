package de.sellato.myposterapp.core.common.util.functions

import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the stream on the IO dispatcher, closes it and returns the digest as lowercase hex.
 */
suspend fun hash(inputStream: InputStream, algorithm: String = "MD5"): String =
    withContext(Dispatchers.IO) {
        val digestInputStream = DigestInputStream(inputStream, MessageDigest.getInstance(algorithm))
        // The buffer size only sets the read chunk size, not the digest.
        val buf = ByteArray(8192)

        val bytesResult = digestInputStream.use { dis ->
            // Read the whole stream so that the digest sees every byte
            while (dis.read(buf) != -1) {
            }
            dis.messageDigest.digest()
        }
        bytesResult.fold("") { str, it -> str + "%02x".format(it) }
    }
