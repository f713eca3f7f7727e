/*
 * Lists the photobox paper materials; each value carries a short SKU code and serializes under the
 * same string its toString returns.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotoboxMaterial {
  /**
   * The serialized name "poster" differs from the constant name, so stored data must use "poster"
   * for this value.
   */
  @SerialName("poster")
  FOTOPAPIER_GLAENZEND {
    override val sku: String
      get() = SKU_FOTOPAPIER_GLAENZEND

    override fun toString(): String {
      return TYPE_FOTOPAPIER_GLAENZEND
    }
  },
  @SerialName("fotopapier-matt")
  FOTOPAPIER_MATT {
    override val sku: String
      get() = SKU_FOTOPAPIER_MATT

    override fun toString(): String {
      return TYPE_FOTOPAPIER_MATT
    }
  },
  @SerialName("hahnemuehle")
  HAHNEMUEHLE {
    override val sku: String
      get() = SKU_HAHNEMUEHLE

    override fun toString(): String {
      return TYPE_HAHNEMUEHLE
    }
  };

  /**
   * Each constant overrides this with its own code from the companion constants.
   */
  abstract val sku: String

  companion object {
    private const val TYPE_FOTOPAPIER_GLAENZEND = "poster"
    private const val SKU_FOTOPAPIER_GLAENZEND = "po"
    private const val TYPE_FOTOPAPIER_MATT = "fotopapier-matt"
    private const val SKU_FOTOPAPIER_MATT = "mt"
    private const val TYPE_HAHNEMUEHLE = "hahnemuehle"
    private const val SKU_HAHNEMUEHLE = "hm"
  }
}
