/*
 * Represents a card order item that can be stored with kotlinx.serialization, with dates passed
 * through DateSerializer, and handed between Android components as a Parcelable. Changing the
 * quantity returns a copy, and a request object is built from just the id, number and quantity.
 * The writes in writeToParcel must match the reads in CREATOR field by field and in the same
 * order, including the size-prefixed lists.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.card.model.Card
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.order.model.api.RequestCardArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList
import java.util.Date

@Serializable
data class CardArticle(
    override val id: String,
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date = Date(),
    override val type: String,
    val configurationId: Long,
    override val number: String,
    @Serializable(with = DateSerializer::class)
    val dateLastUpdated: Date,
    val themeId: Long,
    val occasion: String?,
    val category: String?,
    override val quantity: Int = 1,
    @Serializable(with = DateSerializer::class)
    @SerialName("date_started")
    val dateStarted: Date,
    val usedPhotos: List<Photo>,
    val unusedImages: List<Image>
) : ArticleWithNumber(), Parcelable {
    /**
     * Built anew from usedPhotos on each access, so it always follows the photo list and holds one
     * image per photo.
     */
    val usedImages: List<Image>
        get() = usedPhotos.map { it.image }

    /**
     * Returns a new instance in which only quantity differs. The receiver stays unchanged.
     */
    override fun setQuantity(quantity: Int): Article = copy(quantity = quantity)
    fun toRequestCardArticle() = RequestCardArticle(
        id = id,
        number = number,
        quantity = quantity
    )

    /**
     * Depends only on type and occasion. Occasion may be null here.
     */
    override val isEditable: Boolean
        get() = Card.isCardEditable(type, occasion)

    override fun describeContents() = 0

    /**
     * The order of writes is the contract with createFromParcel. Occasion and category can be null
     * because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeSerializable(timestamp)
        writeString(type)
        writeLong(configurationId)
        writeString(number)
        writeSerializable(dateLastUpdated)
        writeLong(themeId)
        writeString(occasion)
        writeString(category)
        writeInt(quantity)
        writeSerializable(dateStarted)
        // Lists are written as their size followed by each element
        writeInt(usedPhotos.size)
        // Photo and Image must be Parcelable for writeParcelable to accept them.
        usedPhotos.forEach { writeParcelable(it, flags) }
        writeInt(unusedImages.size)
        unusedImages.forEach { writeParcelable(it, flags) }
    }

    companion object {
        const val DELETE_ARTICLE_QUANTITY = -1
        const val SAMPLE_ARTICLE_QUANTITY = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardArticle> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // A null id, type or number in the parcel fails here with a NullPointerException
                // from the !! operator.
                CardArticle(
                    id = readString()!!,
                    timestamp = readSerializable() as Date,
                    type = readString()!!,
                    configurationId = readLong(),
                    number = readString()!!,
                    dateLastUpdated = readSerializable() as Date,
                    themeId = readLong(),
                    occasion = readString(),
                    category = readString(),
                    quantity = readInt(),
                    dateStarted = readSerializable() as Date,
                    usedPhotos = readInt().let { size ->
                        ArrayList<Photo>(size).apply {
                            // Reads exactly the count written before the list. For example, a
                            // prefix of 2 reads two Photos, using CardArticle's class loader to
                            // resolve their classes.
                            repeat(size) {
                                add(readParcelable<Photo>(CardArticle::class.java.classLoader)!!)
                            }
                        }
                    },
                    unusedImages = readInt().let { size ->
                        ArrayList<Image>(size).apply {
                            repeat(size) {
                                add(readParcelable<Image>(CardArticle::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CardArticle>(size)
        }
    }
}
