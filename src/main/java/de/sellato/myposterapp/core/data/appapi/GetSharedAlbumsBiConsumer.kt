/*
 * Adapts a two-argument Kotlin function to an RxJava BiConsumer, passing the album list and error
 * through unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

import io.reactivex.functions.BiConsumer

class GetSharedAlbumsBiConsumer(private val function: (Any?, Any?) -> Unit) : BiConsumer<List<String>?, Throwable?> {
    override fun accept(albums: List<String>?, error: Throwable?) {
        function(albums, error)
    }
}
