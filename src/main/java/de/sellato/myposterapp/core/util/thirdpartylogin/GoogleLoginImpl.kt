/*
 * Signs the user in with Google from a fragment and passes the resulting ID token to the one
 * callback stored by connect. connect tries One Tap first. If One Tap fails, login tries a silent
 * sign-in and then the full sign-in screen. The host must forward the fragment's activity results
 * to activityResult, or request codes 1 and 99 never complete the flow. Scope checks and token
 * fetches read the last signed-in account rather than any state held here.
 */
package de.sellato.myposterapp.core.util.thirdpartylogin

import android.content.Context
import android.content.Intent
import android.content.IntentSender

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import de.sellato.myposterapp.R

import de.sellato.myposterapp.feature.photowall.CreateGoogleSignInClient
import timber.log.Timber

class GoogleLoginImpl(val context: Context) : GoogleLogin {
    /**
     * Set by connect and read by both sign-in paths. A later connect replaces it, so only the
     * latest caller gets the token. The token passed to it may be null.
     */
    private var callback: ((String?) -> Unit)? = null
    /**
     * Built once on first use, under a lock, by CreateGoogleSignInClient.
     */
    private val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED, CreateGoogleSignInClient(this))
    private val oneTapClient = Identity.getSignInClient(context)

    @Suppress("deprecation")
    override fun activityResult(fragment: Fragment, intent: Intent?, requestCode: Int) {
        when (requestCode) {
            // Result of the full sign-in screen. A failure is only logged, so the callback is not
            // invoked at all in that case.
            RC_GOOGLE_SIGN_IN -> {
                try {
                    val account = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    val result = account.getResult(ApiException::class.java)
                    callback?.invoke(result?.idToken)
                } catch (e: ApiException) {
                    Timber.e(e, "Google sign in failed.")
                }
            }
            // The One Tap screen's own result is not read from the intent. Any return from it
            // leads to login, which tries silent sign-in and may open the full sign-in screen.
            RC_GOOGLE_ONE_TAP_SIGN_IN_INTENT_SENDER_REQUEST -> {
                try {
                    login(fragment)
                } catch (e: ApiException) {
                    Timber.e(e, "Google one tap sign in failed.")
                }
            }
        }
    }

    override fun connect(fragment: Fragment, callback: (String?) -> Unit) {
        val activity = fragment.requireActivity()
        // Stored before the request starts, because the success and failure listeners finish later
        // and reach it only through this field.
        this.callback = callback

        // Asks for saved passwords and Google ID tokens for the server client ID, limited to
        // accounts that have already authorized the app.
        val beginSignInRequest =
            BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build()
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(context.getString(R.string.google_server_id))
                        .setFilterByAuthorizedAccounts(true)
                        .build()
                )
                .build()

        oneTapClient
            .beginSignIn(beginSignInRequest)
            .addOnSuccessListener(activity) { result ->
                try {
                    // The One Tap screen is launched only when the fragment is at least CREATED.
                    // Otherwise nothing is started and the callback is never called.
                    if (fragment.lifecycle.currentState >= Lifecycle.State.CREATED) {
                        fragment.startIntentSenderForResult(
                            result.pendingIntent.intentSender,
                            RC_GOOGLE_ONE_TAP_SIGN_IN_INTENT_SENDER_REQUEST,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    Timber.d("Couldn't start One Tap UI ${e.localizedMessage}")
                }
            }
            .addOnFailureListener(activity) {
                // One Tap failed. Fall back to the regular sign in flow.
                login(fragment)
            }
    }

    /**
     * Signs out of One Tap and revokes the client's access. The results of both calls are ignored.
     */
    override fun disconnect() {
        oneTapClient.signOut()
        client.revokeAccess()
    }

    override val hasPhotosPermission: Boolean get() {
        val account = getSignInAccount() ?: return false
        // Compares each granted scope's string form with the read-only photo library scope.
        return account.grantedScopes.any {
            it.toString() == "https://www.googleapis.com/auth/photoslibrary.readonly"
        }
    }

    override fun getPhotosAccessToken(): String? {
        var token: String? = null
        try {
            // If no account is signed in, no token is requested and null is returned.
            val account = getSignInAccount()?.account
            if (account != null) {
                token = GoogleAuthUtil.getToken(context, account, "oauth2:https://www.googleapis.com/auth/photoslibrary.readonly")
            }
        } catch (throwable: Throwable) {
            // Any failure from getToken is logged, and null is returned instead of being thrown.
            Timber.e(throwable, "Could not retrieved Google Photos access token.")
        }
        return token
    }

    override fun getSignInAccount(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(context)
    }

    override fun isConnected(): Boolean {
        return getSignInAccount() != null
    }

    @Suppress("deprecation")
    fun login(fragment: Fragment) {
        try {
            // Tries to sign in without any UI first; the full sign-in screen is opened only when
            // this fails.
            val task = client.silentSignIn()
            // A task that has already succeeded is read at once instead of waiting for a listener.
            if (task.isComplete && task.isSuccessful) {
                callback?.invoke(task.result?.idToken)
            } else {
                task.addOnCompleteListener { completedTask ->
                    if (completedTask.isSuccessful) {
                        callback?.invoke(completedTask.result?.idToken)
                    } else {
                        val signInIntent = client.signInIntent
                        // The sign-in screen is started only while the fragment still has a host.
                        // Otherwise the flow stops without calling the callback.
                        if (fragment.host != null) {
                            fragment.startActivityForResult(
                                signInIntent,
                                RC_GOOGLE_SIGN_IN
                            )
                        }
                    }
                }
            }
        } catch (e: ApiException) {
            Timber.e(e, "Silent Google sign in failed.")
        }
    }

    companion object {
        /**
         * These codes link the results handled in activityResult to the requests started in
         * connect and login.
         */
        const val RC_GOOGLE_SIGN_IN = 1
        const val RC_GOOGLE_ONE_TAP_SIGN_IN_INTENT_SENDER_REQUEST = 99
    }
}
