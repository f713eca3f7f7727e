/*
 * Describes a frame product read from JSON by Gson, with its frame type key, mats and frame type
 * variants. It also sorts frame type strings into families. The companion's predicates match by
 * string prefix, so a type string with any suffix after a family key still counts as that family.
 * The instance property isVariable passes the stored type to the same companion check. FRAMES
 * lists the known frame keys, and FRAME_AVAILABILITY maps each material key to the frame keys
 * offered for it.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

data class Frame(
  @SerializedName("type")
  val type: String,
  @SerializedName("mats")
  val mats: List<Mat>,
  @SerializedName("types")
  val frameTypes: List<FrameType>
) {

  /**
   * This frame type has variable format groups
   */
  val isVariable: Boolean get() = isVariable(type)

  companion object {
    // isFrame checks membership in this list by exact equality, not by prefix.
    val FRAMES = arrayOf(
        "holzrahmen",
        "alurahmen",
        "kunststoffrahmen",
        "fotorahmen",
        "schattenfuge-leinwand",
        "schattenfuge-platte",
        "artbox"
    )

    // Each value holds keys taken from FRAMES, so they can be checked with isFrame or the prefix
    // predicates.
    val FRAME_AVAILABILITY = mapOf(
        "poster" to arrayOf("holzrahmen", "alurahmen", "kunststoffrahmen", "fotorahmen"),
        "leinwand" to arrayOf("schattenfuge-leinwand"),
        "acrylglas" to arrayOf("schattenfuge-platte", "artbox"),
        "aludibond" to arrayOf("schattenfuge-platte", "artbox"),
        "forexplatte" to arrayOf("schattenfuge-platte", "artbox"),
        "gallerybond" to arrayOf("schattenfuge-platte", "artbox"),
        "hahnemuehle" to arrayOf("holzrahmen", "alurahmen", "kunststoffrahmen", "fotorahmen")
    )

    // Fotorahmen is the only family left out, so "fotorahmen" gives false while "artbox" or
    // "schattenfuge-platte" give true.
    fun isVariable(frameType: String): Boolean {
      return isHolzrahmen(frameType)
          || isAlurahmen(frameType)
          || isKunststoffrahmen(frameType)
          || isSchattenfuge(frameType)
          || isArtbox(frameType)
    }

    fun isHolzrahmen(frameType: String): Boolean {
      // This is a prefix match, so any string that begins with "holzrahmen" is accepted, not only
      // the exact key.
      return frameType.startsWith("holzrahmen")
    }

    fun isAlurahmen(frameType: String): Boolean {
      return frameType.startsWith("alurahmen")
    }

    fun isKunststoffrahmen(frameType: String): Boolean {
      return frameType.startsWith("kunststoffrahmen")
    }

    fun isFotorahmen(frameType: String): Boolean {
      return frameType.startsWith("fotorahmen")
    }

    fun isSchattenfugeLeinwand(frameType: String): Boolean {
      return frameType.startsWith("schattenfuge-leinwand")
    }

    fun isSchattenfugePlatte(frameType: String): Boolean {
      return frameType.startsWith("schattenfuge-platte")
    }

    // True for either schattenfuge prefix, "leinwand" or "platte".
    fun isSchattenfuge(frameType: String): Boolean {
      return isSchattenfugeLeinwand(frameType)
          || isSchattenfugePlatte(frameType)
    }

    fun isArtbox(frameType: String): Boolean {
      return frameType.startsWith("artbox")
    }

    /**
     * This frame type has a wooden frame
     */
    fun isHolzrahmenFrame(frameType: String): Boolean {
      // Covers holzrahmen, both schattenfuge variants and artbox, and leaves out alurahmen,
      // kunststoffrahmen and fotorahmen.
      return isHolzrahmen(frameType)
          || isSchattenfugeLeinwand(frameType)
          || isSchattenfugePlatte(frameType)
          || isArtbox(frameType)
    }

    /**
     * Kunststoffrahmen and Fotorahmen are not produced
     */
    fun isProduced(frameType: String): Boolean {
      // Any string that starts with neither prefix counts as produced, including strings that are
      // not in FRAMES.
      return !isKunststoffrahmen(frameType) && !isFotorahmen(frameType)
    }

    fun isFrame(type: String): Boolean {
      // Unlike the prefix predicates, "holzrahmen-x" is false here but true for isHolzrahmen.
      return type in FRAMES
    }
  }

}
