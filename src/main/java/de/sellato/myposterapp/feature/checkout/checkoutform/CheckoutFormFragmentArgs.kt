/*
 * Holds the navigation arguments of the checkout form screen and moves them into and out of a
 * Bundle or a SavedStateHandle. Both directions use the same eight string keys. The two type
 * strings are required: their keys must be present, but their values may be null. The other six
 * fields default to null when absent. For each object field, the code decides between the
 * Parcelable and Serializable paths by checking the declared class at runtime. The writers skip a
 * key whose class is neither, and the readers throw only if such a key is present. As a result, a
 * round trip through toBundle and fromBundle, or through toSavedStateHandle and
 * fromSavedStateHandle, rebuilds an equal instance.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import java.io.Serializable

/**
 * paymentProviderType and paymentMethodType have no defaults, so every caller must pass them
 * explicitly, even as null. This matches the readers, which reject a source that lacks those keys.
 */
data class CheckoutFormFragmentArgs(
    val paymentProviderType: String?,
    val paymentMethodType: String?,
    val customer: Customer? = null,
    val billingAddress: Address? = null,
    val shippingAddress: Address? = null,
    val validationError: AddressValidationError? = null,
    val payPalPaymentData: PayPalPaymentData? = null,
    val googlePayToken: String? = null,
) : NavArgs {
    /**
     * Writes every String key even when its value is null, so containsKey is true for it
     * afterwards. A bundle built here therefore always passes the required-key checks in
     * fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("paymentProviderType", this.paymentProviderType)
        result.putString("paymentMethodType", this.paymentMethodType)
        // isAssignableFrom tests the declared class, not the held value, so the same branch is
        // taken for every instance. Parcelable wins when a class implements both, and a class
        // implementing neither leaves the key out, so fromBundle then reads it as null.
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            // The nullable cast only changes the static type for putSerializable, and a null
            // customer is still stored under the key.
            result.putSerializable("customer", this.customer as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("billingAddress", this.billingAddress)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("billingAddress", this.billingAddress as Serializable?)
        }
        // Shipping uses the same Address check as billing, so both addresses always travel the
        // same way.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("shippingAddress", this.shippingAddress)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("shippingAddress", this.shippingAddress as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result.putParcelable("validationError", this.validationError)
        } else if (Serializable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result.putSerializable("validationError", this.validationError as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result.putParcelable("payPalPaymentData", this.payPalPaymentData)
        } else if (Serializable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result.putSerializable("payPalPaymentData", this.payPalPaymentData as Serializable?)
        }
        // The token is a plain String, so it needs no Parcelable or Serializable check.
        result.putString("googlePayToken", this.googlePayToken)
        return result
    }

    /**
     * Mirrors toBundle key for key and branch for branch, so fromSavedStateHandle can read exactly
     * what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["paymentProviderType"] = this.paymentProviderType
        result["paymentMethodType"] = this.paymentMethodType
        // Both branches store the same object, and the Serializable cast only changes the static
        // type passed to the setter.
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result["customer"] = this.customer
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result["customer"] = this.customer as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result["billingAddress"] = this.billingAddress
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result["billingAddress"] = this.billingAddress as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result["shippingAddress"] = this.shippingAddress
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result["shippingAddress"] = this.shippingAddress as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result["validationError"] = this.validationError
        } else if (Serializable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result["validationError"] = this.validationError as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result["payPalPaymentData"] = this.payPalPaymentData
        } else if (Serializable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result["payPalPaymentData"] = this.payPalPaymentData as Serializable?
        }
        // Stored even when null, like the two required strings.
        result["googlePayToken"] = this.googlePayToken
        return result
    }

    companion object {
        /**
         * JvmStatic lets Java callers write CheckoutFormFragmentArgs.fromBundle without going
         * through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutFormFragmentArgs {
            // Declared without initialisers, so Kotlin enforces that each one is assigned exactly
            // once on every path before the constructor call.
            val paymentProviderType: String?
            val paymentMethodType: String?
            val customer: Customer?
            val billingAddress: Address?
            val shippingAddress: Address?
            val validationError: AddressValidationError?
            val payPalPaymentData: PayPalPaymentData?
            val googlePayToken: String?
            bundle.setClassLoader(CheckoutFormFragmentArgs::class.java.classLoader)
            // Only key presence is checked, so a bundle holding paymentProviderType mapped to null
            // yields a null field instead of an exception.
            if (bundle.containsKey("paymentProviderType")) {
                paymentProviderType = bundle.getString("paymentProviderType")
            } else {
                throw IllegalArgumentException("Required argument \"paymentProviderType\" is missing and does not have an android:defaultValue")
            }
            // Same rule as the provider type: a missing key throws, while a null value is
            // accepted.
            paymentMethodType = if (bundle.containsKey("paymentMethodType")) {
                bundle.getString("paymentMethodType")
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethodType\" is missing and does not have an android:defaultValue")
            }
            // Optional: a missing key gives null. A present key is read only if Customer is
            // Parcelable or Serializable.
            customer = if (bundle.containsKey("customer")) {
                if (Parcelable::class.java.isAssignableFrom(Customer::class.java) || Serializable::class.java.isAssignableFrom(
                        Customer::class.java)) {
                    // A stored null passes the nullable cast, but a value of another class throws
                    // ClassCastException here.
                    bundle.get("customer") as Customer?
                } else {
                    // Reached only when the key exists and Customer implements neither interface,
                    // which toBundle itself never produces.
                    throw UnsupportedOperationException(
                        Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Same optional pattern as customer, applied to the Address type.
            billingAddress = if (bundle.containsKey("billingAddress")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(
                        Address::class.java)) {
                    bundle.get("billingAddress") as Address?
                } else {
                    throw UnsupportedOperationException(
                        Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Uses the same checks as billingAddress. Either address may be present without the
            // other, and the missing one is null.
            shippingAddress = if (bundle.containsKey("shippingAddress")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(
                        Address::class.java)) {
                    bundle.get("shippingAddress") as Address?
                } else {
                    throw UnsupportedOperationException(
                        Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Absent key gives null, and a present key is subject to the same interface check on
            // AddressValidationError.
            validationError = if (bundle.containsKey("validationError")) {
                if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java) || Serializable::class.java.isAssignableFrom(
                        AddressValidationError::class.java)) {
                    bundle.get("validationError") as AddressValidationError?
                } else {
                    throw UnsupportedOperationException(AddressValidationError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Same optional pattern for PayPalPaymentData.
            payPalPaymentData = if (bundle.containsKey("payPalPaymentData")) {
                if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java) || Serializable::class.java.isAssignableFrom(
                        PayPalPaymentData::class.java)) {
                    bundle.get("payPalPaymentData") as PayPalPaymentData?
                } else {
                    throw UnsupportedOperationException(
                        PayPalPaymentData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Optional String with no type check, so absent and stored-null both give null.
            googlePayToken = if (bundle.containsKey("googlePayToken")) {
                bundle.getString("googlePayToken")
            } else {
                null
            }
            // Arguments are positional, so their order must match the constructor parameter order
            // exactly.
            return CheckoutFormFragmentArgs(paymentProviderType,
                paymentMethodType,
                customer,
                billingAddress,
                shippingAddress,
                validationError,
                payPalPaymentData,
                googlePayToken)
        }

        /**
         * Applies the same required and optional rules as fromBundle, but it sets no class loader,
         * because values are read straight from the handle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CheckoutFormFragmentArgs {
            val paymentProviderType: String?
            val paymentMethodType: String?
            val customer: Customer?
            val billingAddress: Address?
            val shippingAddress: Address?
            val validationError: AddressValidationError?
            val payPalPaymentData: PayPalPaymentData?
            val googlePayToken: String?
            if (savedStateHandle.contains("paymentProviderType")) {
                // The value type is inferred from the declared String? variable.
                paymentProviderType = savedStateHandle["paymentProviderType"]
            } else {
                throw IllegalArgumentException("Required argument \"paymentProviderType\" is missing and does not have an android:defaultValue")
            }
            // A key present with a null value passes, while an absent key throws.
            paymentMethodType = if (savedStateHandle.contains("paymentMethodType")) {
                savedStateHandle["paymentMethodType"]
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethodType\" is missing and does not have an android:defaultValue")
            }
            // The interface check looks only at the Customer class. The value itself is taken from
            // the handle with its type inferred from the target.
            customer = if (savedStateHandle.contains("customer")) {
                if (Parcelable::class.java.isAssignableFrom(Customer::class.java) || Serializable::class.java.isAssignableFrom(
                        Customer::class.java)) {
                    savedStateHandle["customer"]
                } else {
                    throw UnsupportedOperationException(
                        Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Absent key gives null, exactly as in fromBundle.
            billingAddress = if (savedStateHandle.contains("billingAddress")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(
                        Address::class.java)) {
                    savedStateHandle["billingAddress"]
                } else {
                    throw UnsupportedOperationException(
                        Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Follows the same rule as billingAddress, independently of it.
            shippingAddress = if (savedStateHandle.contains("shippingAddress")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(
                        Address::class.java)) {
                    savedStateHandle["shippingAddress"]
                } else {
                    throw UnsupportedOperationException(
                        Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Optional, and it throws only if the key exists while AddressValidationError
            // implements neither interface.
            validationError = if (savedStateHandle.contains("validationError")) {
                if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java) || Serializable::class.java.isAssignableFrom(
                        AddressValidationError::class.java)) {
                    savedStateHandle["validationError"]
                } else {
                    throw UnsupportedOperationException(AddressValidationError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Same optional pattern for PayPalPaymentData.
            payPalPaymentData = if (savedStateHandle.contains("payPalPaymentData")) {
                if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java) || Serializable::class.java.isAssignableFrom(
                        PayPalPaymentData::class.java)) {
                    savedStateHandle["payPalPaymentData"]
                } else {
                    throw UnsupportedOperationException(
                        PayPalPaymentData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // A missing token key yields null, the same as a stored null.
            googlePayToken = if (savedStateHandle.contains("googlePayToken")) {
                savedStateHandle["googlePayToken"]
            } else {
                null
            }
            // The same positional order as in fromBundle, so both readers build identical
            // instances from equivalent sources.
            return CheckoutFormFragmentArgs(paymentProviderType,
                paymentMethodType,
                customer,
                billingAddress,
                shippingAddress,
                validationError,
                payPalPaymentData,
                googlePayToken)
        }
    }
}
