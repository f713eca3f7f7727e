/*
 * Runtime-derived settings: package name, timings, storage permissions by API level, and image
 * MIME type lists. The supported list is intersected with the list that can be decoded on this
 * device.
 */
package de.sellato.myposterapp.core.common.config

import android.Manifest
import android.graphics.ImageDecoder
import android.os.Build
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

val APP_PACKAGE_NAME =
  if (isTestEnvironment()) "de.sellato.myposterapp.test" else "de.sellato.myposterapp"

val PriceRequestRetryDelay: Duration = 10.seconds

val AUTOSAVE_INTERVAL: Duration = 30.seconds

/**
 * API 28 and below asks for read and write; 29 to 32 also asks for media location; 33 and up uses
 * READ_MEDIA_IMAGES plus media location.
 */
val STORAGE_PERMISSIONS = when {
  Build.VERSION.SDK_INT < 29 -> arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  )
  Build.VERSION.SDK_INT in 29..32 -> arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.ACCESS_MEDIA_LOCATION
  )
  else -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
}

val ALL_POTENTIAL_MIME_TYPES: List<String> =
  listOf(
    "image/jpeg",
    "image/webp",
    "image/png",
    "image/avif",
    "image/heif",
    "image/heic"
  )

val SELLATO_SUPPORTED_MIME_TYPES: Array<String> =
  if (Build.VERSION.SDK_INT >= 28) {
    arrayOf("image/jpeg", "image/png", "image/webp", "image/heic", "image/heif")
  } else {
    arrayOf("image/jpeg", "image/png", "image/webp")
  }

// Not every mime type is displayable on this device,
// so this has to be checked at runtime.
val DISPLAY_SUPPORTED_MIME_TYPES =
  // Jpeg, WebP and PNG are displayable on all android versions
  buildList {
    add("image/jpeg")
    add("image/webp")
    add("image/png")
    // ImageDecoder.isMimeTypeSupported is available from API 29 on
    if (Build.VERSION.SDK_INT >= 29) {
      // Only heif is probed, and heic is added along with it.
      if (ImageDecoder.isMimeTypeSupported("image/heif")) {
        add("image/heif")
        add("image/heic")
      }
    }
  }

/**
 * Intersection of both lists: on API 28, heic and heif are in the first list but not in the
 * display list, so only jpeg, png and webp remain.
 */
val STRONGLY_SUPPORTED_MIME_TYPES =
  SELLATO_SUPPORTED_MIME_TYPES
    .toMutableSet()
    .apply { retainAll(DISPLAY_SUPPORTED_MIME_TYPES) }

val HTTP_REGEX = Regex("https?://")
