/*
 * Wires up the product detail screen once its view exists, with `run` as the single entry point
 * that delegates to the owning fragment. It optionally attaches a hidden bottom sheet, applies
 * system bar insets to the toolbar, gradient, content container and sheet, then commits the
 * content fragment. Gallery, scroll, video and start button setup wait until the content
 * fragment's view is created. Scroll and app bar listeners keep the start button's visibility and
 * position in sync, and toggle the video button.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.getRecyclerView
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailFragmentBinding
import kotlin.math.abs

class ProductDetailFragmentSetup(private val fragment: ProductDetailFragment) {

    val binding: ProductDetailFragmentBinding get() = fragment.binding

    fun run() {
        if (fragment.contentFragment.hasBottomSheet) {
            createBottomSheet()
        }

        // Read once, outside the listener, so each inset pass adds the top inset to the original
        // height instead of to an already enlarged one.
        val toolbarGradientHeight = binding.toolbarGradient.layoutParams.height
        fragment.requireView().doOnApplyInsets { _, windowInsets ->
            val systemWindowInsets = windowInsets.getInsets(systemBars())
            val systemWindowInsetBottom = systemWindowInsets.bottom
            // Stored on the fragment so its other methods can read the bottom inset.
            fragment.systemWindowInsetBottom = systemWindowInsetBottom
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMargins(top = systemWindowInsets.top)
            }
            binding.toolbarGradient.updateLayoutParams {
                height = toolbarGradientHeight + systemWindowInsets.top
            }
            binding.contentFragmentContainer.updatePadding(bottom = systemWindowInsetBottom)
            // Same condition as at the start of run, so the sheet is padded only when
            // createBottomSheet has set it up.
            if (fragment.contentFragment.hasBottomSheet) {
                fragment.requireBottomSheet().bottomSheet.updatePadding(bottom = systemWindowInsetBottom)
            }
        }

        setupContentFragment()
        fragment.setupAppBarLayout()
        fragment.trackViewItem()
    }

    private fun createBottomSheet(): View {
        val bottomSheet = fragment.requireBottomSheet()
        val root = bottomSheet.rootView
        // The sheet starts hidden; with skipCollapsed set, hiding from expanded goes straight to
        // hidden without a collapsed stop.
        fragment.bottomSheetBehavior = BottomSheetBehavior<ConstraintLayout>().apply {
            isHideable = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        // This cast requires the sheet's root to be a direct child of a CoordinatorLayout;
        // otherwise the behavior would not be attached.
        root.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            behavior = fragment.bottomSheetBehavior
        }
        return root
    }

    private fun setupContentFragment() {
        fragment.childFragmentManager.commit {
            replace(R.id.contentFragmentContainer, fragment.contentFragment, TAG_CONTENT_FRAGMENT)
        }

        // The commit above is not applied immediately, so steps that need the content fragment's
        // view are deferred until it exists, bound to the parent's view lifecycle.
        fragment.contentFragment.doOnViewCreated(fragment.viewLifecycleOwner) {
            setupGallery()
            setupScrollView()
            setupVideo()

            fragment.binding.startFab.setOnClickListener { onStartClicked() }
            fragment.binding.badge.visibility = if (fragment.contentFragment.hasBadge) VISIBLE else GONE
        }
    }

    private fun setupGallery() = with(binding.gallery) {
        offscreenPageLimit = 1
        getRecyclerView()?.setEnableChangeAnimations()
        // With no image names the gallery is left untouched; otherwise it is filled starting at
        // index 0.
        fragment.contentFragment.galleryImageNames?.let {
            fragment.updateGallery(it, 0)
        }
    }

    private fun setupScrollView() {
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (fragment.hasView) {
                fragment.updateStartFabVisibility()
                fragment.updateStartFabPosition()
            }
        })

        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (fragment.hasView) {
                fragment.appBarOffset = verticalOffset
                fragment.updateStartFabPosition()
                // verticalOffset is zero or negative, so the button shows only while the app bar
                // is not fully collapsed. For example, with totalScrollRange 600, an offset of
                // -200 keeps it visible, while -600 hides it.
                val videoAvailable = fragment.videosAvailable && abs(verticalOffset) < appBarLayout.totalScrollRange
                binding.videoButton.toggle(videoAvailable)
                fragment.updateStartFabVisibility()
            }
        }
    }

    private fun setupVideo() {
        binding.videoButton.text = fragment.translations["common.videoButton"]
        binding.videoButton.setOnClickListener {
            val videoIds = fragment.productTile.context?.youtubeVideoIds
            // A missing context or an empty ID list does nothing: no activity is started and no
            // event is tracked.
            if (!videoIds.isNullOrEmpty()) {
                val args = ProductDetailVideoActivityArgs(videoIds)
                val intent = Intent(fragment.requireContext(), ProductDetailVideoActivity::class.java).apply {
                    // The extra is keyed by the args class name, so the receiving activity must
                    // read it with that same key.
                    putExtra(ProductDetailVideoActivityArgs::class.java.name, args)
                }
                fragment.startActivity(intent)
                fragment.tracking.tools.event("detail_playVideo", mapOf("option" to fragment.productTile.id))
            }
        }
    }

    private companion object {
        private const val TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT"
    }
}
