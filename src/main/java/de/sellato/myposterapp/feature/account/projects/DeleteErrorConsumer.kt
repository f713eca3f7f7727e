/*
 * Adapts DeleteErrorHandler to an RxJava Consumer that receives error Throwables.
 */
package de.sellato.myposterapp.feature.account.projects

import io.reactivex.functions.Consumer

class DeleteErrorConsumer(private val handler: DeleteErrorHandler) : Consumer<Throwable> {
    override fun accept(t: Throwable) = handler.invoke(t)
}
