/*
 * Lists the JPEG and PNG file extensions, each with a leading dot, and their MIME types.
 */
package de.sellato.myposterapp.core.config

val supportedExtensions = arrayOf(
    ".jpg",
    ".jpeg",
    ".png"
)

val supportedMimeTypes = arrayOf(
    "image/jpeg",
    "image/png"
)
