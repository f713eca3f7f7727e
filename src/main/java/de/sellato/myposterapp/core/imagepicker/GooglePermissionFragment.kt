/*
 * Lets the user connect a Google account for Google Photos access in the image picker. The login
 * object is created on first use with requireContext, so it must not be touched before the
 * fragment is attached. onActivityResult passes the result back to the login, and the connect
 * callback reports the grant only if photos permission is present.
 */
package de.sellato.myposterapp.core.imagepicker

import android.content.Intent
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin

class GooglePermissionFragment : ImagePermissionFragment() {
    private val googleLogin by lazy { GoogleLogin(requireContext()) }

    override fun connectButtonClicked() {
        googleLogin.connect(this) {
            if (googleLogin.hasPhotosPermission) {
                onPermissionGranted(ImageProviderType.GOOGLE_PHOTOS)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code and intent data are passed on to the login here.
        googleLogin.activityResult(requestCode, data)
    }


    override val logoRes: Int
        get() = R.drawable.google_photos

    override val buttonText: String
        get() = translations["common.connect"]

    override val titleText: String?
        get() = null
}
