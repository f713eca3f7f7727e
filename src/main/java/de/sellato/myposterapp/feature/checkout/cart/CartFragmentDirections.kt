/*
 * Builds the navigation actions that the cart screen can fire, each as a NavDirections value
 * pairing an action ID with an argument Bundle. The companion functions take one of three paths:
 * forwarding to NavGraphDirections factories for shared actions, wrapping argument-less IDs in
 * ActionOnlyNavDirections, or constructing the four cart-specific data classes declared below.
 * Each of those classes holds its arguments as properties and builds a new Bundle whenever
 * arguments is read, under string keys the destination must read back with the same names. No
 * state is shared between calls, so the functions can be called in any order.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToGenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToProductInfoDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToSampleCardsInfoDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionUpToRoot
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
 * The private constructor leaves the companion functions as the only way to use this class;
 * nothing creates instances of the outer class.
 */
class CartFragmentDirections private constructor() {
    companion object {
        /**
         * Forwards to the shared action in NavGraphDirections. The cart-only
         * actionCartFragmentToAccessoriesFragment further down takes the same data but uses a
         * different action ID, so the two must not be swapped.
         */
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(
                data
            )

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(
                result
            )

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(
                data
            )

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(
                tileId
            )

        /**
         * Calling this with no argument passes a null source through to the shared action
         * unchanged.
         */
        fun actionToCartFragment(source: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(
                source
            )

        /**
         * Constructs the shared action class directly instead of going through a
         * NavGraphDirections factory. A null format is passed along as is.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
            NavDirections = ActionToConfiguratorCustomFormatDialog(
            product,
            format
        )
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameColor: String?,
            selectedFrameSize: String?,
            selectedScale: Float
        ): NavDirections =
            NavGraphDirections.actionToFramesOverviewFragment(
                selectedMaterialType,
                selectedOptionType,
                selectedFrameColor,
                selectedFrameSize,
                selectedScale
            )

        /**
         * Only title, message and positive text are required; the negative and neutral texts
         * default to null. They are passed by position, so their order must match the
         * ActionToGenericDialog constructor.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText,
            negativeButtonText, neutralButtonText)

        /**
         * Defaults apply when the caller omits them: count 0, no configuration, maxCount 0, not
         * editable, hint shown. All eight values go by position, so the order here must match the
         * factory's parameter order.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int,
            count: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            maxCount: Int = 0,
            isEditable: Boolean = false,
            showHint: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
            count, configuration, maxCount, isEditable, showHint)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(
                data
            )

        /**
         * Argument-less actions like this carry only the ID, so the destination gets no arguments
         * from it.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(
                orderNumber
            )

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
            NavDirections =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(
                data
            )

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                data
            )

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            ActionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            ActionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
            NavDirections =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(
                data
            )

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            disablePrintToolbar: Boolean = false
        ): NavDirections =
            NavGraphDirections.actionToWebViewFragment(
                title,
                url,
                screenName,
                disablePrintToolbar
            )

        /**
         * An up action back to the root; data defaults to null when the caller gives none.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            ActionUpToRoot(data)

        /**
         * Carries only the up action ID and no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * Uses the cart-scoped action ID instead of the shared one used by
         * actionToAccessoriesFragment.
         */
        fun actionCartFragmentToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            ActionCartFragmentToAccessoriesFragment(data)

        /**
         * No arguments are attached; the vouchers destination receives only the action.
         */
        fun actionCartFragmentToVouchersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionCartFragmentToVouchersFragment)

        /**
         * The two type strings have no default and must always be passed, though null is allowed;
         * the remaining six default to null. All are forwarded by position into
         * ActionCartFragmentToCheckoutFormFragment, whose property order this list mirrors.
         */
        fun actionCartFragmentToCheckoutFormFragment(
            paymentProviderType: String?,
            paymentMethodType: String?,
            customer: Customer? = null,
            billingAddress: Address? = null,
            shippingAddress: Address? = null,
            validationError: AddressValidationError? = null,
            payPalPaymentData: PayPalPaymentData? = null,
            googlePayToken: String? = null
        ): NavDirections = ActionCartFragmentToCheckoutFormFragment(paymentProviderType,
            paymentMethodType, customer, billingAddress, shippingAddress, validationError,
            payPalPaymentData, googlePayToken)

        /**
         * The article ID ends up under the "articleId" key in the resulting Bundle.
         */
        fun actionCartFragmentToCardArticleGraduationSelectionFragment(articleId: String):
            NavDirections = ActionCartFragmentToCardArticleGraduationSelectionFragment(articleId)

        fun actionCartFragmentToOptionalOrderServicesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionCartFragmentToOptionalOrderServicesFragment)

