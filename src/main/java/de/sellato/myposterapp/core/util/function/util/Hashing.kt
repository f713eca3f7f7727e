/*
 * Computes MD5 digests of bytes or strings as lowercase hex text.
 */
package de.sellato.myposterapp.core.util.function.util

import java.math.BigInteger
import java.security.MessageDigest

fun md5(input: ByteArray): String {
    return input.hash(algorithm = "MD5")
}

fun md5(input: String): String {
    return input.hash(algorithm = "MD5")
}

private fun ByteArray.hash(algorithm: String): String {
    val bytes = MessageDigest.getInstance(algorithm).digest(this)
    // Signum 1 reads the digest as unsigned. %032x pads with leading zeros, so a 16-byte digest
    // gives 32 characters.
    return String.format("%032x", BigInteger(1, bytes))
}

private fun String.hash(algorithm: String): String {
    return this.toByteArray().hash(algorithm = algorithm)
}
