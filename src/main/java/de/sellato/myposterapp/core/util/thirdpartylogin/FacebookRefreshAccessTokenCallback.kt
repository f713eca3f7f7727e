/*
 * Adapts two Kotlin lambdas to the Facebook SDK's AccessTokenRefreshCallback. successCallback runs
 * on a successful refresh, and a failed refresh passes its FacebookException to errorCallback.
 */
package de.sellato.myposterapp.core.util.thirdpartylogin

import com.facebook.AccessToken
import com.facebook.FacebookException

class FacebookRefreshAccessTokenCallback(private val successCallback: () -> Unit, private val errorCallback: (exception: FacebookException) -> Unit) : AccessToken.AccessTokenRefreshCallback {
    override fun OnTokenRefreshed() = successCallback()

    override fun OnTokenRefreshFailed(exception: FacebookException) = errorCallback(exception)
}
