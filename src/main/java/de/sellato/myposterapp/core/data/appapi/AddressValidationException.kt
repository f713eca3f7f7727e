/*
 * Wraps an optional address validation error in a Throwable whose equality and hash depend only on
 * that error. It can also pull such an exception out of an RxJava CompositeException.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import io.reactivex.exceptions.CompositeException

class AddressValidationException(
    @JvmField val error: AddressValidationError?
) : Throwable() {
    override fun toString(): String = "AddressValidationException(error=$error)"

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressValidationException) return false

        return error == other.error
    }

    companion object {
        /**
         * Returns null unless the throwable is a CompositeException whose second inner exception,
         * at index 1, is an AddressValidationException. No other position is checked.
         */
        fun fromThrowable(throwable: Throwable): AddressValidationException? {
            return (throwable as? CompositeException)
                ?.exceptions
                ?.getOrNull(1) as? AddressValidationException
        }
    }
}
