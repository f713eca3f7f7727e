/*
 * Models a canvas background as either a plain colour or an image, in a form that can be both
 * parcelled and serialized.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class CanvasBackgroundItem : Parcelable {
    /**
     * A Color's id is its colour int, while an Image uses its background's id, so a Color and an
     * Image can have the same id.
     */
    abstract val id: Int

    @Parcelize
    @Serializable
    class Color(val color: Int) : CanvasBackgroundItem() {
        override val id: Int
            get() = color
    }

    @Parcelize
    @Serializable
    class Image(val background: CanvasBackgroundInfo) : CanvasBackgroundItem() {
        override val id: Int
            get() = background.id
    }
}
