/*
 * Sets up the product adviser screen: the toolbar, two vertical lists (answer actions and result
 * products), navigation-bar inset padding, and then the view-model observer. Tapping an action
 * records it as an answer. It then stores either the next question or a resolved result in the
 * view model's saved state. Tapping a result's start button opens the image picker, preconfigured
 * with that product. Every setup step reads the fragment's binding at the moment it is called.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.ui.view.util.titleView
import de.sellato.myposterapp.core.ui.view.util.upButton
import de.sellato.myposterapp.datatransfer.ConfiguratorArgs
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.productinfo.databinding.ProductAdviserFragmentBinding
import java.util.Locale

class ProductAdviserFragmentSetup(
    private val fragment: ProductAdviserFragment,
    private val viewModel: ProductAdviserViewModel,
    private val viewModelObserver: ProductAdviserViewModelObserver,
    private val productAdviserActionsAdapter: ProductAdviserActionsAdapter,
    private val productAdviserResultsAdapter: ProductAdviserResultsAdapter
) {

    /**
     * Sets the app bar title from the translation key, then hides the toolbar's title view. It
     * also tints the up button and the status bar foreground, and shows the fragment's background
     * drawable.
     */
    private fun setupAppBar() = fragment.requireToolbar().apply {
        fragment.setupAppBarLayout(title = fragment.translations["assistant.result.headline"])
        titleView?.visibility = View.GONE
        upButton?.setTint(context.getColor(R.color.blue_dark))
        binding.appBarLayout.setStatusBarForegroundColor(context.getColor(R.color.blue_pale_grayish))
        binding.background.setImageDrawable(fragment.backgroundImageDrawable)
    }

    private fun setupActionRecyclerView() =
        binding.actionRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = productAdviserActionsAdapter
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.one, LinearLayoutManager.VERTICAL))
            // With no item animator, adapter updates replace rows without change animations.
            itemAnimator = null
            // The listener is registered here, so action taps reach onActionButtonClicked only
            // after this setup has run.
            productAdviserActionsAdapter.clickListener = ::onActionButtonClicked
        }

    /**
     * Tracks the tap with an event named after the current question's type (a type "size" gives
     * "assistant_stepSize"), then appends the action to the answers. A targetId leads to another
     * question; otherwise a resultTargetId leads to a result. With neither, only the answer is
     * recorded.
     */
    private fun onActionButtonClicked(action: ProductAdviser.Action) {
        fragment.tracking.tools.event(
            "assistant_step" + viewModel.question.value.type.capitalize(Locale.ROOT),
            mapOf("option" to action.type)
        )
        viewModel.answers += action

        if (action.targetId != null) {
            // first throws NoSuchElementException when no question has this id, so every targetId
            // must exist in the adviser's questions.
            val question = viewModel.productAdviser.questions.first { it.id == action.targetId }
            viewModel.savedStateHandle["KEY_QUESTION"] = question
        } else if (action.resultTargetId != null) {
            val result = viewModel.productAdviser.results.first { it.id == action.resultTargetId }
            // Each configured product is resolved against the loaded products. An unknown material
            // type fails with IllegalStateException, and an unknown option type fails with
            // NoSuchElementException.
            val products = result.products.map { configuration ->
                val material = viewModel.products.findMaterial(configuration.materialType)
                    ?: error("The result product must have an existing material type.")

                val option = material.options.first { it.type == configuration.optionType }
                // Frame type and mat stay null when the configuration names no frame type, or when
                // the found frame has no entry of the requested type.
                val frame = configuration.frameType?.let { viewModel.products.findFrameForFrameType(it) }

                val frameType = frame?.frameTypes
                    ?.firstOrNull { frameType -> frameType.type == configuration.frameType }

                val mat = frame?.mats
                    ?.firstOrNull { mat -> mat.type == configuration.matType }
                // A missing mat size becomes 0.
                val matSize = configuration.matSize ?: 0

                ProductAdviserResultProduct(
                    material,
                    option,
                    frameType,
                    mat,
                    matSize,
                    null
                )
            }

            // Only the result id and the resolved products are stored, under KEY_RESULT.
            viewModel.savedStateHandle["KEY_RESULT"] = ProductAdviserResult(result.id, products)
        }
    }

    private fun setupResultRecyclerView() =
        binding.resultRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = productAdviserResultsAdapter
            // Results get spacing between items, plus extra space after the last item.
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, LinearLayoutManager.VERTICAL))
            addItemDecoration(
                EndSpacingDecoration(
                    context,
                    R.dimen.two,
                    LinearLayoutManager.VERTICAL
                )
            )
            itemAnimator = null
            productAdviserResultsAdapter.startButtonClickListener = ::onResultStartButtonClicked
        }

    /**
     * If there is no current result, or the position is outside its product list, the tap is
     * ignored with no tracking and no navigation.
     */
    private fun onResultStartButtonClicked(position: Int) {
        viewModel.result.value?.products
            ?.getOrNull(position)
            ?.let { resultData ->
                fragment.tracking.tools.event(
                    "assistant_resultActionButton",
                    mapOf("position" to position, "productType" to resultData.trackingName)
                )
                // The config event depends only on whether a frame type was resolved: without one,
                // the event is "start_foto_config".
                val type = if (resultData.frameType == null) "start_foto_config" else "start_frame_config"
                fragment.tracking.tools.event(type, mapOf("entrance_point" to "product_adviser"))

                // The picker opens in configurator mode with the result's material, option, frame
                // type, mat and mat size preselected; nullable fields pass through as null.
                val configuration =
                    ImagePickerMode.Configurator(
                        ConfiguratorArgs(
                            preSelectedMaterialType = resultData.material.type,
                            preSelectedOptionType = resultData.option.type,
                            preSelectedFrameTypeType = resultData.frameType?.type,
                            preSelectedMatType = resultData.mat?.type,
                            preSelectedMatSize = resultData.matSize
                        )
                    )

                fragment.navigate(NavGraphDirections.actionToImagePickerFragment(ImagePickerArgsData(configuration, false, 1)))
            }
    }

    private fun setupNavigationBarInsetPadding() {
        binding.actionRecyclerView.applyNavBarInsetPadding()
        binding.resultRecyclerView.applyNavBarInsetPadding()
    }

    /**
     * Both lists have their adapters, decorations and click listeners before the observer starts
     * observing.
     */
    fun run() {
        setupAppBar()
        setupActionRecyclerView()
        setupResultRecyclerView()
        setupNavigationBarInsetPadding()
        viewModelObserver.observe()
    }

    /**
     * The binding is read through the fragment on every access rather than stored, so it always
     * reflects the fragment's current binding.
     */
    private val binding: ProductAdviserFragmentBinding get() = fragment.binding
}
