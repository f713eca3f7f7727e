/*
 * Lets the user connect a Facebook account so the image picker can read their photos. The connect
 * button starts the Facebook login, and results coming back through onActivityResult go to the
 * login's callback manager. The provider is reported as granted only if the photo permission is
 * present after the login callback runs.
 */
package de.sellato.myposterapp.core.imagepicker

import android.content.Intent
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.thirdpartylogin.FacebookLogin

class FacebookPermissionFragment : ImagePermissionFragment() {
    private val facebookLogin by lazy { FacebookLogin() }

    override fun connectButtonClicked() {
        facebookLogin.connect(this) {
            if (FacebookLogin.hasPhotoPermission) {
                onPermissionGranted(ImageProviderType.FACEBOOK)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding the result is what lets the login callback passed in connectButtonClicked
        // run.
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override val logoRes: Int
        get() = R.drawable.facebook

    override val buttonText: String
        get() = translations["common.connect"]

    /**
     * A null title makes the base fragment hide the title view.
     */
    override val titleText: String?
        get() = null
}
