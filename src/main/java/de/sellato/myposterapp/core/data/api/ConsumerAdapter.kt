/*
 * Wraps a Kotlin lambda as an RxJava Consumer and discards its return value.
 */
package de.sellato.myposterapp.core.data.api

import io.reactivex.functions.Consumer

class ConsumerAdapter<T>(private val function: (T?) -> Any) : Consumer<T?> {

    override fun accept(t: T?) {
        function(t)
    }
}
