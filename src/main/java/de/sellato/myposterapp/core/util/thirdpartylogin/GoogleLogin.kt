/*
 * Declares the contract for Google sign-in from a fragment. It covers handling the sign-in
 * activity result and exposing the account, a photos access token and the photos permission state.
 */
package de.sellato.myposterapp.core.util.thirdpartylogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface GoogleLogin {

  fun isConnected(): Boolean
  fun connect(fragment: Fragment, callback: (message: String?) -> Unit)
  fun disconnect()
  fun getPhotosAccessToken(): String?
  fun activityResult(fragment: Fragment, data: Intent?, resultCode: Int)
  fun getSignInAccount(): GoogleSignInAccount?
  val hasPhotosPermission: Boolean

}
