/*
 * Holds one canvas configuration as an immutable value that is read from JSON through
 * kotlinx.serialization and moved between Android components through a hand-written Parcelable.
 * Every editing method returns a new instance built with copy(). Slots, cliparts, texts and lines
 * are handled as four parallel element lists that share lookup, removal and replacement by id.
 * toCanvas turns the configuration into a Canvas by converting its slots and texts. writeToParcel
 * and CREATOR must use exactly the same field order, the same count prefixes and the same 1/0
 * presence flags.
 */
package de.sellato.myposterapp.canvas.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.AreaF
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * When the JSON has no refinementType, lines or borders keys, decoding falls back to OHNE and to
 * empty lists, while every other property has no default.
 */
@Serializable
data class ConfigurationCanvas(
    @SerialName("id") val _id: String,
    val version: String,
    val width: Double,
    val height: Double,
    val refinementType: RefinementType = RefinementType.OHNE,
    val layoutArea: AreaF?,
    @SerialName("layout") val gridLayout: CanvasGridLayout?,
    val background: CanvasBackground,
    val slots: List<ConfigurationCanvasSlot>,
    val cliparts: List<CanvasClipart>,
    val texts: List<ConfigurationCanvasText>,
    val lines: List<CanvasLine> = emptyList(),
    val borders: List<CanvasBorder> = emptyList(),
    val logo: CanvasLogo?
) : Parcelable {
    /**
     * Plain Double division, so 60 x 40 gives 1.5 and a zero height gives Infinity or NaN instead
     * of throwing.
     */
    val aspectRatio: Double
        get() = width / height

    val hasRefinement: Boolean
        get() = refinementType.isDisplayed

    /**
     * A numeric _id such as "42" gives 42L. Any other string falls back to its 32-bit hashCode, so
     * two different non-numeric ids can collide.
     */
    val id: Long
        get() = _id.toLongOrNull() ?: _id.hashCode().toLong()

    /**
     * Slots without a photo or an image are skipped, and the Set removes repeated instance ids.
     */
    val imageInstanceIds: Set<String>
        get() = slots.mapNotNull { it.photo?.image?.instanceId }.toSet()

    val photoCount: Int
        get() = slots.count { it.photo != null }

    val size: SizeF
        get() = SizeF(width, height)

    /**
     * Like the three getters below it, this returns the highest z in its list and ignores null z
     * values. For z values 2, null and 5 it gives 5, and it gives 0 when the list is empty or
     * every z is null.
     */
    private val smallestLineFrontZValue: Int
        get() = lines.mapNotNull { it.z }.maxOrNull() ?: 0

    val smallestClipartFrontZValue: Int
        get() = cliparts.mapNotNull { it.z }.maxOrNull() ?: 0

    val smallestSlotFrontZValue: Int
        get() = slots.mapNotNull { it.z }.maxOrNull() ?: 0

    val smallestTextFrontZValue: Int
        get() = texts.mapNotNull { it.z }.maxOrNull() ?: 0

    /**
     * The order is slots, then cliparts, then texts, then lines. Borders and the logo are not
     * included.
     */
    val elements: List<CanvasElement<*, *>>
        get() = slots + cliparts + texts + lines

    /**
     * Searches the lists in the same order as elements and returns the first match, so a slot wins
     * over a clipart that has the same id. The logo and borders are never searched.
     */
    fun getElement(id: Long): CanvasElement<*, *>? = slots.firstOrNull { it.id == id }
        ?: cliparts.firstOrNull { it.id == id }
        ?: texts.firstOrNull { it.id == id }
        ?: lines.firstOrNull { it.id == id }

    /**
     * Filters the id out of all four lists, so a shared id is removed from each of them. An
     * unknown id yields an equal copy, and the logo and borders are untouched.
     */
    fun removeElement(id: Long) = copy(
        slots = slots.filter { it.id != id },
        cliparts = cliparts.filter { it.id != id },
        texts = texts.filter { it.id != id },
        lines = lines.filter { it.id != id }
    )

    /**
     * Clears the content but keeps the size, layout, refinement type and logo.
     */
    fun reset(): ConfigurationCanvas {
        val newBackground = CanvasBackground.ofColor(Color.WHITE)
        return copy(
            background = newBackground,
            slots = listOf(),
            cliparts = listOf(),
            texts = listOf(),
            lines = listOf(),
            borders = listOf()
        )
    }

    /**
     * Only an existing entry with the same id is replaced. An element whose id is not found leaves
     * its list unchanged instead of being appended. The nullable logo is wrapped in a list of zero
     * or one entry, so a null logo stays null.
     */
    fun setElement(element: CanvasElement<*, *>) = when (element) {
        is ConfigurationCanvasSlot -> copy(slots = slots.updateElement(element))
        is CanvasClipart -> copy(cliparts = cliparts.updateElement(element))
        is ConfigurationCanvasText -> copy(texts = texts.updateElement(element))
        is CanvasLine -> copy(lines = lines.updateElement(element))
        is CanvasLogo -> copy(logo = listOfNotNull(logo).updateElement(element).firstOrNull())
        // Template elements (CanvasSlot, CanvasText) never sit on a configuration canvas.
        else -> this
    }

    /**
     * With cascade set, the canvas-level refinement replaces the per-element flags on cliparts,
     * texts, lines and borders. Slots and the logo are left as they are.
     */
    fun setRefinementType(refinementType: RefinementType, cascade: Boolean = false): ConfigurationCanvas {
        return if (cascade) {
            copy(
                refinementType = refinementType,
                cliparts = cliparts.map { it.setHasRefinement(false).self },
                texts = texts.map { it.setHasRefinement(false).self },
                lines = lines.map { it.setHasRefinement(false).self },
                borders = borders.map { it.setHasRefinement(false) }
            )
        } else {
            copy(refinementType = refinementType)
        }
    }

    /**
     * Any type other than the four listed, for example a CanvasLogo, throws.
     */
    fun smallestElementFrontValue(element: CanvasElement<*, *>) = when (element) {
        is ConfigurationCanvasSlot -> smallestSlotFrontZValue
        is CanvasClipart -> smallestClipartFrontZValue
        is ConfigurationCanvasText -> smallestTextFrontZValue
        is CanvasLine -> smallestLineFrontZValue
        else -> throw NoWhenBranchMatchedException()
    }

    fun toCanvas(): Canvas {
        // When both image ids are set, imageEntityId is dropped so that only
        // backgroundImageEntityId reaches the Canvas.
        val newBackground = if (background.imageEntityId != null && background.backgroundImageEntityId != null)
            background.copy(imageEntityId = null)
        else background

        // The arguments are positional and must follow the Canvas constructor order. id passes the
        // derived Long, not _id.
        return Canvas(
            id,
            version,
            width,
            height,
            refinementType,
            layoutArea,
            gridLayout,
            newBackground,
            slots.map { it.toCanvasSlot() },
            cliparts,
            texts.map { it.toCanvasText() },
            lines,
            borders,
            logo
        )
    }

    // Replaces the entry with the same id, if any, and unwraps every entry to its concrete type.
    private fun <E, S> List<CanvasElement<E, S>>.updateElement(element: CanvasElement<E, S>): List<E> {
        // indexOfFirst means only the first of any duplicate ids is replaced.
        val index = indexOfFirst { it.id == element.id }

        return if (index != -1) {
            toMutableList().also {
                it[index] = element
            }
        } else {
            // self unwraps each CanvasElement<E, S> to its concrete type E.
            this
        }.map { it.self }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(version)
        dest.writeDouble(width)
        dest.writeDouble(height)
        dest.writeString(refinementType.name)
        // writeParcelable records a null layoutArea on its own. gridLayout and logo below need
        // explicit 1/0 flags because they write their fields directly.
        dest.writeParcelable(layoutArea, flags)

        gridLayout?.let {
            dest.writeInt(1)

            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        background.writeToParcel(dest, flags)

        // Each list is written as a count followed by its elements, which the reader mirrors with
        // (0 until readInt()).
        slots.size.let { size ->
            dest.writeInt(size)

            slots.forEach { it.writeToParcel(dest, flags) }
        }

        cliparts.size.let { size ->
            dest.writeInt(size)

            cliparts.forEach { it.writeToParcel(dest, flags) }
        }

        texts.size.let { size ->
            dest.writeInt(size)

            texts.forEach { it.writeToParcel(dest, flags) }
        }

        lines.size.let { size ->
            dest.writeInt(size)

            lines.forEach { it.writeToParcel(dest, flags) }
        }

        borders.size.let { size ->
            dest.writeInt(size)

            borders.forEach { it.writeToParcel(dest, flags) }
        }

        logo?.let {
            dest.writeInt(1)

            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationCanvas> = object : Parcelable.Creator<ConfigurationCanvas> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The named arguments are evaluated in source order, which matches the write
                // order. A null string makes the !! calls throw, and an unknown enum name makes
                // valueOf throw IllegalArgumentException.
                ConfigurationCanvas(
                    _id = readString()!!,
                    version = readString()!!,
                    width = readDouble(),
                    height = readDouble(),
                    refinementType = RefinementType.valueOf(readString()!!),
                    layoutArea = readParcelable(ConfigurationCanvas::class.java.classLoader),
                    gridLayout = if (readInt() == 0) null else parcelableCreator<CanvasGridLayout>().createFromParcel(this),
                    background = parcelableCreator<CanvasBackground>().createFromParcel(this),
                    slots = (0 until readInt()).map { parcelableCreator<ConfigurationCanvasSlot>().createFromParcel(this) },
                    cliparts = (0 until readInt()).map { CanvasClipart.CREATOR.createFromParcel(this) },
                    texts = (0 until readInt()).map { parcelableCreator<ConfigurationCanvasText>().createFromParcel(this) },
                    lines = (0 until readInt()).map { parcelableCreator<CanvasLine>().createFromParcel(this) },
                    borders = (0 until readInt()).map { CanvasBorder.CREATOR.createFromParcel(this) },
                    logo = if (readInt() == 0) null else parcelableCreator<CanvasLogo>().createFromParcel(this)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ConfigurationCanvas>(size)
        }
    }
}
