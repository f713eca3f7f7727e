/*
 * Wires the collage editor's views, adapters and controllers to the event handler, drag handler
 * and store, and starts the background jobs the editor needs. CollageFragment constructs it, and
 * run performs every setup step once the fragment's binding exists. User input flows from
 * listeners into CollageStore actions or CollageEventHandler methods, often with a tracking event.
 * Coroutines restore the initial images from preselection or the saved draft, and autosave the
 * draft on a repeating timer. removeClickListeners undoes the click and controller wiring made in
 * setClickListeners.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.os.Bundle
import android.widget.SeekBar

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollageFragmentSetup(
    private val fragment: CollageFragment,
    private val eventHandler: CollageEventHandler,
    private val dragHandler: CollageTileDragHandler,
    private val layoutAdapter: CollageLayoutAdapter,
    private val formatGroupAdapter: CollageFormatGroupAdapter,
    private val backgroundColorSelectorAdapter: ColorSelectorAdapter,
    private val draftStorage: ProductDraftStorage,
    private val settingsStorage: SettingsStorage,
    private val store: CollageStore
) {

    /**
     * Set once the initial images have been handed to persistImages; later runs of the launched
     * block skip the restore.
     */
    private var hasPersistedInitialImages = false

    /**
     * Must run after the fragment's binding, args, controllers and translations are available,
     * since every step dereferences them. Icon switchers are assigned to the fragment here, so
     * code that uses doneToDelete or formatGroupIconSwitcher needs run to have finished first.
     */
    fun run(savedInstanceState: Bundle?) {
        setupToolbar()
        setupButtonsBar()
        setupLayoutInsets()
        initSeekbars()
        initSelectors()
        setupIconSwitchers()
        setTranslations()

        setClickListeners()

        // Besides its click listener, the done button accepts tile drops, which dragHandler
        // handles.
        with(fragment.binding) {
            moveModeDoneButton.setOnDragListener(dragHandler::onDragTileToDoneButton)
        }

        // Reads the store value now, before the coroutine is suspended on IO.
        val preselectedImages = store.preselectedImages.value
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Waits for the stored draft off the main thread, so the decision below sees the saved
            // collage rather than a pending result.
            val storedCollage = withContext(Dispatchers.IO) { draftStorage.getCollageConfiguration() }
            // Restores images only on a fresh start with something to restore. Example: no
            // preselected images, a stored draft and a null savedInstanceState means the draft's
            // images are persisted. After a configuration change savedInstanceState is non-null,
            // so nothing is persisted.
            if ((preselectedImages.isNotEmpty() || storedCollage != null) && !hasPersistedInitialImages && savedInstanceState == null) {
                hasPersistedInitialImages = true
                eventHandler.persistImages(
                    preselectedImages.ifEmpty {
                        storedCollage?.tiles?.mapNotNull { it.image } ?: emptyList()
                    }
                )
            }
        }
        // Uses the fragment's own lifecycle scope rather than the view's, so this call is tied to
        // the fragment, not to its view.
        fragment.lifecycleScope.launch {
            settingsStorage.setConfiguratorStarted()
        }
        autosaveDraft()
    }

    /**
     * Each run waits AUTOSAVE_INTERVAL, saves if the fragment reports unsaved changes, then calls
     * itself to launch the next round. Every round is launched in the view lifecycle scope, so the
     * loop stops when the view is destroyed and starts again with the next run call.
     */
    private fun autosaveDraft() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)
            if (fragment.shouldPersistDraft()) fragment.persistDraft()
            autosaveDraft()
        }
    }

    private fun initSeekbars() {
        with(fragment.binding.bottomSheet.fillSettingsContainer) {
            outerMarginSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags dispatch an action; progress set in code does not dispatch
                    // anything.
                    if (fromUser) {
                        eventHandler.store.dispatch(CollageStore.Action.OuterMarginSelected(progress))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            // Same pattern as the outer margin seekbar, but it dispatches the inner margin action.
            innerMarginSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        eventHandler.store.dispatch(CollageStore.Action.InnerMarginSelected(progress))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    /**
     * Sets up three horizontal selector lists in the bottom sheet, each with item spacing and
     * extra end spacing, and routes their item clicks to the event handler.
     */
    private fun initSelectors() {
        with(fragment.binding.bottomSheet.layoutsContainer.layoutsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Declares that content changes don't change the RecyclerView's own size, so it can
            // skip relayout of itself on adapter updates.
            setHasFixedSize(true)
            adapter = layoutAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0))
            // Adds spacing after the last item only (Position.END); the background colour list
            // below uses BOTH.
            addItemDecoration(
                EndSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0, EndSpacingDecoration.Position.END, 1)
            )
        }
        // Layout selection goes to the event handler, not straight to the store.
        layoutAdapter.clickListener = eventHandler::layoutClicked

        with(fragment.binding.bottomSheet.layoutsContainer.formatGroupsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = formatGroupAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0))
            addItemDecoration(
                EndSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0, EndSpacingDecoration.Position.END, 1)
            )
        }
        formatGroupAdapter.onClickListener = eventHandler::formatGroupClicked

        // Unlike the two lists above, this one calls setEnableChangeAnimations after its
        // decorations; the shown calls don't depend on each other's order.
        with(fragment.binding.bottomSheet.fillSettingsContainer.backgroundColorRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = backgroundColorSelectorAdapter
            addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0))
            addItemDecoration(
                EndSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.two), 0, EndSpacingDecoration.Position.BOTH, 1)
            )
            setEnableChangeAnimations()
        }
        // Default and custom colours have separate callbacks.
        backgroundColorSelectorAdapter.defaultColorClickListener = eventHandler::defaultBackgroundColorClicked
        backgroundColorSelectorAdapter.customColorClickListener = eventHandler::customBackgroundColorClicked
    }

    private fun setTranslations() {
        with(fragment) {
            // Texts come from the fragment's translations by key, not from string resources.
            binding.toolbar.title = translations.get("configurator.collage.title")
            binding.moveModeTitleView.text = translations.get("configurator.collage.move")
        }
    }

    private fun setupToolbar() {
        fragment.setupAppBarLayout {
            setBackgroundColor(fragment.color)
        }

        // When the screen was opened to return a result, the navigation icon becomes a clear icon.
        if (fragment.args.data.returnResult) {
            fragment.requireToolbar().setNavigationIcon(
                R.drawable.ic_clear_white_24dp
            )
        }
    }

    private fun setupButtonsBar() {
        // The buttons bar and the app bar share fragment.color.
        fragment.binding.buttonsBar.rootView.setBackgroundColor(fragment.color)
    }

    private fun setupIconSwitchers() {
        fragment.doneToDelete = IconSwitcher(
            fragment.binding.moveModeDoneButton,
            R.drawable.asl_done_delete
        )
        fragment.formatGroupIconSwitcher = IconSwitcher(
            fragment.binding.bottomSheet.layoutsContainer.formatGroupsButton,
            R.drawable.asl_format_groups_layouts
        )
    }

    private fun setupLayoutInsets() {
        with(fragment.binding.buttonsBar.rootView) {
            // Captures the layout's bottom padding once, so each inset pass adds the inset to the
            // original value instead of stacking. Example: padding 16 and a bottom inset of 48
            // give 64 on every dispatch, never 112.
            val padding = paddingBottom
            doOnApplyInsets { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    padding + bottomInset
                )
                // Keep the bottom sheet content clear of the buttons bar once its final height is known
                doOnNextLayout { view ->
                    fragment.binding.bottomSheet.root.updatePadding(bottom = view.height)
                }
            }
        }
    }

    /**
     * Every click listener and controller callback set here is cleared again by
     * removeClickListeners. Seekbar, adapter and drag listeners are set elsewhere.
     */
    internal fun setClickListeners() {
        with(fragment.binding) {
            moveModeCancelButton.setOnClickListener {
                eventHandler.store.dispatch(CollageStore.Action.MoveModeCancelButtonClicked)
                // Cancel and done both send collage_moveImages, told apart by the option value
                // "false" or "true".
                eventHandler.tracking.tools.event("collage_moveImages", mapOf("option" to "false"))
            }
            moveModeDoneButton.setOnClickListener {
                eventHandler.store.dispatch(CollageStore.Action.MoveModeDoneButtonClicked)
                eventHandler.tracking.tools.event("collage_moveImages", mapOf("option" to "true"))
            }
            editTextModeCancelButton.setOnClickListener {
                eventHandler.store.dispatch(CollageStore.Action.EditTextModeCancelButtonClicked)
            }
            // Done in text edit mode goes through the event handler rather than dispatching a
            // store action directly.
            editTextModeDoneButton.setOnClickListener { eventHandler.editTextModeDone() }

            previousButton.setOnClickListener {
                eventHandler.store.dispatch(CollageStore.Action.EditTextModePreviousButtonClicked)
            }
            nextButton.setOnClickListener {
                eventHandler.store.dispatch(CollageStore.Action.EditTextModeNextButtonClicked)
            }

            with(fragment.binding.buttonsBar) {
                rotateButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.RotateButtonClicked)
                    eventHandler.tracking.tools.event("collage_rotate", null)
                }

                layoutsButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.LayoutsButtonClicked)
                    eventHandler.tracking.tools.event("collage_gridSelected", null)
                }

                fillSettingsButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.FillSettingsButtonClicked)
                }

                textButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.TextButtonClicked)
                    eventHandler.tracking.tools.event("collage_newText", null)
                }
            }

            with(fragment.binding.bottomSheet) {
                // The container and the button inside it dispatch the same action, so a tap on
                // either has the same effect.
                layoutsContainer.formatGroupsButtonContainer.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.FormatGroupsButtonClicked)
                }
                layoutsContainer.formatGroupsButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.FormatGroupsButtonClicked)
                }
                // As with the format groups button, the container and the inner link button both
                // dispatch LinkMarginsButtonClicked and log the same tracking event.
                fillSettingsContainer.linkSpaceButtonContainer.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.LinkMarginsButtonClicked)
                    eventHandler.tracking.tools.event("collage_marginButton", null)
                }
                fillSettingsContainer.linkSpaceButton.setOnClickListener {
                    eventHandler.store.dispatch(CollageStore.Action.LinkMarginsButtonClicked)
                    eventHandler.tracking.tools.event("collage_marginButton", null)
                }
            }
            // Tile clicks go to the event handler, and tile drag events go to the drag handler.
            with(fragment.gridController) {
                tileClickedListener = eventHandler::tileClicked
                tileDraggedListener = dragHandler::tileDragged
                tileDragEndedListener = dragHandler::tileDragEnded
            }

            // Every text interaction is forwarded to the event handler.
            with(fragment.textsController) {
                textClickedListener = eventHandler::textClicked
                deleteClickedListener = eventHandler::textDeleteClicked
                editClickedListener = eventHandler::textEditClicked
                textDragStartedListener = eventHandler::textDragStarted
                textDragEndedListener = eventHandler::textDragEnded
            }
        }
    }

    /**
     * Removes the click listeners and controller callbacks set in setClickListeners, so views and
     * controllers no longer call into the handlers. Seekbar change listeners, adapter listeners
     * and the done button's drag listener are left as they are.
     */
    fun removeClickListeners() {
        with(fragment.binding) {
            moveModeCancelButton.setOnClickListener(null)
            moveModeDoneButton.setOnClickListener(null)
            editTextModeCancelButton.setOnClickListener(null)
            editTextModeDoneButton.setOnClickListener(null)
            previousButton.setOnClickListener(null)
            nextButton.setOnClickListener(null)
            with(buttonsBar) {
                rotateButton.setOnClickListener(null)
                layoutsButton.setOnClickListener(null)
                fillSettingsButton.setOnClickListener(null)
                textButton.setOnClickListener(null)
            }
            with(bottomSheet) {
                layoutsContainer.formatGroupsButtonContainer.setOnClickListener(null)
                layoutsContainer.formatGroupsButton.setOnClickListener(null)
                fillSettingsContainer.linkSpaceButton.setOnClickListener(null)
                fillSettingsContainer.linkSpaceButtonContainer.setOnClickListener(null)
            }
        }
        // Nulling the controller callbacks stops grid and text gestures from reaching the
        // handlers.
        with(fragment.gridController) {
            tileClickedListener = null
            tileDraggedListener = null
            tileDragEndedListener = null
        }
        with(fragment.textsController) {
            textClickedListener = null
            deleteClickedListener = null
            editClickedListener = null
            textDragStartedListener = null
            textDragEndedListener = null
        }
    }
}
