/*
 * Adapts a two-argument Kotlin function to an RxJava BiConsumer, passing the album and error
 * through unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

import io.reactivex.functions.BiConsumer

class GetSharedAlbumBiConsumer(private val function: (Any?, Any?) -> Unit) : BiConsumer<String?, Throwable?> {
    override fun accept(album: String?, error: Throwable?) {
        function(album, error)
    }
}
