/*
 * Lets the user connect Facebook as an image source. The connect button starts a login, and its
 * callback reports a grant only when the current access token lists user_photos among its
 * permissions and not among its declined ones. Activity results are passed to the login's callback
 * manager.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission

import android.content.Intent

import com.facebook.AccessToken

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.util.thirdpartylogin.FacebookLogin

class FacebookPermissionFragment : BaseImageProviderPermissionFragment() {
    private val facebookLogin by lazy { FacebookLogin() }

    override fun connectButtonClicked() {
        facebookLogin.connect(this) {
            // A null current token makes the first test false, so nothing is reported.
            val allPermissionsGranted = AccessToken.getCurrentAccessToken()
                ?.permissions
                ?.contains("user_photos") == true && AccessToken.getCurrentAccessToken()
                ?.declinedPermissions
                ?.contains("user_photos") != true

            if (allPermissionsGranted) {
                onPermissionGranted(ImageProviderType.FACEBOOK)
            }
        }
    }

    override fun getLogoRes(): Int = R.drawable.facebook

    override fun getTitleText(): String? = null

    override fun getButtonText(): String = translations["common.connect"]


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
