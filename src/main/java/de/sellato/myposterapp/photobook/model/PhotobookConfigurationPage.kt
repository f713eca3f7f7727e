/*
 * Models one photobook page as a string id, a page type and a configuration canvas, and can be
 * serialized and parcelled. Each change returns a new copy built through `copy` or `set`, leaving
 * the original untouched. The slot and clipart mutators copy the current list into a mutable one,
 * let the caller edit it, then store the result. `canvasSize` and `canvasReferenceSize` are
 * derived from the canvas and page type, and `toPage` converts the page into a `PhotobookPage`.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID
import kotlin.math.sqrt

@Parcelize
@Serializable
data class PhotobookConfigurationPage(
    @SerialName("id") val _id: String,
    val type: PhotobookPageType,
    override val canvas: ConfigurationCanvas,
) : Parcelable, CanvasPage<PhotobookConfigurationPage> {
    override val self: PhotobookConfigurationPage
        get() = this

    // A single page is laid out over the width of a double spread
    override val canvasSize: SizeF
        get() = if (type == PhotobookPageType.SINGLE) SizeF(canvas.width * 2, canvas.height) else canvas.size

    /**
     * Geometric mean of the two sides, so a 200 by 50 canvas gives 100.
     */
    override val canvasReferenceSize: Double
        get() =
            canvasSize.let { sqrt(it.width * it.height) }

    /**
     * Numeric ids parse directly ("42" gives 42); any other string falls back to its hash code, so
     * two different strings can yield the same id.
     */
    override val id: Long
        get() = _id.toLongOrNull() ?: _id.hashCode().toLong()

    override val initialCanvas: ConfigurationCanvas?
        get() = null

    /**
     * A null canvas keeps the current one, so the result is then an equal copy.
     */
    override fun set(canvas: ConfigurationCanvas?): PhotobookConfigurationPage {
        return copy(canvas = canvas ?: this.canvas)
    }

    // Same layout under a new id, with all slot photos and texts cleared
    fun empty(): PhotobookConfigurationPage {
        // A fresh id keeps the emptied copy from sharing its identity with this page.
        val id = UUID.randomUUID().toString()
        return copy(
            _id = id,
            canvas = canvas.copy(
                slots = canvas.slots.map { it.copy(photo = null) },
                texts = canvas.texts.map { it.copy(text = "", textOriginal = "") },
            ),
        )
    }

    /**
     * True also when the canvas has no slots and no texts, because `all` on an empty list is true.
     */
    fun isEmpty(): Boolean {
        return (
            canvas.slots.all { it.isEmpty() } &&
                canvas.texts.all { it.isEmpty }
            )
    }

    fun setSlots(slots: List<ConfigurationCanvasSlot>): PhotobookConfigurationPage {
        return set(
            canvas.copy(
                slots = slots,
            ),
        )
    }

    fun mutateSlots(mutator: (MutableList<ConfigurationCanvasSlot>) -> Unit): PhotobookConfigurationPage {
        return setSlots(
            canvas.slots.toMutableList().apply {
                // The mutator edits a new list from `toMutableList`, so the current canvas's slots
                // stay unchanged.
                mutator.invoke(this)
            },
        )
    }

    fun mutateCliparts(mutator: (MutableList<CanvasClipart>) -> Unit): PhotobookConfigurationPage {
        return set(
            canvas.copy(
                cliparts = canvas.cliparts.toMutableList().apply {
                    mutator.invoke(this)
                },
            ),
        )
    }

    /**
     * `canvasIndex` is stored as `templateId`, and the id is the Long derived above.
     */
    fun toPage(canvasIndex: Long): PhotobookPage {
        return PhotobookPage(
            id = id,
            type = type,
            templateId = canvasIndex,
            canvas = canvas.toCanvas(),
        )
    }
}
