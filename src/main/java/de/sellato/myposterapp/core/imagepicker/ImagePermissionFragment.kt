/*
 * Shared screen for connecting an image provider. onViewCreated inflates one layout and fills it
 * from abstract properties that each subclass supplies: logo, optional title, permission text and
 * button label. The connect button calls the subclass's connectButtonClicked. When a subclass
 * reports success through onPermissionGranted, the provider type goes to the parent fragment.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetPadding
import kotlinx.android.synthetic.main.fragment_image_permissiom.view.*

abstract class ImagePermissionFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_image_permissiom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.applyNavBarInsetPadding()
        // The abstract properties are read once, here, so later changes to their values do not
        // update the screen.
        requireView().logo.setImageResource(logoRes)
        // A null title hides the view entirely instead of showing it empty.
        requireView().title.isGone = titleText == null
        requireView().title.text = titleText
        requireView().permissionInfo.text = permissionText
        requireView().connectButton.text = buttonText
        requireView().connectButton.setOnClickListener {
            connectButtonClicked()
        }
    }

    // Does nothing unless this fragment is hosted inside an ImagePickerFragment.
    protected fun onPermissionGranted(providerType: ImageProviderType) {
        (parentFragment as? ImagePickerFragment)?.onPermissionGranted(providerType)
    }

    abstract fun connectButtonClicked()

    abstract val buttonText: String

    abstract val logoRes: Int

    abstract val titleText: String?

    open val permissionText: String
        get() = translations["configurator.imageUpload.permission"]
}
