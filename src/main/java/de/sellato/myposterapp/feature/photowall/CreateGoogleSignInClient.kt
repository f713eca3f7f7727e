/*
 * Builds a GoogleSignInClient on top of the default sign-in options, asking for an ID token for
 * the server client ID from string resources, read-only Photos library access, email and profile,
 * all tied to the context held by the given GoogleLoginImpl.
 */
package de.sellato.myposterapp.feature.photowall

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl

/**
 * Implemented as a no-argument function type, so each invoke call builds and returns a new client.
 */
class CreateGoogleSignInClient(val impl: GoogleLoginImpl) : () -> GoogleSignInClient {
  override fun invoke(): GoogleSignInClient {
    val options = GoogleSignInOptions.DEFAULT_SIGN_IN
    val builder = GoogleSignInOptions.Builder(options)
    val serverClientId = impl.context.getString(R.string.google_server_id)
    builder.requestIdToken(serverClientId)
    builder.requestScopes(Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
    builder.requestEmail()
    builder.requestProfile()
    return GoogleSignIn.getClient(impl.context, builder.build())
  }
}
