/*
 * Adapts a Kotlin two-argument function to RxJava's BiConsumer so it can be passed to subscribe.
 * accept forwards both values unchanged.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOption

import io.reactivex.functions.BiConsumer

class TemplateOptionsConsumer(
    private val f: (List<PhotobookOption>?, Throwable?) -> Unit
) : BiConsumer<List<PhotobookOption>?, Throwable?> {
    override fun accept(t1: List<PhotobookOption>?, t2: Throwable?) {
        f(t1, t2)
    }
}
