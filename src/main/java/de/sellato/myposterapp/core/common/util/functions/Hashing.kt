package de.sellato.myposterapp.core.common.util.functions

import java.security.MessageDigest

fun md5(input: String): String {
    val bytes = input.encodeToByteArray()

    lateinit var md: MessageDigest
    synchronized(Unit) {
        md = MessageDigest.getInstance("MD5")
        val digest = md.digest(bytes)
        // Each byte becomes two lowercase hex digits, so the result has 32 characters.
        return digest.fold("") { str, it -> str + "%02x".format(it) }
    }
}
