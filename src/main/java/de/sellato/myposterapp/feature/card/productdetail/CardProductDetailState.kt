/*
 * Holds the whole screen state for the card product detail view as one immutable value and
 * converts it to and from an Android Parcel. writeToParcel writes each field in constructor order,
 * and Creator.createFromParcel reads them back in that same order by position, so the two must
 * always be edited together. Lists are written as a count followed by their elements, the nullable
 * card as a 0/1 flag followed by its body, and enums by their names. CREATOR exposes the Creator
 * where the Android Parcelable machinery looks for it.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.card.model.CardPaper
import de.sellato.myposterapp.card.model.CardPunching
import de.sellato.myposterapp.card.model.CardRefinement
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.model.domain.price.Price

/**
 * Every constructor parameter is part of the parcel layout, so adding, removing or reordering one
 * needs matching changes in writeToParcel and createFromParcel.
 */
data class CardProductDetailState(
    val previewPath: String,
    val defaultPreviewImageName: String,
    val name: String,
    val isRefinable: Boolean,
    val pricePerItem: Price.FinalPrice?,
    val colorSets: List<Int>,
    val papers: List<CardPaper>,
    val cards: List<CardProductDetailCard>,
    val punchings: List<CardPunching>,
    val refinements: List<CardRefinement>,
    val graduations: List<CardGraduation>,
    val selectableGraduations: List<CardGraduation>,
    val colorSetIndex: Int,
    val card: CardProductDetailCard?,
    val paperType: String?,
    val refinement: CardRefinement?,
    val punchingType: PunchingType,
    val graduation: CardGraduation?,
    val isSample: Boolean,
    val themeLoadingState: LoadingState,
    val priceLoadingState: LoadingState,
    val tabMode: TabMode,
    val selectionMode: SelectionMode,
    val isSelectionBottomSheetExpanded: Boolean,
    val hasSampleCards: Boolean
) : Parcelable {

    enum class SelectionMode {
        Paper,
        Format,
        Punching,
        Graduation
    }

    enum class TabMode {
        Product,
        Details
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(previewPath)
            writeString(defaultPreviewImageName)
            writeString(name)
            // Booleans travel as ints and are read back with != 0, so any nonzero value restores
            // as true.
            writeInt(if (isRefinable) 1 else 0)
            // writeParcelable also accepts null, and the matching readParcelable then returns
            // null, which is how the nullable pricePerItem, refinement and graduation round-trip.
            writeParcelable(pricePerItem, flags)
            // Each list is prefixed with its size for readSizedList; for example, colorSets [3, 7]
            // is written as 2, 3, 7.
            writeInt(colorSets.size)
            colorSets.forEach { writeInt(it) }
            writeInt(papers.size)
            papers.forEach { writeParcelable(it, flags) }
            writeInt(cards.size)
            // Cards are written without a class-name header, so the reader has to call
            // CardProductDetailCard.CREATOR directly instead of readParcelable.
            cards.forEach { it.writeToParcel(this, flags) }
            writeInt(punchings.size)
            punchings.forEach { writeParcelable(it, flags) }
            writeInt(refinements.size)
            refinements.forEach { writeParcelable(it, flags) }
            writeInt(graduations.size)
            graduations.forEach { writeParcelable(it, flags) }
            writeInt(selectableGraduations.size)
            selectableGraduations.forEach { writeParcelable(it, flags) }
            writeInt(colorSetIndex)
            // A null card writes only the flag 0; otherwise flag 1 is followed by the card's own
            // fields.
            if (card == null) {
                writeInt(0)
            } else {
                writeInt(1)
                card.writeToParcel(this, flags)
            }
            // paperType may be null, and the reader takes it without !!, so null survives the
            // round trip.
            writeString(paperType)
            writeParcelable(refinement, flags)
            // Enums are stored by name, and valueOf on the read side throws
            // IllegalArgumentException if the name matches no constant.
            writeString(punchingType.name)
            writeParcelable(graduation, flags)
            writeInt(if (isSample) 1 else 0)
            writeString(themeLoadingState.name)
            writeString(priceLoadingState.name)
            writeString(tabMode.name)
            writeString(selectionMode.name)
            writeInt(if (isSelectionBottomSheetExpanded) 1 else 0)
            writeInt(if (hasSampleCards) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CardProductDetailState> {

        override fun createFromParcel(parcel: Parcel): CardProductDetailState {
            return parcel.run {
                // Arguments are positional, so each read here must line up with the write in the
                // same position; the !! on strings throws if a non-null field arrives as null.
                CardProductDetailState(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readParcelable(CardProductDetailState::class.java.classLoader),
                    readSizedList { readInt() },
                    readSizedList { readParcelable<CardPaper>(CardProductDetailState::class.java.classLoader)!! },
                    readSizedList { CardProductDetailCard.CREATOR.createFromParcel(this) },
                    readSizedList { readParcelable<CardPunching>(CardProductDetailState::class.java.classLoader)!! },
                    readSizedList { readParcelable<CardRefinement>(CardProductDetailState::class.java.classLoader)!! },
                    readSizedList { readParcelable<CardGraduation>(CardProductDetailState::class.java.classLoader)!! },
                    readSizedList { readParcelable<CardGraduation>(CardProductDetailState::class.java.classLoader)!! },
                    readInt(),
                    if (readInt() == 0) null else CardProductDetailCard.CREATOR.createFromParcel(this),
                    readString(),
                    readParcelable(CardProductDetailState::class.java.classLoader),
                    PunchingType.valueOf(
                        readString()!!
                    ),
                    readParcelable(CardProductDetailState::class.java.classLoader),
                    readInt() != 0,
                    LoadingState.valueOf(readString()!!),
                    LoadingState.valueOf(readString()!!),
                    TabMode.valueOf(readString()!!),
                    SelectionMode.valueOf(readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                )
            }
        }

        /**
         * Creates the typed array Android requests when unparcelling arrays of this state.
         */
        override fun newArray(size: Int): Array<CardProductDetailState?> {
            return arrayOfNulls(size)
        }

        // Reads an element count followed by that many elements.
        private inline fun <T> Parcel.readSizedList(readItem: Parcel.() -> T): List<T> {
            val size = readInt()
            // A size of 0 yields an empty list, and a negative size makes the ArrayList
            // constructor throw IllegalArgumentException.
            val items = ArrayList<T>(size)
            repeat(size) { items.add(readItem()) }
            return items
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardProductDetailState> = Creator()
    }
}
