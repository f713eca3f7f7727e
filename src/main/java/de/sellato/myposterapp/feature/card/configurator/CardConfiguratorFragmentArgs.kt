/*
 * Carries the arguments for the card configurator screen and converts them to and from a Bundle
 * and a SavedStateHandle. toBundle and toSavedStateHandle write each property under a key equal to
 * its name. fromBundle and fromSavedStateHandle read the same keys back. They throw
 * IllegalArgumentException when any of themeId, designId, occasion, category, cardType, isSample
 * or amount is absent, and fill in the constructor's defaults for the other keys. The key strings
 * must match across all four methods, or a value written by one side is silently dropped or
 * defaulted by the other.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import java.io.Serializable

/**
 * Parameters without defaults are the required arguments. The defaults on the rest are the same
 * fallbacks the two factory methods use when a key is missing, so the defaults here and the
 * fallbacks there have to be changed together. occasion and category are nullable but still
 * required: their key must be present, though the stored value may be null.
 */
data class CardConfiguratorFragmentArgs(
    val themeId: Long,
    val designId: Long,
    val occasion: String?,
    val category: String?,
    val cardType: String,
    val isSample: Boolean,
    val amount: Int,
    val refinementType: RefinementType = RefinementType.OHNE,
    val paperType: String? = null,
    val punching: PunchingType = PunchingType.OHNE,
    val imagesKey: String? = null,
    val articleId: String? = null,
    val accountCompositionId: Long = -1L,
    val useDraft: Boolean = false,
) : NavArgs {
    /**
     * Builds a fresh Bundle holding every property. The Parcelable and Serializable branches
     * decide how refinementType and punching are stored. If a type implements neither, its key is
     * left out entirely, and fromBundle then reads it back as OHNE instead of the real value.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("themeId", this.themeId)
        result.putLong("designId", this.designId)
        // putString stores the key even when the value is null. So a null occasion or category
        // still passes fromBundle's required-key check and comes back as null.
        result.putString("occasion", this.occasion)
        result.putString("category", this.category)
        result.putString("cardType", this.cardType)
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable. The check is on the class, not the value, so the same branch is taken on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
            result.putParcelable("refinementType", this.refinementType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
            result.putSerializable("refinementType", this.refinementType as Serializable)
        }
        // Null paperType, imagesKey and articleId are written as keys with null values. fromBundle
        // reads these back as null, the same result it gives for an absent key.
        result.putString("paperType", this.paperType)
        if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java)) {
            result.putParcelable("punching", this.punching as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PunchingType::class.java)) {
            result.putSerializable("punching", this.punching as Serializable)
        }
        // The write order here differs from the constructor order. That is harmless because every
        // value is stored and read by key, never by position.
        result.putBoolean("isSample", this.isSample)
        result.putInt("amount", this.amount)
        result.putString("imagesKey", this.imagesKey)
        result.putString("articleId", this.articleId)
        // The default -1L is written like any other value. fromBundle cannot tell a stored -1 from
        // a missing key, since both give -1.
        result.putLong("accountCompositionId", this.accountCompositionId)
        result.putBoolean("useDraft", this.useDraft)
        return result
    }

    /**
     * Mirrors toBundle key for key, but stores values into a new SavedStateHandle. This form is
     * used where arguments are read from a handle rather than from a Bundle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["themeId"] = this.themeId
        result["designId"] = this.designId
        // Assigning null still creates the key, so contains("occasion") is true for
        // fromSavedStateHandle and the required-key check passes with a null value.
        result["occasion"] = this.occasion
        result["category"] = this.category
        result["cardType"] = this.cardType
        // Same class-level choice as in toBundle. If neither interface matches, "refinementType"
        // is not set, and fromSavedStateHandle falls back to OHNE.
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
            result["refinementType"] = this.refinementType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
            result["refinementType"] = this.refinementType as Serializable
        }
        result["paperType"] = this.paperType
        // punching follows the same rule as refinementType: it is omitted when its type implements
        // neither interface.
        if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java)) {
            result["punching"] = this.punching as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(PunchingType::class.java)) {
            result["punching"] = this.punching as Serializable
        }
        result["isSample"] = this.isSample
        result["amount"] = this.amount
        result["imagesKey"] = this.imagesKey
        result["articleId"] = this.articleId
        // Boxed primitives go into the handle as objects. fromSavedStateHandle therefore has to
        // reject a stored null, which fromBundle never needs to do.
        result["accountCompositionId"] = this.accountCompositionId
        result["useDraft"] = this.useDraft
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardConfiguratorFragmentArgs {
            // Setting the class loader before any read lets the bundle unmarshal the app's own
            // classes stored as Parcelable or Serializable values, here refinementType and
            // punching.
            bundle.setClassLoader(CardConfiguratorFragmentArgs::class.java.classLoader)
            val themeId: Long
            if (bundle.containsKey("themeId")) {
                themeId = bundle.getLong("themeId")
            } else {
                throw IllegalArgumentException("Required argument \"themeId\" is missing and does not have an android:defaultValue")
            }
            val designId: Long
            if (bundle.containsKey("designId")) {
                designId = bundle.getLong("designId")
            } else {
                throw IllegalArgumentException("Required argument \"designId\" is missing and does not have an android:defaultValue")
            }
            // The key is required even though the value may be null. {"occasion": null} gives
            // occasion = null, while a bundle without the key throws.
            val occasion: String?
            if (bundle.containsKey("occasion")) {
                occasion = bundle.getString("occasion")
            } else {
                throw IllegalArgumentException("Required argument \"occasion\" is missing and does not have an android:defaultValue")
            }
            val category: String?
            if (bundle.containsKey("category")) {
                category = bundle.getString("category")
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            // cardType is read as nullable so a stored null can be rejected. After the check it is
            // smart-cast to String for the constructor.
            val cardType: String?
            if (bundle.containsKey("cardType")) {
                cardType = bundle.getString("cardType")
                if (cardType == null) {
                    throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardType\" is missing and does not have an android:defaultValue")
            }
            // Three outcomes. An absent key gives OHNE. A present key with a null value throws. A
            // present key whose type implements neither interface throws
            // UnsupportedOperationException.
            val refinementType: RefinementType?
            if (bundle.containsKey("refinementType")) {
                if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        RefinementType::class.java
                    )
                ) {
                    // The cast is unchecked against the actual stored object. A value of another
                    // class under this key fails with a ClassCastException rather than the
                    // IllegalArgumentException used elsewhere.
                    refinementType = bundle.get("refinementType") as RefinementType?
                    if (refinementType == null) {
                        throw IllegalArgumentException("Argument \"refinementType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RefinementType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                refinementType = RefinementType.OHNE
            }
            // Optional strings become null whether the key is missing or holds null. The caller
            // cannot tell these two cases apart.
            val paperType: String?
            if (bundle.containsKey("paperType")) {
                paperType = bundle.getString("paperType")
            } else {
                paperType = null
            }
            val punching: PunchingType?
            if (bundle.containsKey("punching")) {
                if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        PunchingType::class.java
                    )
                ) {
                    punching = bundle.get("punching") as PunchingType?
                    if (punching == null) {
                        throw IllegalArgumentException("Argument \"punching\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PunchingType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                punching = PunchingType.OHNE
            }
            // getBoolean and getInt return primitives, so no null check is needed. The
            // required-key check is the only validation for isSample and amount.
            val isSample: Boolean
            if (bundle.containsKey("isSample")) {
                isSample = bundle.getBoolean("isSample")
            } else {
                throw IllegalArgumentException("Required argument \"isSample\" is missing and does not have an android:defaultValue")
            }
            val amount: Int
            if (bundle.containsKey("amount")) {
                amount = bundle.getInt("amount")
            } else {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
            }
            val imagesKey: String?
            if (bundle.containsKey("imagesKey")) {
                imagesKey = bundle.getString("imagesKey")
            } else {
                imagesKey = null
            }
            val articleId: String?
            if (bundle.containsKey("articleId")) {
                articleId = bundle.getString("articleId")
            } else {
                articleId = null
            }
            // An absent key gives -1L, which matches the constructor default.
            val accountCompositionId: Long
            if (bundle.containsKey("accountCompositionId")) {
                accountCompositionId = bundle.getLong("accountCompositionId")
            } else {
                accountCompositionId = -1L
            }
            val useDraft: Boolean
            if (bundle.containsKey("useDraft")) {
                useDraft = bundle.getBoolean("useDraft")
            } else {
                useDraft = false
            }
            // Arguments are passed positionally in constructor order, where isSample and amount
            // come before refinementType. Reordering the constructor parameters means updating
            // this call and the one in fromSavedStateHandle.
            return CardConfiguratorFragmentArgs(
                themeId,
                designId,
                occasion,
                category,
                cardType,
                isSample,
                amount,
                refinementType,
                paperType,
                punching,
                imagesKey,
                articleId,
                accountCompositionId,
                useDraft,
            )
        }

        /**
         * Same rules as fromBundle, with two differences. There is no class-loader step. Primitive
         * arguments are read as nullable boxed values, and a stored null is rejected with a "does
         * not support null values" error instead of being returned as a default.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CardConfiguratorFragmentArgs {
            val themeId: Long?
            if (savedStateHandle.contains("themeId")) {
                // The stored value's type is inferred from the Long? declaration. An absent key
                // and a present null are checked separately so that each gets its own error
                // message.
                themeId = savedStateHandle["themeId"]
                if (themeId == null) {
                    throw IllegalArgumentException("Argument \"themeId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"themeId\" is missing and does not have an android:defaultValue")
            }
            val designId: Long?
            if (savedStateHandle.contains("designId")) {
                designId = savedStateHandle["designId"]
                if (designId == null) {
                    throw IllegalArgumentException("Argument \"designId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"designId\" is missing and does not have an android:defaultValue")
            }
            val occasion: String?
            if (savedStateHandle.contains("occasion")) {
                // A present key with a null value is accepted, just as in fromBundle.
                occasion = savedStateHandle["occasion"]
            } else {
                throw IllegalArgumentException("Required argument \"occasion\" is missing and does not have an android:defaultValue")
            }
            val category: String?
            if (savedStateHandle.contains("category")) {
                category = savedStateHandle["category"]
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            val cardType: String?
            if (savedStateHandle.contains("cardType")) {
                cardType = savedStateHandle["cardType"]
                if (cardType == null) {
                    throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardType\" is missing and does not have an android:defaultValue")
            }
            val refinementType: RefinementType?
            if (savedStateHandle.contains("refinementType")) {
                if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        RefinementType::class.java
                    )
                ) {
                    // Unlike fromBundle, there is no explicit cast here, because the typed handle
                    // lookup supplies RefinementType? directly.
                    refinementType = savedStateHandle["refinementType"]
                    if (refinementType == null) {
                        throw IllegalArgumentException("Argument \"refinementType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(RefinementType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                refinementType = RefinementType.OHNE
            }
            val paperType: String?
            if (savedStateHandle.contains("paperType")) {
                paperType = savedStateHandle["paperType"]
            } else {
                paperType = null
            }
            val punching: PunchingType?
            if (savedStateHandle.contains("punching")) {
                if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        PunchingType::class.java
                    )
                ) {
                    // punching follows the refinementType pattern exactly: an absent key gives
                    // OHNE, and a stored null throws.
                    punching = savedStateHandle["punching"]
                    if (punching == null) {
                        throw IllegalArgumentException("Argument \"punching\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(PunchingType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                punching = PunchingType.OHNE
            }
            val isSample: Boolean?
            if (savedStateHandle.contains("isSample")) {
                // isSample and amount are required, and a stored null is rejected.
                isSample = savedStateHandle["isSample"]
                if (isSample == null) {
                    throw IllegalArgumentException("Argument \"isSample\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isSample\" is missing and does not have an android:defaultValue")
            }
            val amount: Int?
            if (savedStateHandle.contains("amount")) {
                amount = savedStateHandle["amount"]
                if (amount == null) {
                    throw IllegalArgumentException("Argument \"amount\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
            }
            val imagesKey: String?
            if (savedStateHandle.contains("imagesKey")) {
                imagesKey = savedStateHandle["imagesKey"]
            } else {
                imagesKey = null
            }
            val articleId: String?
            if (savedStateHandle.contains("articleId")) {
                articleId = savedStateHandle["articleId"]
            } else {
                articleId = null
            }
            // Here a present key with a null value throws, whereas fromBundle would have read a
            // stored null as 0. An absent key still defaults to -1L.
            val accountCompositionId: Long?
            if (savedStateHandle.contains("accountCompositionId")) {
                accountCompositionId = savedStateHandle["accountCompositionId"]
                if (accountCompositionId == null) {
                    throw IllegalArgumentException("Argument \"accountCompositionId\" of type long does not support null values")
                }
            } else {
                accountCompositionId = -1L
            }
            val useDraft: Boolean?
            if (savedStateHandle.contains("useDraft")) {
                useDraft = savedStateHandle["useDraft"]
                if (useDraft == null) {
                    throw IllegalArgumentException("Argument \"useDraft\" of type boolean does not support null values")
                }
            } else {
                useDraft = false
            }
            // The null checks above let each local be smart-cast to its non-null type in this
            // call. The order matches the constructor, the same as in fromBundle.
            return CardConfiguratorFragmentArgs(
                themeId,
                designId,
                occasion,
                category,
                cardType,
                isSample,
                amount,
                refinementType,
                paperType,
                punching,
                imagesKey,
                articleId,
                accountCompositionId,
                useDraft,
            )
        }
    }
}
