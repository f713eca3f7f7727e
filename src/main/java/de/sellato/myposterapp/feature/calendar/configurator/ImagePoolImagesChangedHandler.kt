/*
 * Accepts changed image pool lists and ignores them; as an object it holds no consumer.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.model.domain.image.Image

object ImagePoolImagesChangedHandler : (List<Image>) -> Unit {
    override fun invoke(images: List<Image>) {
        // no-op
    }
}