        fun actionCartFragmentToShippingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionCartFragmentToShippingFragment)

        /**
         * The parameter named method becomes the preselectedPaymentMethod property, and that
         * property name is also the Bundle key the destination reads.
         */
        fun actionCartFragmentToPaymentMethodSelectionFragment(method: PaymentMethod?):
            NavDirections = ActionCartFragmentToPaymentMethodSelectionFragment(method)
    }

    /**
     * Cart-scoped accessories action; equality and hashing come from the data class and depend
     * only on data.
     */
    data class ActionCartFragmentToAccessoriesFragment(val data: AccessoriesFragmentData) :
        NavDirections {
        override val actionId = R.id.actionCartFragmentToAccessoriesFragment

        /**
         * The casts below only run on the branch where the class check has already confirmed the
         * interface, so this warning is silenced.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changes a caller makes to one returned
                // Bundle do not affect later reads.
                val result = Bundle()
                // The check is made on the declared class, not on the instance, so the same branch
                // is taken every time. Parcelable is tried first, so a type implementing both
                // interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // The exception surfaces only when arguments is read, typically during
                    // navigation, not when the action object is created.
                    throw UnsupportedOperationException(
                    AccessoriesFragmentData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Holds a single non-null string argument.
     */
    data class ActionCartFragmentToCardArticleGraduationSelectionFragment(val articleId: String) :
        NavDirections {
        override val actionId = R.id.actionCartFragmentToCardArticleGraduationSelectionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored as a plain string under the "articleId" key, with no type checks needed.
                result.putString("articleId", this.articleId)
                return result
            }
    }

    /**
     * The defaults duplicate those of the companion function, so the class can also be constructed
     * directly with just the two type strings.
     */
    data class ActionCartFragmentToCheckoutFormFragment(
        val paymentProviderType: String?,
        val paymentMethodType: String?,
        val customer: Customer? = null,
        val billingAddress: Address? = null,
        val shippingAddress: Address? = null,
        val validationError: AddressValidationError? = null,
        val payPalPaymentData: PayPalPaymentData? = null,
        val googlePayToken: String? = null
    ) : NavDirections {
        override val actionId = R.id.actionCartFragmentToCheckoutFormFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putString accepts null, so a null provider or method type is still written under
                // its key as a null value.
                result.putString("paymentProviderType", this.paymentProviderType)
                result.putString("paymentMethodType", this.paymentMethodType)
                // Unlike the accessories and payment-method actions, these blocks have no else
                // branch: if Customer implemented neither interface, the "customer" key would
                // simply be left out and no exception would be thrown.
                if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
                    // The nullable cast lets a null customer pass through and be stored as a null
                    // Parcelable under the key.
                    result.putParcelable("customer", this.customer as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
                    result.putSerializable("customer", this.customer as Serializable?)
                }
                // Billing and shipping both use the Address class check but write to separate
                // keys, so both addresses can be present, absent or null independently.
                if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putParcelable("billingAddress", this.billingAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putSerializable("billingAddress", this.billingAddress as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putParcelable("shippingAddress", this.shippingAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putSerializable("shippingAddress", this.shippingAddress as Serializable?)
                }
                // A null validation error is stored under its key the same way as the other
                // optional values.
                if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
                    result.putParcelable("validationError", this.validationError as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
                    result.putSerializable("validationError", this.validationError as Serializable?)
                }
                // Follows the same Parcelable-first order as the customer and address blocks, with
                // no else branch.
                if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
                    result.putParcelable("payPalPaymentData", this.payPalPaymentData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
                    result.putSerializable("payPalPaymentData", this.payPalPaymentData as Serializable?)
                }
                // The Google Pay token is written last as a nullable string; key order has no
                // effect on how the destination reads the Bundle.
                result.putString("googlePayToken", this.googlePayToken)
                return result
            }
    }

    /**
     * Holds the method to preselect. A null value is allowed and is forwarded as a null entry.
     */
    data class ActionCartFragmentToPaymentMethodSelectionFragment(val preselectedPaymentMethod: PaymentMethod?) :
        NavDirections {
        override val actionId = R.id.actionCartFragmentToPaymentMethodSelectionFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Because the check is on the class, a null preselectedPaymentMethod still takes
                // the Parcelable or Serializable branch and is stored as null under the key.
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    result.putParcelable("preselectedPaymentMethod",
                        this.preselectedPaymentMethod as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    result.putSerializable("preselectedPaymentMethod",
                        this.preselectedPaymentMethod as Serializable?)
                } else {
                    // Thrown only if PaymentMethod implements neither interface, and this happens
                    // even when the value is null, since the decision never looks at the instance.
                    throw UnsupportedOperationException(
                    PaymentMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
