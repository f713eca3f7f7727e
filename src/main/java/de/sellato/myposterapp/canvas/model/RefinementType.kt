/*
 * Lists the refinement finishes a canvas can carry, with kotlinx serialization names, and a
 * toString for each that returns its companion constant. Separate helpers decide whether a
 * refinement is displayed, and read a platform emoji set by reflection.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class RefinementType {
    /**
     * OHNE is written as an empty string, but JSON decoding also accepts "ohne", which is also
     * what its toString returns.
     */
    @SerialName("")
    @JsonNames("ohne")
    OHNE {
        public override fun toString(): String {
            return TYPE_OHNE
        }
    },

    @SerialName(TYPE_GOLD)
    GOLD {
        public override fun toString(): String {
            return TYPE_GOLD
        }
    },

    @SerialName(TYPE_ROSEGOLD)
    ROSEGOLD {
        public override fun toString(): String {
            return TYPE_ROSEGOLD
        }
    },

    @SerialName(TYPE_SILBER)
    SILBER {
        public override fun toString(): String {
            return TYPE_SILBER
        }
    };

    companion object {
        const val TYPE_OHNE = "ohne"
        const val TYPE_GOLD = "gold"
        const val TYPE_ROSEGOLD = "rosegold"
        const val TYPE_SILBER = "silber"
    }
}

/**
 * Every failure gives an empty set: a missing class or method, any thrown error, a null result, or
 * a result that is not a set of IntArray.
 */
fun getExclusions(): Set<*> {
  return try {
    val emojiConsistencyClazz =
      Class.forName("android.text.EmojiConsistency")
    val method = emojiConsistencyClazz.getMethod("getEmojiConsistencySet")
    val set = method.invoke(null) ?: return emptySet<Any>()

    // Only a set made up entirely of int arrays is usable
    if (set is Set<*> && set.all { it is IntArray }) {
      set
    } else {
      emptySet<Any>()
    }
  } catch (e: Throwable) {
    emptySet<Any>()
  }
}

/**
 * Both null and OHNE count as not displayed, while GOLD, ROSEGOLD and SILBER count as displayed.
 */
fun isDisplayed(refinementType: RefinementType?) = refinementType != null && refinementType != RefinementType.OHNE

/**
 * All three isDisplayed forms would compile to the same static JVM signature, so the JvmName
 * annotations keep them apart.
 */
val RefinementType?.isDisplayed: Boolean @JvmName("isDisplayedProperty") get() = isDisplayed(this)

@JvmName("isDisplayedExtension")
fun RefinementType?.isDisplayed(): Boolean = isDisplayed(this)
