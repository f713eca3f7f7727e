/*
 * Lets the user connect a Google Photos account as an image source. The button starts the login
 * through the injected GoogleLogin, and activity results are passed back to it. The picker is told
 * about the grant only after the login reports Photos access. It also restyles the shared connect
 * button after the base setup has filled the layout.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin

import javax.inject.Inject

@AndroidEntryPoint
class GooglePermissionFragment : Hilt_GooglePermissionFragment() {
    /**
     * Returning null makes the base class hide the title view.
     */
    override fun getTitleText(): String? = null

    @DrawableRes
    override fun getLogoRes() = R.drawable.google_photos

    override fun getButtonText() = translations["configurator.imageUpload.connect"]

    @Inject
    lateinit var googleLogin: GoogleLogin

    override fun connectButtonClicked() {
        googleLogin.connect(this) {
            // The callback can run without a Photos grant; in that case nothing is reported and
            // the user stays on this screen.
            if (googleLogin.hasPhotosPermission) {
                onPermissionGranted(ImageProviderType.GOOGLE_PHOTOS)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleLogin.activityResult(this, data, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so these settings override the button's text and click
        // setup from the base layout without replacing them.
        binding.connectButton.apply {
            elevation = requireContext().getDimenF(R.dimen.section_elevation)
            strokeWidth = 0
            cornerRadius = requireContext().getDimen(R.dimen.half)
            setTextColor(ColorHelpers.hexToInt("#3C4043"))
            setIconResource(R.drawable.ic_google_photos_colored_24dp)
            iconTint = null
            // Only the left padding is replaced; top, right and bottom keep their current values.
            setPadding(requireContext().getDimen(R.dimen.one), paddingTop, paddingRight, paddingBottom)
            iconPadding = requireContext().getDimen(R.dimen.two)
        }
    }
}
