/*
 * Defines a fixed set of bundled collage fonts, each with a readable display name. The family and
 * PostScript names both come from that display name, and the asset path comes from the constant
 * name. Fonts cross a Parcel as their constant name and are restored with valueOf.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import java.util.Locale

enum class CollageFont : Font {
	DROID_SANS {
		override fun toString() = "Droid Sans"
	},
	AMATIC_SC {
		override fun toString() = "Amatic SC"
	},
	ARCHITECTS_DAUGHTER {
		override fun toString() = "Architects Daughter"
	},
	BUNGEE_SHADE {
		override fun toString() = "Bungee Shade"
	},
	CINZEL {
		override fun toString() = "Cinzel"
	},
	FREDERICKA_THE_GREAT {
		override fun toString() = "Fredericka the Great"
	},
	JURA {
		override fun toString() = "Jura"
	},
	NUNITO {
		override fun toString() = "Nunito"
	},
	QUESTRIAL {
		override fun toString() = "Questrial"
	},
	VAST_SHADOW {
		override fun toString() = "Vast Shadow"
	},
	VESPER_LIBRE {
		override fun toString() = "Vesper Libre"
	};

	/**
	 * Every entry is bundled locally and offers no bold or italic variant.
	 */
	override val isRemote = false

	override val hasBold: Boolean = false

	override val hasItalic: Boolean = false

	override val fontFamily: String
		get() = this.toString()

	override val postscriptName: String
		get() = this.fontFamily

	/**
	 * For example, ARCHITECTS_DAUGHTER becomes "fonts/architectsdaughter".
	 */
	override val filename: String
		get() = "fonts/${this.name.lowercase(Locale.ROOT).replace("_", "")}"

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CollageFont> = object : Parcelable.Creator<CollageFont> {
			// valueOf throws for a name that matches no constant.
			override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
			override fun newArray(size: Int) = arrayOfNulls<CollageFont>(size)
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Writes the constant name, not the display string, so that valueOf can read it back.
		dest.writeString(name)
	}
}
