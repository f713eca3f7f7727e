/*
 * Holds an information bar that Gson fills in. The setters are private, so the fields can only be
 * set through deserialization. color parses the stored hex string each time it is read and uses a
 * fallback color when parsing fails. equals, hashCode and toString all cover the same five
 * serialized fields, and they use the raw color string, not the parsed int.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.util.ColorHelpers

/**
 * Information bar POJO, deserialized by Gson
 */
class InformationBar {
  @SerializedName("text")
  var text: String? = null
    private set

  @SerializedName("info")
  var info: String? = null
    private set

  @SerializedName("color")
  private var colorString: String? = null

  @SerializedName("target_screen_identifier")
  var targetScreenId: String? = null
    private set

  @SerializedName("filter_screen_identifiers")
  var filterScreenIds: List<String>? = null
    private set

  /**
   * If hexToInt throws IllegalArgumentException for the stored string, the fixed color "#00aff0"
   * is returned instead.
   */
  val color: Int
    get() =
        try {
          ColorHelpers.hexToInt(colorString)
        } catch (e: IllegalArgumentException) {
          ColorHelpers.hexToInt("#00aff0")
        }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is InformationBar) {
      return false
    }

    return text == other.text &&
        info == other.info &&
        colorString == other.colorString &&
        targetScreenId == other.targetScreenId &&
        filterScreenIds == other.filterScreenIds
  }

  /**
   * Combines the same fields as equals, using the multiplier 31, and counts a null field as 0, so
   * objects that are equal always get the same hash.
   */
  override fun hashCode(): Int {
    var result = text?.hashCode() ?: 0
    result = 31 * result + (info?.hashCode() ?: 0)
    result = 31 * result + (colorString?.hashCode() ?: 0)
    result = 31 * result + (targetScreenId?.hashCode() ?: 0)
    result = 31 * result + (filterScreenIds?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "InformationBar(text=$text," +
        " info=$info," +
        " colorString=$colorString," +
        " targetScreenId=$targetScreenId," +
        " filterScreenIds=$filterScreenIds)"
  }
}
