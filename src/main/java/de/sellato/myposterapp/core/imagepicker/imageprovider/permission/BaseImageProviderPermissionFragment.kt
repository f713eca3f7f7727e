/*
 * Provides the shared screen for asking the user to connect an image source. Subclasses supply a
 * logo, an optional title, a permission text and a button label, and onViewCreated writes them
 * into the inflated layout. The connect button calls the subclass's connectButtonClicked. Once a
 * subclass decides that access is granted, it calls onPermissionGranted, which passes the provider
 * type to the enclosing ImagePickerFragment.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import de.sellato.myposterapp.core.databinding.ImageProviderPermissionFragmentBinding
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding

abstract class BaseImageProviderPermissionFragment : ViewBindingBaseFragment<ImageProviderPermissionFragmentBinding>() {
    abstract fun getTitleText(): String?

    @DrawableRes
    abstract fun getLogoRes(): Int

    open fun getPermissionText() = translations["configurator.imageUpload.permission"]

    abstract fun getButtonText(): String

    abstract fun connectButtonClicked()

    /**
     * Reaches the picker only when this fragment is nested as a child of an ImagePickerFragment;
     * under any other parent the safe cast yields null and the call does nothing.
     */
    fun onPermissionGranted(providerType: ImageProviderType) {
        (parentFragment as? ImagePickerFragment)?.onPermissionGranted(providerType)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ImageProviderPermissionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyNavBarInsetPadding()
        binding.logo.setImageResource(getLogoRes())
        binding.title.isVisible = getTitleText() != null
        binding.title.setText(getTitleText())
        binding.permissionInfo.setText(getPermissionText())
        binding.connectButton.setText(getButtonText())
        binding.connectButton.setOnClickListener { connectButtonClicked() }
    }
}
