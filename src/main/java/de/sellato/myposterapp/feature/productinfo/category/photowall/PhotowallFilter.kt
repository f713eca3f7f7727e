/*
 * Holds the photowall filter criteria, tests product contexts against them, and can be stored as a
 * Parcelable. apply keeps a context when the photowalls that share its type meet every criterion
 * that is set and its current price lies in range; unset criteria let everything through.
 * writeToParcel and CREATOR must write and read the fields in the same order and format.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.photowall.Photowall

data class PhotowallFilter(
    val elementCounts: Set<Int> = emptySet(),
    val maxWidth: Int? = null,
    val maxHeight: Int? = null,
    val minPrice: Float? = null,
    val maxPrice: Float? = null,
    val categories: Set<String> = emptySet()
) : Parcelable {

    /**
     * Missing bounds widen to 0 and positive infinity. The range is inclusive, so maxPrice 50 with
     * no minPrice accepts 0 through 50, both ends included, and a negative price never passes.
     */
    private val priceRange get() = (minPrice ?: 0F)..(maxPrice ?: Float.POSITIVE_INFINITY)

    val isEmpty
        get() =
            elementCounts.isEmpty() &&
                    maxWidth == null &&
                    maxHeight == null &&
                    minPrice == null &&
                    maxPrice == null &&
                    categories.isEmpty()

    fun apply(
        photowallContexts: List<ProductContext>,
        photowalls: List<Photowall>
    ): List<ProductContext> =
        photowallContexts.filter { photowallContext ->
            val typePhotowalls =
                photowalls.filter { photowall -> photowall.type == photowallContext.photowallType }
            // A context whose type matches no photowall fails this test, and the size and category
            // tests too, whenever those criteria are set.
            val countCondition = elementCounts.isEmpty()
                    || typePhotowalls.any { elementCounts.contains(it.elements.size) }
            // Size is tested only when both limits are set, so one limit alone filters nothing.
            // With limits 100x80, a type with walls of 120x60 and 90x70 passes through the second
            // wall.
            val sizeCondition =
                maxWidth == null ||
                        maxHeight == null ||
                        typePhotowalls.any { it.width <= maxWidth && it.height <= maxHeight }
            // The price comes from the context itself, not from its photowalls.
            val priceRangeCondition = priceRange.contains(photowallContext.priceCurrent)
            val categoryCondition = categories.isEmpty()
                    || typePhotowalls.any { categories.contains(it.category) }

            // distinctBy keeps only the first surviving context for each photowallType.
            countCondition && sizeCondition && priceRangeCondition && categoryCondition
        }.distinctBy { it.photowallType }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Each set is written as a count followed by that many entries, and createFromParcel uses
        // the count to know how many to read.
        writeInt(elementCounts.size)
        elementCounts.forEach { writeInt(it) }
        // Optional values are prefixed with a presence flag (1 = present, 0 = null)
        if (maxWidth != null) {
            writeInt(1)
            writeInt(maxWidth)
        } else {
            writeInt(0)
        }
        if (maxHeight != null) {
            writeInt(1)
            writeInt(maxHeight)
        } else {
            writeInt(0)
        }
        if (minPrice != null) {
            writeInt(1)
            writeFloat(minPrice)
        } else {
            writeInt(0)
        }
        if (maxPrice != null) {
            writeInt(1)
            writeFloat(maxPrice)
        } else {
            writeInt(0)
        }
        writeInt(categories.size)
        categories.forEach { writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotowallFilter> {
            override fun createFromParcel(source: Parcel) = source.run {
                val elementCounts = mutableSetOf<Int>().apply {
                    repeat(readInt()) {
                        add(readInt())
                    }
                }
                // Each flag is read before its value, and the value is read only when the flag is
                // nonzero, matching the writes.
                val maxWidth = if (readInt() != 0) readInt() else null
                val maxHeight = if (readInt() != 0) readInt() else null
                val minPrice = if (readInt() != 0) readFloat() else null
                val maxPrice = if (readInt() != 0) readFloat() else null
                val categories = mutableSetOf<String>().apply {
                    repeat(readInt()) {
                        // Categories are written from the non-null entries of a Set<String>, which
                        // is what !! relies on here.
                        add(readString()!!)
                    }
                }

                PhotowallFilter(
                    elementCounts = elementCounts,
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    minPrice = minPrice,
                    maxPrice = maxPrice,
                    categories = categories
                )
            }

            override fun newArray(size: Int): Array<PhotowallFilter?> = arrayOfNulls(size)
        }
    }
}
