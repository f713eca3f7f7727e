/*
 * Starts a Facebook login from a fragment, asking for the email and user_photos read permissions.
 * Only a successful LoginResult is forwarded to the caller's callback; cancel and error do
 * nothing. The SDK reports the login result through the CallbackManager.
 */
package de.sellato.myposterapp.core.util.thirdpartylogin

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLogin {
    /**
     * Created on first use and reused by later connect calls on the same instance.
     */
    internal val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    fun connect(
        fragment: Fragment,
        callback: ((LoginResult) -> Unit)?,
    ) {
        val instance = LoginManager.getInstance()
        instance.registerCallback(callbackManager, FacebookLoginCallback(callback))
        instance.logInWithReadPermissions(
            fragment,
            listOf("email", "user_photos"),
        )
    }

    inner class FacebookLoginCallback(
        private val callback: ((LoginResult) -> Unit)?,
    ) : FacebookCallback<LoginResult> {
        override fun onCancel() {
        }

        override fun onError(exception: FacebookException) {
        }

        override fun onSuccess(result: LoginResult) {
            callback?.invoke(result)
        }
    }
}
