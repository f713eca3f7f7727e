/*
 * Builds the HTTP client used for image loading, with 15-second connect, read and write timeouts
 * and an interceptor given the display-supported MIME types as one string; no cache is set on the
 * builder.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.common.config.displaySupportedMimeTypes
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class UtilModule_ProvideUncachedImageLoadingOkHttpClientFactory {
    companion object {
        @JvmStatic
        fun provideUncachedImageLoadingOkHttpClient(module: UtilModule): OkHttpClient {
            // joinToString with no arguments uses ", " as separator, so two types become one
            // string with a comma and space between them.
            val supportedFormats = displaySupportedMimeTypes.joinToString()
            return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(UncachedImageLoadingInterceptor(supportedFormats))
                .build()
        }
    }
}
