/*
 * Adapts a two-argument Kotlin function to an RxJava BiConsumer, passing the result and error
 * through unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

import io.reactivex.functions.BiConsumer

class CreateSharedAlbumBiConsumer(private val function: (Any?, Any?) -> Unit) : BiConsumer<String?, Throwable?> {
    override fun accept(result: String?, error: Throwable?) {
        function(result, error)
    }
}
