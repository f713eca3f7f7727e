/*
 * Maps the hyphenated status strings of the app API to enum constants through
 * kotlinx.serialization, so each constant is read from and written as the string in its
 * SerialName.
 */
package de.sellato.myposterapp.core.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class AppApiStatusCode {
    @SerialName("error-invalid-data-version") ERROR_INVALID_DATA_VERSION,
    /**
     * The wire name says app-session-id while the constant is only ERROR_INVALID_SESSION, so
     * search by the string when matching server output.
     */
    @SerialName("error-invalid-app-session-id") ERROR_INVALID_SESSION,
    @SerialName("error-invalid-order") ERROR_INVALID_ORDER,
    @SerialName("error-order-not-found-in-session") ERROR_ORDER_NOT_FOUND_IN_SESSION,
    @SerialName("error-order-already-completed") ERROR_ORDER_ALREADY_COMPLETED,
    @SerialName("error-app-update-required") ERROR_APP_UPDATE_REQUIRED,
    @SerialName("error-invalid-token") ERROR_INVALID_TOKEN,
    @SerialName("error-insufficient-token-permissions") ERROR_INSUFFICIENT_TOKEN_PERMISSIONS,
    @SerialName("error-invalid-login") ERROR_INVALID_LOGIN,
    @SerialName("error-invalid-email") ERROR_INVALID_EMAIL,
    @SerialName("error-password-strength") ERROR_PASSWORD_STRENGTH,
    @SerialName("error-invalid-customer") ERROR_INVALID_CUSTOMER,
    @SerialName("error-customer-already-exists") ERROR_CUSTOMER_ALREADY_EXISTS,
    @SerialName("error-account-already-exists") ERROR_ACCOUNT_ALREADY_EXISTS,
    /**
     * JsonNames lets decoding also accept the mismatch spelling, but encoding always writes the
     * SerialName string.
     */
    @SerialName("error-invalid-customer-authorization")
    @JsonNames("error-customer-authorization-mismatch")
    ERROR_INVALID_CUSTOMER_AUTHORIZATION,
    @SerialName("error-customer-not-deletable") ERROR_CUSTOMER_NOT_DELETABLE,
    @SerialName("error-image-creation") ERROR_IMAGE_CREATION,
}
