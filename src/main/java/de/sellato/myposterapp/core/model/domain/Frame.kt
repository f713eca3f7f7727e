/*
 * Models one frame offering: a type string plus its mats and frame types, decoded by kotlinx
 * serialization (the frame types come from the "types" key) and passed between Android components
 * as a Parcelable. writeToParcel and CREATOR must handle fields in the same order: type, then the
 * mat count and mats, then the frame-type count and frame types. The companion holds the known
 * type strings, a map from material name to allowed frame types, and prefix checks that sort type
 * strings into frame families.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Frame(
    val type: String,
    val mats: List<Mat>,
    @SerialName(
        "types"
    ) val frameTypes: List<FrameType>
) :
    Parcelable {
    /**
     * Delegates to the companion check on this frame's type, e.g. "holzrahmen-eiche" gives true
     * while "fotorahmen" gives false.
     */
    val isVariable: Boolean
        get() = Companion.isVariable(type)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its size followed by its elements, and each element writes itself
     * through its own writeToParcel. createFromParcel reads in this exact order, so any change
     * here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type)
        parcel.writeInt(mats.size)
        val matIterator: Iterator<*> = mats.iterator()
        while (matIterator.hasNext()) {
            (matIterator.next() as Mat).writeToParcel(parcel, i)
        }
        parcel.writeInt(frameTypes.size)
        val frameTypeIterator: Iterator<*> = frameTypes.iterator()
        while (frameTypeIterator.hasNext()) {
            (frameTypeIterator.next() as FrameType).writeToParcel(parcel, i)
        }
    }

    companion object {
        const val HOLZRAHMEN: String = "holzrahmen"
        const val ALURAHMEN: String = "alurahmen"
        const val KUNSTSTOFFRAHMEN: String = "kunststoffrahmen"
        const val FOTORAHMEN: String = "fotorahmen"
        const val SCHATTENFUGE: String = "schattenfuge"
        const val SCHATTENFUGE_LEINWAND: String = "schattenfuge-leinwand"
        const val SCHATTENFUGE_PLATTE: String = "schattenfuge-platte"
        const val ARTBOX: String = "artbox"
        @JvmField
        val CREATOR: Parcelable.Creator<Frame> = object : Parcelable.Creator<Frame> {
            override fun createFromParcel(parcel: Parcel): Frame {
                // The non-null assertion throws if the parcel holds null at this position.
                val type: String = parcel.readString()!!
                val mats: MutableList<Mat> = ArrayList()
                val matCount: Int = parcel.readInt()
                var matIndex: Int = 0
                // Reads exactly the number of mats written before them; a count of 0 leaves the
                // list empty and moves straight on to the frame-type count.
                while (matIndex != matCount) {
                    mats.add(Mat.CREATOR.createFromParcel(parcel))
                    matIndex++
                }
                val frameTypes: MutableList<FrameType> = ArrayList()
                val frameTypeCount: Int = parcel.readInt()
                var frameTypeIndex: Int = 0
                while (frameTypeIndex != frameTypeCount) {
                    frameTypes.add(FrameType.CREATOR.createFromParcel(parcel))
                    frameTypeIndex++
                }
                return Frame(type, mats, frameTypes)
            }

            override fun newArray(i: Int): Array<Frame?> {
                return arrayOfNulls(i)
            }
        }
        /**
         * Only the two schattenfuge variants are listed, never the bare SCHATTENFUGE value.
         */
        @JvmField
        val FRAMES: Array<String> = arrayOf(
            HOLZRAHMEN,
            ALURAHMEN,
            KUNSTSTOFFRAHMEN,
            FOTORAHMEN,
            SCHATTENFUGE_LEINWAND,
            SCHATTENFUGE_PLATTE,
            ARTBOX
        )
        // Frame types offered for each material
        @JvmField
        val FRAME_AVAILABILITY: Map<String, Array<String>> = mapOf(
            "poster" to arrayOf(
                HOLZRAHMEN,
                ALURAHMEN,
                KUNSTSTOFFRAHMEN,
                FOTORAHMEN
            ),
            "leinwand" to arrayOf(
                SCHATTENFUGE_LEINWAND
            ),
            "acrylglas" to arrayOf(
                SCHATTENFUGE_PLATTE,
                ARTBOX
            ),
            "aludibond" to arrayOf(
                SCHATTENFUGE_PLATTE,
                ARTBOX
            ),
            "forexplatte" to arrayOf(
                SCHATTENFUGE_PLATTE,
                ARTBOX
            ),
            "gallerybond" to arrayOf(
                SCHATTENFUGE_PLATTE,
                ARTBOX
            ),
            "hahnemuehle" to arrayOf(
                HOLZRAHMEN,
                ALURAHMEN,
                KUNSTSTOFFRAHMEN,
                FOTORAHMEN
            )
        )

        /**
         * Matching is by prefix, so suffixed type strings still count. Kunststoffrahmen is tested
         * inline because it has no helper. Fotorahmen and bare "schattenfuge" match none of the
         * checks and return false.
         */
        fun isVariable(type: String): Boolean {
            return isHolzrahmen(type) || isAlurahmen(type) || type.startsWith(KUNSTSTOFFRAHMEN) || isSchattenfuge(
                type
            ) || isArtbox(type)
        }

        fun isHolzrahmen(type: String): Boolean {
            return type.startsWith(HOLZRAHMEN)
        }

        fun isAlurahmen(type: String): Boolean {
            return type.startsWith(ALURAHMEN)
        }

        /**
         * Plain "schattenfuge" does not match either prefix, so only the leinwand and platte
         * variants return true.
         */
        fun isSchattenfuge(type: String): Boolean {
            return type.startsWith(SCHATTENFUGE_LEINWAND) || isSchattenfugePlatte(type)
        }

        fun isSchattenfugePlatte(type: String): Boolean {
            return type.startsWith(SCHATTENFUGE_PLATTE)
        }

        fun isArtbox(type: String): Boolean {
            return type.startsWith(ARTBOX)
        }
    }
}
