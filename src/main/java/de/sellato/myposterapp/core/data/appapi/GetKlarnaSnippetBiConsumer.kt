/*
 * Adapts a two-argument Kotlin function to an RxJava BiConsumer, passing the snippet and error
 * through unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

import io.reactivex.functions.BiConsumer

class GetKlarnaSnippetBiConsumer(private val function: (Any?, Any?) -> Unit) : BiConsumer<String?, Throwable?> {
    override fun accept(snippet: String?, error: Throwable?) {
        function(snippet, error)
    }
}
