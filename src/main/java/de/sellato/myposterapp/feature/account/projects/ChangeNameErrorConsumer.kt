/*
 * Adapts ChangeNameErrorHandler to an RxJava Consumer that receives error Throwables.
 */
package de.sellato.myposterapp.feature.account.projects

import io.reactivex.functions.Consumer

class ChangeNameErrorConsumer(private val handler: ChangeNameErrorHandler) : Consumer<Throwable> {
    override fun accept(t: Throwable) = handler.invoke(t)
}
