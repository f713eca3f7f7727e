/*
 * Loads fonts either from bundled assets or from URLs and keeps each result in an in-memory cache
 * of soft references. Asset fonts go through createTypeface, which prefers a per-style file.
 * Remote fonts are resolved in three tiers: memory cache, then a file named by the URL hash in the
 * app-private "fonts" directory, then a network download that writes that file. The cache map is
 * shared by both paths, and keys from both are built the same way.
 */
package de.sellato.myposterapp.core.data.typefaceloader

import android.content.Context
import android.graphics.Typeface
import androidx.core.util.AtomicFile
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.util.await
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class TypefaceLoaderImpl(
  private val context: Context,
  private val okHttpClient: OkHttpClient,
  private val ioDispatcher: CoroutineDispatcher
) : TypefaceLoader {

  private suspend fun createTypeface(assetPath: String, fontStyle: FontStyle?): Typeface {
    val cleanPath = assetPath.removeSuffix(".ttf")
    // The style picks a file suffix, so "fonts/roboto.ttf" with BOLD becomes
    // "fonts/roboto_bold.ttf"; a null style is treated as regular.
    val appendix = when (fontStyle) {
      FontStyle.BOLD -> "_bold"
      FontStyle.ITALIC -> "_italic"
      null, FontStyle.REGULAR -> "_regular"
    }
    val styleSpecificFile = "$cleanPath$appendix.ttf"
    return try {
      withContext(ioDispatcher) {
        Typeface.createFromAsset(context.assets, styleSpecificFile)
      }
    } catch (exception: RuntimeException) {
      // No style-specific asset: use the generic file and apply the style to it
      val genericFile = "$cleanPath.ttf"
      val defaultTypeface: Typeface = Typeface.createFromAsset(context.assets, genericFile)
      if (fontStyle == null || fontStyle == FontStyle.REGULAR) {
        defaultTypeface
      } else {
        // Without a dedicated file, bold or italic is derived from the generic typeface.
        Typeface.create(defaultTypeface, fontStyle.androidFontStyle)
      }
    }
  }

  /**
   * coroutineScope returns only after every launched download has finished.
   */
  override suspend fun downloadTypefaces(urls: List<String>) = coroutineScope {
    urls.forEach { launch { loadRemoteTypefaceData(it) } }
  }

  override suspend fun downloadTypefacesResult(urls: ArrayList<String>): Result<Unit> = try {
    coroutineScope {
      // If any download throws, coroutineScope cancels the sibling downloads and rethrows. An
      // IOException is then turned into a failure.
      urls.forEach { launch { loadRemoteTypefaceData(it) } }
      Result.success(Unit)
    }
  } catch (e: IOException) {
    Result.failure(e)
  }

  override fun getDownloadedTypeface(url: String, fontStyle: FontStyle?): Typeface? {
    // This blocks the calling thread until the cache, disk or network lookup completes.
    return runBlocking { getDownloadedTypefaceSuspend(url, fontStyle) }
  }

  private suspend fun getDownloadedTypefaceFromFile(
    file: File,
    fontStyle: FontStyle?,
    key: Int
  ): Typeface {
    return withContext(ioDispatcher) {
      val rawTypeface = Typeface.createFromFile(file)
      val typeface =
        fontStyle?.let { Typeface.create(rawTypeface, it.androidFontStyle) } ?: rawTypeface
      typefaces[key] = SoftReference(typeface)
      typeface
    }
  }

  override suspend fun getDownloadedTypefaceSuspend(url: String, fontStyle: FontStyle?): Typeface? {
    // A null style adds 0, so the key equals the bare URL hash.
    val key = url.hashCode() + (fontStyle?.hashCode() ?: 0)
    val cached = typefaces[key]?.get()
    if (cached != null) return cached
    val file = File(fontsDownloadDir, "${url.hashCode()}")
    if (file.exists()) return getDownloadedTypefaceFromFile(file, fontStyle, key)
    // A null result means the HTTP response was unsuccessful, so no typeface exists for this URL.
    val downloadedFontFile = loadRemoteTypefaceData(url) ?: return null
    return getDownloadedTypefaceFromFile(downloadedFontFile, fontStyle, key)
  }

  override suspend fun getTypeface(assetPath: String, fontStyle: FontStyle?): Typeface {
    val key = assetPath.hashCode() + (fontStyle?.hashCode() ?: 0)
    val cached = typefaces[key]?.get()
    if (cached != null) return cached
    val rawTypeface = createTypeface(assetPath, fontStyle)
    typefaces[key] = SoftReference(rawTypeface)
    return rawTypeface
  }

  /**
   * Values are soft references, so the system may reclaim typefaces under memory pressure; lookups
   * then rebuild them.
   */
  private val typefaces: MutableMap<Int, SoftReference<Typeface>> = ConcurrentHashMap()

  private val fontsDownloadDir = context.getDir("fonts", Context.MODE_PRIVATE)

  @Suppress("NestedBlockDepth")
  private suspend fun loadRemoteTypefaceData(url: String): File? {
    val request = Request.Builder().get().url(url).build()
    val call = okHttpClient.newCall(request)
    val response = call.await()
    // Unsuccessful responses are closed here, since no body is read from them.
    if (!response.isSuccessful) {
      response.close()
      return null
    }
    val file = File(fontsDownloadDir, "${url.hashCode()}")
    return withContext(ioDispatcher) {
      // The bytes go to a separate file first and are moved into place on finish, so a failed copy
      // never leaves a partial font where the file.exists() check would find it.
      val atomicFile = AtomicFile(file)
      val fos = atomicFile.startWrite()
      try {
        response.body?.byteStream()?.use { it.copyTo(fos) }
        atomicFile.finishWrite(fos)
      } catch (e: IOException) {
        atomicFile.failWrite(fos)
        throw e
      }
      file
    }
  }
}
