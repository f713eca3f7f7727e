/*
 * Wraps an optional AddressValidationError in an exception that is compared and hashed by that
 * error alone. It can also pull such an exception out of an RxJava CompositeException.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.payment.AddressValidationError

import io.reactivex.exceptions.CompositeException

class AddressValidationException(val error: AddressValidationError?) : Exception() {
    override fun equals(other: Any?): Boolean {
        // Two instances whose errors are both null are equal.
        return if (this === other) true
        else other is AddressValidationException && error == other.error
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AddressValidationException(error=$error)"
    }

    companion object {
        /**
         * Returns the second exception of a CompositeException if it is an AddressValidationException
         */
        fun fromThrowable(throwable: Throwable): AddressValidationException? {
            // Any other throwable, a CompositeException with fewer than two inner exceptions, or a
            // different exception type at index 1 all give null.
            return ((throwable as? CompositeException)?.exceptions?.getOrNull(1) as? AddressValidationException)
        }
    }
}
