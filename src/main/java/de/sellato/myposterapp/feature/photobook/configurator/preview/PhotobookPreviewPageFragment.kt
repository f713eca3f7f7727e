/*
 * Shows one photobook page as a child fragment of the preview, reading its position, page and
 * display config from a parcelable Args entry in the fragment arguments. It feeds these to a
 * PhotobookPageView in preview render mode, then labels the page: covers get one centered name,
 * inner pages get left and right names. Clicks on the root view or the page view are forwarded to
 * the parent fragment.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import kotlinx.parcelize.Parcelize

import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookPreviewItemBinding
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig

class PhotobookPreviewPageFragment : ViewBindingBaseFragment<PhotobookPreviewItemBinding>() {

    /**
     * Lazy so the bundle is read on first use; checkNotNull throws IllegalStateException if
     * arguments are missing or hold no Args under the key Args::class.java.name, so the creator
     * must store it under that key.
     */
    private val args: Args by lazy {
        checkNotNull(arguments?.let { BundleCompat.getParcelable(it, Args::class.java.name, Args::class.java) })
    }

    /**
     * Safe cast: if the parent is not a PhotobookPreviewFragment, the click is silently dropped.
     */
    private fun callClickListener() {
        (parentFragment as? PhotobookPreviewFragment)?.onPageFragmentClicked()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PhotobookPreviewItemBinding = PhotobookPreviewItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the root and the page view get the listener, so a tap anywhere on the item reaches
        // the parent.
        view.setOnClickListener { callClickListener() }

        binding.pageView.setOnClickListener { callClickListener() }
        val data = PhotobookPageView.Data(
            args.displayConfig,
            args.page,
            null,
            args.position,
            args.displayConfig.pageItemsCount + 1,
            false,
            PhotobookPageView.RenderMode.PREVIEW
        )
        binding.pageView.setData(data)

        // Cover checks run on the built Data, so they follow the same position and config that
        // were passed to the page view.
        val isFrontCover = data.isFrontCover()
        val isCoverPage = data.isFrontCover() || data.isBackCover()

        // Cover pages show a single centered name, inner spreads show left and right names
        binding.leftPageName.isVisible = !isCoverPage
        binding.centerPageName.isVisible = isCoverPage
        binding.rightPageName.isVisible = !isCoverPage

        // Both names are computed for every page, but a cover uses only one of them.
        val leftPageName = translations.leftPhotobookPageName(
            args.position,
            args.page.type,
            args.displayConfig.hasSinglePages,
        )
        val rightPageName = translations.rightPhotobookPageName(
            args.position,
            args.page.type,
            args.displayConfig.hasSinglePages,
        )
        when {
            // The front cover takes the right-page name and the back cover the left-page name,
            // both shown in the single centered label.
            isFrontCover -> binding.centerPageName.text = rightPageName
            data.isBackCover() -> binding.centerPageName.text = leftPageName
            else -> {
                binding.leftPageName.text = leftPageName
                binding.rightPageName.text = rightPageName
            }
        }
    }

    /**
     * Parcelable so it can be stored in the fragment arguments bundle and restored with the
     * fragment.
     */
    @Parcelize
    class Args(
        val position: Int,
        val page: PhotobookConfigurationPage,
        val displayConfig: PhotobookDisplayConfig,
    ) : Parcelable
}
