/*
 * Maps each hyphenated server error string to one constant. Gson matches the annotation value, not
 * the constant name, so renaming a constant leaves the wire format unchanged. Gson reads an
 * unlisted string as null, which Message.code's nullable type allows.
 */
package de.sellato.myposterapp.core.type.api

import com.google.gson.annotations.SerializedName

enum class ApiStatusCode {
    @SerializedName("error-invalid-data-version") ERROR_INVALID_DATA_VERSION,
    /**
     * The constant name drops "app" and "id" from its wire string, so search by the string when
     * matching server codes.
     */
    @SerializedName("error-invalid-app-session-id") ERROR_INVALID_SESSION,
    @SerializedName("error-invalid-order") ERROR_INVALID_ORDER,
    @SerializedName("error-order-already-completed") ERROR_ORDER_ALREADY_COMPLETED,
    @SerializedName("error-app-update-required") ERROR_APP_UPDATE_REQUIRED,
    @SerializedName("error-invalid-token") ERROR_INVALID_TOKEN,
    @SerializedName("error-insufficient-token-permissions") ERROR_INSUFFICIENT_TOKEN_PERMISSIONS,
    @SerializedName("error-invalid-login") ERROR_INVALID_LOGIN,
    @SerializedName("error-invalid-email") ERROR_INVALID_EMAIL,
    @SerializedName("error-password-strength") ERROR_PASSWORD_STRENGTH,
    @SerializedName("error-invalid-customer") ERROR_INVALID_CUSTOMER,
    @SerializedName("error-customer-already-exists") ERROR_CUSTOMER_ALREADY_EXISTS,
    @SerializedName("error-account-already-exists") ERROR_ACCOUNT_ALREADY_EXISTS,
    @SerializedName("error-invalid-customer-authorization") ERROR_INVALID_CUSTOMER_AUTHORIZATION
}
