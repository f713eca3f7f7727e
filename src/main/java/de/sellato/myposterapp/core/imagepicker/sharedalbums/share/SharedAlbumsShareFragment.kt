/*
 * Shows the sharing screen for one shared album taken from navigation arguments, with the bottom
 * navigation hidden. After view creation, the album name titles the app bar and the share layout
 * is filled. The layout gets translated texts, the album's QR code decoded from Base64 into a
 * bitmap, and a button. The button logs tracking events and sends a translated message containing
 * the album's sharing link through the system chooser.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.databinding.SharedAlbumsShareFragmentBinding
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class SharedAlbumsShareFragment :
    ViewBindingNavigationFragment<SharedAlbumsShareFragmentBinding>() {
    /**
     * Supplies the album's name, qrCode and sharingLink used below.
     */
    private val args by navArgs<SharedAlbumsShareFragmentArgs>()

    override val showBottomNavigation: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout(args.album.name)
        setupShareLayout()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SharedAlbumsShareFragmentBinding =
        SharedAlbumsShareFragmentBinding.inflate(inflater, container, false)

    /**
     * Opt-in is required because the kotlin.io.encoding Base64 API is marked experimental.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun setupShareLayout() {
        binding.shareHeadline.text = translations.get("sharedAlbum.sharing.headline")
        binding.shareDescription.text = translations.get("sharedAlbum.sharing.copy")

        // The QR code comes as a data URI; only the part after the first comma is Base64
        val dataBytes = Base64.decode(args.album.qrCode.substringAfter(","))
        // The bytes are decoded as a whole image file, so the QR code must be an encoded image
        // format such as PNG, not raw pixels.
        val bitmap: Bitmap = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.size)
        binding.qrCode.setImageBitmap(bitmap)

        binding.shareAlbumButton.text = translations.get("sharedAlbum.sharing.button")
        val container = binding.shareLayout
        container.applyNavBarInsetPadding()

        // Built once, when the view is set up. String.replace swaps every "[LINK]" in the
        // translated template for the link's toString() form.
        val shareText = translations
            .get("sharedAlbum.sharing.messageCopy")
            .replace("[LINK]", args.album.sharingLink.toString())

        // Each tap logs two tracking events before the share sheet opens.
        binding.shareAlbumButton.setOnClickListener {
            tracking.tools.event("sharedFolders_shareLink", null)
            tracking.tools.event("share", mapOf("content_type" to "shared_album"))
            // ACTION_SEND with EXTRA_TEXT and type text/plain is the standard plain-text share, so
            // any app that accepts text can receive the message.
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }

            // Wrapping the intent in a chooser makes the system show its app picker on every tap
            // instead of reusing a remembered default. The null title leaves the picker's default
            // heading.
            val shareIntent = Intent.createChooser(intent, null)
            requireContext().startActivity(shareIntent)
        }
    }
}
