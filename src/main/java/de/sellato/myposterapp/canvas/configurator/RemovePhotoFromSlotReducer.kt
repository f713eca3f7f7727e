/*
 * Returns the state with the given photo's image added to the configuration's unused images, and
 * with no state change beyond that.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.model.domain.Photo

class RemovePhotoFromSlotReducer(
    private val photo: Photo
) {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        val configuration = state.configuration?.let { configuration ->
            // The removed photo goes back to the unused images, once per instance
            val unusedImages = state.configuration?.unusedImages.orEmpty()
                .plus(photo.image)
                .distinctBy { it.instanceId }

            // distinctBy keeps the first entry per instanceId, so unused [a, b] plus an image with
            // a's instanceId stays [a, b].
            configuration.set(images = unusedImages).self
        }

        // When the configuration is null, let yields null, so set receives a null configuration.
        return state.set(configuration = configuration).self
    }
}
