/*
 * Asks for the permissions in STORAGE_PERMISSIONS so that the device gallery can be used as an
 * image source. The permission launcher is registered in onCreate, and the confirm button launches
 * it. Its result callback reports ImageProviderType.LOCAL to the picker and refreshes the app
 * infos only when every permission comes back granted.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission

import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.ui.view.util.setTint

import javax.inject.Inject

@AndroidEntryPoint
class LocalStoragePermissionFragment : Hilt_LocalStoragePermissionFragment() {
    override fun getTitleText() = translations["configurator.upload.gallery"]

    @DrawableRes
    override fun getLogoRes() = R.drawable.storage

    override fun getButtonText() = translations["common.confirm"]

    private lateinit var storagePermissionsRequestLauncher: ActivityResultLauncher<Array<String>>

    @Inject
    lateinit var appInfosUpdater: AppInfosUpdater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity-result registration has to happen while the fragment is being created, before
        // it is started, so it is done here rather than in the click handler; this also sets the
        // lateinit launcher before any click can reach launch.
        storagePermissionsRequestLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGranted ->
            // Proceed only when every requested permission was granted; an empty result is a
            // cancelled request
            if (isGranted.isNotEmpty() && isGranted.all { it.value }) {
                onPermissionGranted(ImageProviderType.LOCAL)
                appInfosUpdater.update(false)
            }
        }
    }

    override fun connectButtonClicked() {
        storagePermissionsRequestLauncher.launch(STORAGE_PERMISSIONS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the logo with colorPrimary, resolved from the logo view's own context and so from
        // its current theme.
        binding.logo.setTint(binding.logo.context.getThemeColor(R.attr.colorPrimary))
    }
}
