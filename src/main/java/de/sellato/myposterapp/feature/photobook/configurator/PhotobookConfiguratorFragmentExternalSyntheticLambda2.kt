/*
 * Wraps the template callback as an RxJava BiConsumer so it can be passed wherever one is
 * expected, and accept forwards both raw values with the callback to onTemplateResult.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import io.reactivex.functions.BiConsumer

class PhotobookConfiguratorFragmentExternalSyntheticLambda2(
    lambda: PhotobookConfiguratorFragmentExternalSyntheticLambda1
) : BiConsumer<Any?, Any?> {
    /**
     * The field is stored under the function type, so accept casts it back to the concrete lambda
     * class.
     */
    val function: Function2<PhotobookTemplate?, Throwable?, Any?> = lambda

    override fun accept(first: Any?, second: Any?) {
        // first and second stay untyped here, and onTemplateResult turns them into a template and
        // an error.
        PhotobookConfiguratorFragment.onTemplateResult(
            function as PhotobookConfiguratorFragmentExternalSyntheticLambda1,
            first,
            second
        )
    }
}
