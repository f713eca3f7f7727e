/*
 * Adds images for externally received content URIs to the image pool, then puts them in front of
 * the current configuration's unused images, if a configuration exists.
 */
package de.sellato.myposterapp.canvas.configurator

import android.net.Uri
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event>
    CanvasConfiguratorStore<S, C, P, E>.onReceiveExternalImageContent(contentUris: List<Uri>) {
    val images = imagePool.addImages(contentUris)

    // The pool call finishes before the state update, so the lambda only merges images that
    // already exist.
    setState { state ->
        val configuration = state.configuration
        state.set(
            configuration = configuration?.set(
                images = images + configuration.unusedImages
            )?.self
        ).self
    }
}
