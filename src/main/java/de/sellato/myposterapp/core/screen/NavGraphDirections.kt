/*
 * Builds the navigation requests the app hands to the Jetpack Navigation component. Each nested
 * data class pairs a fixed action id from the generated R resources with a Bundle of named
 * arguments, and the companion's factory functions construct them. A caller passes the returned
 * NavDirections to a NavController, which reads actionId to choose the transition and arguments to
 * deliver values to the destination, so each Bundle key must match the argument name the
 * destination reads. Arguments of custom types are stored after a runtime check of whether the
 * declared class is Parcelable or Serializable. No state is shared, because every read of
 * arguments builds a new Bundle.
 */
package de.sellato.myposterapp.core.screen

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the
 * direction classes and the companion factories.
 */
class NavGraphDirections private constructor() {
    /**
     * Being a data class, two instances with equal data compare equal and hash alike, so callers
     * can compare pending directions by value.
     */
    data class ActionToProductInfoDialog(
        val data: ProductInfoDialogArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_productInfoDialog

        /**
         * A getter rather than a stored value, so a fresh Bundle is built on every read and later
         * changes to the Bundle cannot leak between navigations.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The test is on the declared class, not on the runtime object, so the same branch is
            // taken on every call. For example, if ProductInfoDialogArgsData implements
            // Parcelable, the value is stored under "data" with putParcelable. A class that only
            // implements Serializable takes the second branch, and so does an enum, because a
            // Kotlin enum extends java.lang.Enum, which is Serializable.
            if (Parcelable::class.java.isAssignableFrom(ProductInfoDialogArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProductInfoDialogArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                // The exception is only reached when the argument class implements neither
                // interface, so it shows up on the first navigation attempt and not at compile
                // time.
                throw UnsupportedOperationException(ProductInfoDialogArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * data defaults to null, so actionUpToRoot() with no argument produces this action with a null
     * "data" entry.
     */
    data class ActionUpToRoot(
        val data: ProductsOverviewFragmentArgsData? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_up_to_root

        override val arguments: Bundle get() {
            val result = Bundle()
            // The casts use nullable types, so a null data is stored as a null value under "data"
            // instead of failing the cast.
            if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable?)
            }
            return result
        }
    }

    data class ActionToSampleCardsInfoDialog(
        val imagePath: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_sampleCardsInfoDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("imagePath", this.imagePath)
            return result
        }
    }

    /**
     * The two nullable strings are still put into the Bundle. A null argument becomes a
     * "negativeButtonText" or "requestKey" key mapped to null, not a missing key.
     */
    data class ActionToGenericDialog(
        val title: String,
        val message: String,
        val positiveButtonText: String,
        val negativeButtonText: String?,
        val requestKey: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_genericDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("message", this.message)
            result.putString("positiveButtonText", this.positiveButtonText)
            result.putString("negativeButtonText", this.negativeButtonText)
            result.putString("requestKey", this.requestKey)
            return result
        }
    }

    /**
     * This class is private, like most of the classes below, so callers can only obtain it as a
     * plain NavDirections through the companion factory.
     */
    private data class ActionToImagePickerFragment(
        val data: ImagePickerArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_imagePickerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(ImagePickerArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The constructor defaults let a caller supply just dataKey, mode and imagePickerColor. For
     * example, that call yields selectedItemPosition 0, singleConfig null, globalRotations 0,
     * setInstanceNumberForNewImages false and addToImagePoolIfChanged true.
     */
    private data class ActionToImageEditorFragment(
        val dataKey: String,
        val mode: ImageEditorMode,
        val imagePickerColor: Int,
        val selectedItemPosition: Int = 0,
        val singleConfig: ImageEditorSingleConfiguration? = null,
        val globalRotations: Int = 0,
        val setInstanceNumberForNewImages: Boolean = false,
        val addToImagePoolIfChanged: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_imageEditorFragment

        /**
         * Bundle keys are looked up by name, so the order of the put calls does not matter;
         * imagePickerColor is written last even though it is the third constructor parameter.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("dataKey", this.dataKey)
            // mode is non-null and must be storable, so an unsupported ImageEditorMode class
            // throws here before any of the later values are written.
            if (Parcelable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
                result.putParcelable("mode", this.mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
                result.putSerializable("mode", this.mode as Serializable)
            } else {
                throw UnsupportedOperationException(ImageEditorMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("selectedItemPosition", this.selectedItemPosition)
            // singleConfig follows the same nullable pattern as ActionUpToRoot. A null value is
            // stored as null, and an unsupported class is silently left out because there is no
            // else branch.
            if (Parcelable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
                result.putParcelable("singleConfig", this.singleConfig as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
                result.putSerializable("singleConfig", this.singleConfig as Serializable?)
            }
            result.putInt("globalRotations", this.globalRotations)
            result.putBoolean("setInstanceNumberForNewImages", this.setInstanceNumberForNewImages)
            result.putBoolean("addToImagePoolIfChanged", this.addToImagePoolIfChanged)
            result.putInt("imagePickerColor", this.imagePickerColor)
            return result
        }
    }

    /**
     * url, title and screenName are stored as given. Nothing here checks that url is well formed.
     */
    private data class ActionToWebViewFragment(
        val title: String,
        val url: String,
        val screenName: String,
        val showBottomNavigation: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_webViewFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            result.putString("screenName", this.screenName)
            // When the caller omits it, showBottomNavigation is false in the Bundle.
            result.putBoolean("showBottomNavigation", this.showBottomNavigation)
            return result
        }
    }

    /**
     * With the default null voucherCode, the Bundle still contains a "voucherCode" key mapped to
     * null.
     */
    private data class ActionToCartFragment(
        val voucherCode: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.actionToCartFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("voucherCode", this.voucherCode)
            return result
        }
    }

    private data class ActionToOrderFragment(
        val orderNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_orderFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderNumber", this.orderNumber)
            return result
        }
    }

    /**
     * The property is named result, and so is the local Bundle in the getter.
     */
    private data class ActionToAdyenRedirectResultFragment(
        val result: Intent
    ) : NavDirections {
        override val actionId: Int = R.id.actionToAdyenRedirectResultFragment

        override val arguments: Bundle get() {
            // The local val result shadows the property, so the Intent has to be read as
            // this.result. Writing a bare result in the put calls would refer to the Bundle
            // instead.
            val result = Bundle()
            // Intent implements Parcelable on Android, so in practice the first branch runs and
            // the Intent travels as a Parcelable under "result".
            if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
                result.putParcelable("result", this.result as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                result.putSerializable("result", this.result as Serializable)
            } else {
                throw UnsupportedOperationException(Intent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Like the other single "data" actions, this fails when the Bundle is built if
     * CanvasTextEditorFragmentArgsData implements neither interface.
     */
    private data class ActionToCanvasTextEditorFragment(
        val data: CanvasTextEditorFragmentArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_canvasTextEditorFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(CanvasTextEditorFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * This has the same required-"data" pattern as ActionToProductInfoDialog, applied to
     * PhotobookConfiguratorFragmentArgsData.
     */
    private data class ActionToPhotobookConfiguratorFragment(
        val data: PhotobookConfiguratorFragmentArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_photobookConfiguratorFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The same required-"data" pattern, applied to PhotobookTemplateOverviewFragmentArgsData.
     */
    private data class ActionToPhotobookTemplateOverviewFragment(
        val data: PhotobookTemplateOverviewFragmentArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_photobookTemplateOverviewFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The same required-"data" pattern, applied to AccessoriesFragmentData.
     */
    private data class ActionToAccessoriesFragment(
        val data: AccessoriesFragmentData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_accessoriesFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * tileId is passed through as a plain string. Nothing here checks that a category with that id
     * exists.
     */
    private data class ActionToCardCategoryFragment(
        val tileId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_cardCategoryFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("tileId", this.tileId)
            return result
        }
    }

    /**
     * This class is public, together with the first four, so it can be built directly as well as
     * through its factory.
     */
    data class ActionToConfiguratorCustomFormatDialog(
        val product: Product,
        val format: Format?
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_configuratorCustomFormatDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            // Product is required. If its class is neither Parcelable nor Serializable, building
            // the Bundle throws before format is looked at.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the other nullable arguments, format has an else branch that throws. Because
            // the check is on the class, a null format is still accepted and stored as null as
            // long as Format implements one of the interfaces.
            if (Parcelable::class.java.isAssignableFrom(Format::class.java)) {
                result.putParcelable("format", this.format as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Format::class.java)) {
                result.putSerializable("format", this.format as Serializable?)
            } else {
                throw UnsupportedOperationException(Format::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionToSharedAlbumsOverviewFragment(
        val data: SharedAlbumsOverviewFragmentArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_sharedAlbumsOverviewFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SharedAlbumsOverviewFragmentArgsData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SharedAlbumsOverviewFragmentArgsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(SharedAlbumsOverviewFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Two of the three type strings are nullable and end up as null entries when absent. Only
     * selectedMaterialType and selectedOptionType are guaranteed non-null.
     */
    private data class ActionToFramesOverviewFragment(
        val selectedMaterialType: String,
        val selectedOptionType: String,
        val selectedFrameTypeType: String?,
        val frameFilterType: String?,
        val strictAspectRatio: Float
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_framesOverviewFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("selectedMaterialType", this.selectedMaterialType)
            result.putString("selectedOptionType", this.selectedOptionType)
            result.putString("selectedFrameTypeType", this.selectedFrameTypeType)
            result.putString("frameFilterType", this.frameFilterType)
            // The ratio is stored as a Float, so the destination has to read it with getFloat;
            // reading it under another numeric type would not return this value.
            result.putFloat("strictAspectRatio", this.strictAspectRatio)
            return result
        }
    }

    /**
     * Every factory returns the NavDirections interface rather than the concrete class, which is
     * what allows the private classes to be handed out. Each factory's default values repeat the
     * constructor defaults, so omitting an argument gives the same result either way.
     */
    companion object {
        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            ActionToProductInfoDialog(data)

        /**
         * Calling this with no argument yields a direction whose "data" entry is null.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            ActionUpToRoot(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            ActionToSampleCardsInfoDialog(imagePath)

        /**
         * All five arguments are forwarded in constructor order. The nullable button text and
         * request key stay nullable all the way into the Bundle.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            requestKey: String?
        ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText, requestKey)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            ActionToImagePickerFragment(data)

        /**
         * Arguments are forwarded by position, so this call must keep the constructor's parameter
         * order, with imagePickerColor third. Reordering either list without the other would
         * silently swap same-typed values, such as the two Int or the two Boolean parameters.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imagePickerColor: Int,
            selectedItemPosition: Int = 0,
            singleConfig: ImageEditorSingleConfiguration? = null,
            globalRotations: Int = 0,
            setInstanceNumberForNewImages: Boolean = false,
            addToImagePoolIfChanged: Boolean = true
        ): NavDirections = ActionToImageEditorFragment(dataKey, mode, imagePickerColor, selectedItemPosition,
            singleConfig, globalRotations, setInstanceNumberForNewImages, addToImagePoolIfChanged)

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showBottomNavigation: Boolean = false
        ): NavDirections = ActionToWebViewFragment(title, url, screenName, showBottomNavigation)

        /**
         * Omitting voucherCode produces a cart direction with a null "voucherCode" entry.
         */
        fun actionToCartFragment(voucherCode: String? = null): NavDirections =
            ActionToCartFragment(voucherCode)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
            ActionToOrderFragment(orderNumber)

        /**
         * The Intent is kept by reference until arguments is read, and is put into the Bundle only
         * at that point.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            ActionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            ActionToCanvasTextEditorFragment(data)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = ActionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
                NavDirections = ActionToPhotobookTemplateOverviewFragment(data)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            ActionToAccessoriesFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            ActionToCardCategoryFragment(tileId)

        /**
         * format must be passed explicitly, even as null, because unlike most nullable parameters
         * here it has no default.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            ActionToConfiguratorCustomFormatDialog(product, format)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = ActionToSharedAlbumsOverviewFragment(data)

        /**
         * This forwards by position as well. selectedFrameTypeType and frameFilterType are both
         * nullable strings, so swapping them would compile without error.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameTypeType: String?,
            frameFilterType: String?,
            strictAspectRatio: Float
        ): NavDirections = ActionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
            selectedFrameTypeType, frameFilterType, strictAspectRatio)
    }
}
