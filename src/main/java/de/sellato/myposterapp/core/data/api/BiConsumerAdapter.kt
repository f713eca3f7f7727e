/*
 * Wraps a Kotlin lambda as an RxJava BiConsumer and ignores the lambda's result.
 */
package de.sellato.myposterapp.core.data.api

import io.reactivex.functions.BiConsumer

class BiConsumerAdapter<T, U>(private val function: (T?, U?) -> Any) : BiConsumer<T, U> {

    override fun accept(t: T?, u: U?) {
        function(t, u)
    }
}
