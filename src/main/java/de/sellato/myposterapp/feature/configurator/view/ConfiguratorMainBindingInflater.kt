/*
 * Inflates the configurator main layout and turns its view tree into a typed binding made of three
 * nested bindings (frame mode, image mode, preview) plus the top-level views. Each nested
 * container is looked up first, and only then are its children searched, so each lookup stays
 * within that container's subtree. Lookups run strictly in order, and the first missing view
 * aborts the whole load with an exception naming its resource, so a partly filled binding is never
 * returned. The fragment setup supplies only the parent container used during inflation.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFrameModeBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorImageModeBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorMainBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorPreviewBinding

/**
 * Inflates the configurator main layout and binds all of its views,
 * failing on the first required view that is missing.
 */
internal class ConfiguratorMainBindingInflater(
        private val inflater: LayoutInflater,
        private val setup: ConfiguratorFragmentSetup
) {
    /**
     * Each call inflates a new, separate view tree, so calling it twice yields two independent
     * bindings. The casts of the container roots throw ClassCastException if the layout's root
     * types change, even when every ID is present.
     */
    fun load(): ConfiguratorMainBinding {
        // With attachToRoot set to false, the container is used only to resolve the root's layout
        // params, and the inflated view is not added to it here.
        val binding = inflater.inflate(R.layout.configurator_main, setup.fragment.binding.container, false)
        // findChildViewById searches the children of the given view rather than the view itself.
        // Because missingView returns Nothing, the Elvis branch never yields a value, which keeps
        // every local non-null.
        val arButton: MaterialButton = ViewBindings.findChildViewById(binding, R.id.arButton)
                ?: missingView(binding, R.id.arButton)
        val contentContainer: FrameLayout = ViewBindings.findChildViewById(binding, R.id.contentContainer)
                ?: missingView(binding, R.id.contentContainer)
        // This is kept as a plain View so its children can be searched before it is cast to
        // LinearLayout when the frame-mode binding is built.
        val frameModeContainer: View = ViewBindings.findChildViewById(binding, R.id.frameModeContainer)
                ?: missingView(binding, R.id.frameModeContainer)

        // Searching under frameModeContainer instead of the main root keeps these lookups inside
        // the frame-mode subtree, so they do not pick up views with the same ID elsewhere in the
        // layout.
        val frameFormatButton: ConstraintLayout = ViewBindings.findChildViewById(frameModeContainer, R.id.frameFormatButton)
                ?: missingView(frameModeContainer, R.id.frameFormatButton)
        // Icons are required in the layout but not kept in the binding
        ViewBindings.findChildViewById<ImageView>(frameModeContainer, R.id.frameFormatIcon)
                ?: missingView(frameModeContainer, R.id.frameFormatIcon)
        val frameFormatLabel: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.frameFormatLabel)
                ?: missingView(frameModeContainer, R.id.frameFormatLabel)
        val frameFormatSelection: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.frameFormatSelection)
                ?: missingView(frameModeContainer, R.id.frameFormatSelection)
        val frameInfoDialogButton: MaterialButton = ViewBindings.findChildViewById(frameModeContainer, R.id.frameInfoDialogButton)
                ?: missingView(frameModeContainer, R.id.frameInfoDialogButton)
        val frameSelectorTitle: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.frameSelectorTitle)
                ?: missingView(frameModeContainer, R.id.frameSelectorTitle)
        val frameTabLayout: TabLayout = ViewBindings.findChildViewById(frameModeContainer, R.id.frameTabLayout)
                ?: missingView(frameModeContainer, R.id.frameTabLayout)
        val frameTypeRecyclerView: SellatoRecyclerView = ViewBindings.findChildViewById(frameModeContainer, R.id.frameTypeRecyclerView)
                ?: missingView(frameModeContainer, R.id.frameTypeRecyclerView)
        val framesOverviewButton: MaterialButton = ViewBindings.findChildViewById(frameModeContainer, R.id.framesOverviewButton)
                ?: missingView(frameModeContainer, R.id.framesOverviewButton)
        val matButton: ConstraintLayout = ViewBindings.findChildViewById(frameModeContainer, R.id.matButton)
                ?: missingView(frameModeContainer, R.id.matButton)
        ViewBindings.findChildViewById<ImageView>(frameModeContainer, R.id.matIcon)
                ?: missingView(frameModeContainer, R.id.matIcon)
        val matLabel: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.matLabel)
                ?: missingView(frameModeContainer, R.id.matLabel)
        val matSelection: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.matSelection)
                ?: missingView(frameModeContainer, R.id.matSelection)
        val optionButton: ConstraintLayout = ViewBindings.findChildViewById(frameModeContainer, R.id.optionButton)
                ?: missingView(frameModeContainer, R.id.optionButton)
        ViewBindings.findChildViewById<ImageView>(frameModeContainer, R.id.optionIcon)
                ?: missingView(frameModeContainer, R.id.optionIcon)
        val optionLabel: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.optionLabel)
                ?: missingView(frameModeContainer, R.id.optionLabel)
        val optionSelection: TextView = ViewBindings.findChildViewById(frameModeContainer, R.id.optionSelection)
                ?: missingView(frameModeContainer, R.id.optionSelection)
        // Arguments are passed by position, so their order must follow the constructor's
        // parameters. The three icon views checked above are not passed in.
        val frameModeBinding = ConfiguratorFrameModeBinding(
                frameModeContainer as LinearLayout,
                frameFormatButton,
                frameFormatLabel,
                frameFormatSelection,
                frameInfoDialogButton,
                frameSelectorTitle,
                frameTabLayout,
                frameTypeRecyclerView,
                framesOverviewButton,
                matButton,
                matLabel,
                matSelection,
                optionButton,
                optionLabel,
                optionSelection)

        // The pager indicator sits directly under the main root, outside both mode containers, so
        // it is searched from the binding root.
        val framePreviewTabs: IndefinitePagerIndicator = ViewBindings.findChildViewById(binding, R.id.framePreviewTabs)
                ?: missingView(binding, R.id.framePreviewTabs)
        // Like the frame-mode container, this is typed as View for the child lookups and cast only
        // when its binding is built.
        val imageModeContainer: View = ViewBindings.findChildViewById(binding, R.id.imageModeContainer)
                ?: missingView(binding, R.id.imageModeContainer)

        // The image-mode children are scoped to imageModeContainer in the same way, so the ID
        // lookups resolve inside the image-mode subtree.
        val imageFormatButton: ConstraintLayout = ViewBindings.findChildViewById(imageModeContainer, R.id.imageFormatButton)
                ?: missingView(imageModeContainer, R.id.imageFormatButton)
        ViewBindings.findChildViewById<ImageView>(imageModeContainer, R.id.imageFormatIcon)
                ?: missingView(imageModeContainer, R.id.imageFormatIcon)
        val imageFormatLabel: TextView = ViewBindings.findChildViewById(imageModeContainer, R.id.imageFormatLabel)
                ?: missingView(imageModeContainer, R.id.imageFormatLabel)
        val imageFormatSelection: TextView = ViewBindings.findChildViewById(imageModeContainer, R.id.imageFormatSelection)
                ?: missingView(imageModeContainer, R.id.imageFormatSelection)
        val materialInfoDialogButton: MaterialButton = ViewBindings.findChildViewById(imageModeContainer, R.id.materialInfoDialogButton)
                ?: missingView(imageModeContainer, R.id.materialInfoDialogButton)
        // Unlike the frame-mode rows, this section keeps a LinearLayout holding the option list
        // alongside its recycler view and title.
        val optionContainer: LinearLayout = ViewBindings.findChildViewById(imageModeContainer, R.id.optionContainer)
                ?: missingView(imageModeContainer, R.id.optionContainer)
        val optionRecyclerView: SellatoRecyclerView = ViewBindings.findChildViewById(imageModeContainer, R.id.optionRecyclerView)
                ?: missingView(imageModeContainer, R.id.optionRecyclerView)
        val optionSelectorTitle: TextView = ViewBindings.findChildViewById(imageModeContainer, R.id.optionSelectorTitle)
                ?: missingView(imageModeContainer, R.id.optionSelectorTitle)
        // Positional arguments again, with imageFormatIcon verified above but left out of the
        // binding.
        val imageModeBinding = ConfiguratorImageModeBinding(
                imageModeContainer as LinearLayout,
                imageFormatButton,
                imageFormatLabel,
                imageFormatSelection,
                materialInfoDialogButton,
                optionContainer,
                optionRecyclerView,
                optionSelectorTitle)

        // The offline hint is a direct child of the main root, outside the three containers.
        val offlineHint: TextView = ViewBindings.findChildViewById(binding, R.id.offlineHint)
                ?: missingView(binding, R.id.offlineHint)
        // The preview container is cast to ConstraintLayout, not LinearLayout, when its binding is
        // built.
        val previewContainer: View = ViewBindings.findChildViewById(binding, R.id.previewContainer)
                ?: missingView(binding, R.id.previewContainer)

        val editorButton: ImageView = ViewBindings.findChildViewById(previewContainer, R.id.editorButton)
                ?: missingView(previewContainer, R.id.editorButton)
        val framePreviewViewPager: ViewPager2 = ViewBindings.findChildViewById(previewContainer, R.id.framePreviewViewPager)
                ?: missingView(previewContainer, R.id.framePreviewViewPager)
        val previewImage: ImageView = ViewBindings.findChildViewById(previewContainer, R.id.previewImage)
                ?: missingView(previewContainer, R.id.previewImage)
        val previewProgressBar: CircularProgressIndicator = ViewBindings.findChildViewById(previewContainer, R.id.previewProgressBar)
                ?: missingView(previewContainer, R.id.previewProgressBar)
        val previewToast: ConstraintLayout = ViewBindings.findChildViewById(previewContainer, R.id.previewToast)
                ?: missingView(previewContainer, R.id.previewToast)
        // Unlike the mode icons above, toastIcon is passed into the preview binding.
        val toastIcon: ImageView = ViewBindings.findChildViewById(previewContainer, R.id.toastIcon)
                ?: missingView(previewContainer, R.id.toastIcon)
        val toastMessage: TextView = ViewBindings.findChildViewById(previewContainer, R.id.toastMessage)
                ?: missingView(previewContainer, R.id.toastMessage)
        val previewBinding = ConfiguratorPreviewBinding(
                previewContainer as ConstraintLayout,
                editorButton,
                framePreviewViewPager,
                previewImage,
                previewProgressBar,
                previewToast,
                toastIcon,
                toastMessage)

        // The same inflated view is passed twice: first cast to NestedScrollView, and as the final
        // argument uncast.
        return ConfiguratorMainBinding(
                binding as NestedScrollView,
                arButton,
                contentContainer,
                frameModeBinding,
                framePreviewTabs,
                imageModeBinding,
                offlineHint,
                previewBinding,
                binding)
    }

    /**
     * The Nothing return type lets every lookup use this in an Elvis expression. getResourceName
     * turns the numeric ID into the full resource name, for example package:id/arButton, and
     * throws Resources.NotFoundException instead if the ID is not a valid resource.
     */
    private fun missingView(parent: View, id: Int): Nothing {
        val resourceName = parent.resources.getResourceName(id)
        // Throwing here ends load at the first missing view, so any lookups after it never run.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
