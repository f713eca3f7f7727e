/*
 * Grants access to the device's image storage. The confirm button requests read and write external
 * storage permissions, and the result callback reports the local provider as granted only when
 * every requested permission was allowed. The logo is also tinted with the theme's primary color
 * once the view exists.
 */
package de.sellato.myposterapp.core.imagepicker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.PermissionsHelper
import de.sellato.myposterapp.core.util.extension.setTint
import de.sellato.myposterapp.core.util.getThemeColor

class LocalStoragePermissionFragment : ImagePermissionFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Change the logo tint to primary
        requireView().findViewById<ImageView>(R.id.logo).setTint(requireView().findViewById<ImageView>(R.id.logo).context.getThemeColor(R.attr.colorPrimary))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // If any permission is denied, this returns without a callback. An empty grantResults
        // also returns without a callback.
        if (grantResults.isEmpty() || grantResults.any { it == PackageManager.PERMISSION_DENIED }) return

        // Only the image import request code is handled, and results for any other code are
        // ignored.
        when (requestCode) {
            PERMISSION_IMPORT_IMAGE -> {
                onPermissionGranted(ImageProviderType.LOCAL)
            }
        }
    }

    override fun connectButtonClicked() {
        // The result arrives in onRequestPermissionsResult under request code 1.
        PermissionsHelper.getPermissions(this, PERMISSION_IMPORT_IMAGE, PERMISSIONS)
    }

    //region Properties
    override fun getLogoRes(): Int = R.drawable.storage

    /**
     * Title and button text come from the translations, and both getters allow null.
     */
    override fun getTitleText(): String? = translations["configurator.upload.gallery"]

    override fun getButtonText(): String? = translations["common.confirm"]
    //endregion

    companion object {
        /**
         * Both storage permissions are requested together, so denying either one blocks the grant.
         */
        val PERMISSIONS = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        private const val PERMISSION_IMPORT_IMAGE = 1
    }
}
