/*
 * Loads Android typefaces either from bundled assets or from font files downloaded over HTTP into
 * a private app directory, caching each result in a map of soft references keyed by an integer
 * hash. Downloaded files are named by their URL's hash code, so getDownloadedTypeface can only
 * read a URL after downloadTypefaces has finished writing it.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.util.AtomicFile
import de.sellato.myposterapp.core.common.config.HTTP_REGEX
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.SoftReference
import okhttp3.OkHttpClient
import okhttp3.Request

class TypefaceLoader(private val context: Context, private val okHttpClient: OkHttpClient) {
    companion object {
        fun createFontFilename(fontPathPrefix: String, file: String): String {
            val stringBuilder = StringBuilder()
            if (!fontPathPrefix.contains(HTTP_REGEX))
                stringBuilder.append("https://")
            stringBuilder.append(fontPathPrefix)
            if (!fontPathPrefix.endsWith("/"))
                stringBuilder.append("/")
            stringBuilder.append(file)
            if (!file.endsWith(".ttf"))
                stringBuilder.append(".ttf")
            return stringBuilder.toString()
        }
    }

    private val fontsDownloadDir: File = context.getDir("fonts", Context.MODE_PRIVATE)
    /**
     * Soft references let the garbage collector drop cached typefaces under memory pressure; a
     * cleared entry is simply reloaded on the next call.
     */
    private val typefaces = linkedMapOf<Int, SoftReference<Typeface>>()

    fun getTypeface(filename: String): Typeface {
        var result: Int = 0
        // Starting from zero, the key works out to exactly filename.hashCode().
        result = 31 * result + filename.hashCode()
        val cached = typefaces[result]?.get()
        if (cached != null)
            return cached

        // Prefers the regular variant, so "Lato.ttf" first tries asset "Lato_regular.ttf" and
        // falls back to "Lato.ttf" if loading throws.
        val fullFilename = filename.removeSuffix(".ttf") + "_regular.ttf"
        val typeface = try {
            Typeface.createFromAsset(context.assets, fullFilename)
        } catch (e: RuntimeException) {
            Typeface.createFromAsset(context.assets, filename.removeSuffix(".ttf") + ".ttf")
        }
        typefaces.set(result, SoftReference(typeface))
        return typeface
    }

    fun downloadTypefaces(urls: ArrayList<String>): Completable {
        val observables = urls.map { url ->
            val request = Request.Builder()
                    .get()
                    .url(url)
                    .build()
            val call = okHttpClient.newCall(request)
            val observable = CallObservable(call)
            observable
                    .singleOrError()
                    .doOnSuccess { response ->
                        // Downloaded fonts are stored under the hash code of their URL
                        val writeFile = File(fontsDownloadDir, url.hashCode().toString())
                        val atomicFile = AtomicFile(writeFile)
                        val stream = atomicFile.startWrite()
                        // On any error the partial write is discarded and the error is rethrown,
                        // failing this download; only success commits the file.
                        try {
                            response.body?.byteStream()?.use { it.copyTo(stream) }
                        } catch (e: Throwable) {
                            atomicFile.failWrite(stream)
                            throw e
                        }
                        atomicFile.finishWrite(stream)
                    }
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
        }
        // Downloads run in parallel on the IO scheduler; the result completes once all finish,
        // errors on the first failure, and completes at once for an empty list.
        return Completable.merge(observables)
    }

    fun getDownloadedTypeface(url: String, fontStyle: FontStyle?): Typeface {
        var result: Int = url.hashCode()
        // Adding the style's hash caches each style of one URL separately; a null style adds zero.
        result += fontStyle?.hashCode() ?: 0
        val cached = typefaces[result]?.get()
        if (cached != null)
            return cached

        val file = File(fontsDownloadDir, url.hashCode().toString())
        val baseTypeface = Typeface.createFromFile(file)
        // A null style returns the file's typeface unchanged.
        val typeface = fontStyle?.let { Typeface.create(baseTypeface, fontStyle.androidFontStyle) } ?: baseTypeface
        typefaces.set(result, SoftReference(typeface))
        return typeface
    }
}
