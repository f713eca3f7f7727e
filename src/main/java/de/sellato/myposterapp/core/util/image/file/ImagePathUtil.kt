/*
 * Builds and inspects path strings by adding, stripping or testing the "file:" and "content:"
 * prefixes, and builds Android asset URLs.
 */
package de.sellato.myposterapp.core.util.image.file

fun addFileScheme(path: String) = "file:$path"

fun removeFileScheme(path: String) = path.removePrefix("file:")

fun hasFileScheme(path: String) = path.startsWith("file:")

fun hasContentScheme(path: String) = path.startsWith("content:")

fun createAndroidAssetUrl(path: String) = "file:///android_asset/$path"
