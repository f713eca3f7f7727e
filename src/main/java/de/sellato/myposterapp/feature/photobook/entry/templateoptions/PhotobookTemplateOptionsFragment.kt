/*
 * Shows a list of template options for a photobook and, when the start button is pressed, opens
 * the configurator with the chosen option's page count. A module is built once from an injected
 * factory, and it supplies the list adapter, a state consumer and the store. Because all three
 * come from that one instance, they share the same store. Taps on list items go to the store as
 * OptionSelected actions. The consumer is subscribed to the store's state, and a loading-error
 * event from the store opens an error dialog. The start button reads the store's current selection
 * and passes the incoming arguments on to the configurator.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOptionsFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class PhotobookTemplateOptionsFragment :
    Hilt_PhotobookTemplateOptionsFragment<PhotobookTemplateOptionsFragmentBinding>() {

    @Inject
    lateinit var moduleFactory: PhotobookTemplateOptionsModuleFactory

    private val args: PhotobookTemplateOptionsFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on first access, then reused for tracking in onStart, for
     * the start event and for navigation.
     */
    private val argsData: PhotobookTemplateOptionsFragmentArgsData by lazy { args.data }
    /**
     * Created lazily on first use, so the adapter, consumer and store getters below all resolve to
     * this single module instance.
     */
    private val module by lazy { moduleFactory.create(this) }

    private val densitySelectionAdapter: PhotobookTemplateOptionsAdapter
        get() = module.templateOptionsAdapter

    private val photobookTemplateOptionsStateConsumer: PhotobookTemplateOptionsStateConsumer
        get() = module.stateConsumer

    private val store: PhotobookTemplateOptionsStore
        get() = module.store

    override val screenName: String
        get() = getString(R.string.screen_photobook_density_selection)

    override val showBottomNavigation: Boolean
        get() = false

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this screen records the user flow again.
        tracking.tools.userFlow(screenName, argsData.entryType.trackingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.applyNavBarInsetMargin()
        // Keep the list content clear of the start button and the system bars
        binding.constraintLayout.doOnApplyInsets { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // The bottom padding is the button height plus the bottom system-bar inset. For
            // example, a 48px button and a 24px inset give 72px of padding.
            view.updatePadding(bottom = binding.button.height + bottomInset)
        }
        setupAppBarLayout(translations.get("photobookLook.headline"))

        setupRecyclerView()
        binding.infoTextView.text = translations.get("photobookLook.infoText")
        binding.button.text = translations.get("photobookLook.startButton")
        binding.button.setOnClickListener { startButtonClicked() }
        // "option" is "true" only when more than one option was passed in: three options give
        // "true", one gives "false".
        tracking.tools.event(
            "photobook_lookStart",
            mapOf(
                "option" to (argsData.options.size > 1).toString(),
                "image_count" to argsData.imageCount
            )
        )

        // Both subscriptions are bound to the view lifecycle, so they stop when the view is
        // destroyed rather than when the fragment is.
        photobookTemplateOptionsStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        store.events.handle(viewLifecycleOwner) { event: PhotobookTemplateOptionsStore.Event ->
            if (event == PhotobookTemplateOptionsStore.Event.PhotobookDataLoadingError) {
                showPhotobookDataLoadingErrorDialog(this@PhotobookTemplateOptionsFragment)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = densitySelectionAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.spacing_selector_item, 1))
            addItemDecoration(EndSpacingDecoration(context, R.dimen.spacing_selector_item, 1))

            // The adapter only reports clicks. The selected position is kept in the store, which
            // the start button later reads.
            densitySelectionAdapter.itemClickListener = { clickedItem ->
                store.dispatch(PhotobookTemplateOptionsStore.Action.OptionSelected(clickedItem))
            }
        }
    }

    private fun startButtonClicked() {
        tracking.tools.event(
            "photobook_lookSelection",
            mapOf(
                "option" to when (store.currentState.selectedPosition) {
                    0 -> "A"
                    1 -> "B"
                    else -> "C"
                }
            )
        )
        navigate(
            PhotobookTemplateOptionsFragmentDirections.actionPhotobookTemplateOptionsFragmentToPhotobookConfiguratorFragment(
                PhotobookConfiguratorFragmentArgsData(
                    photobookId = argsData.photobookId,
                    templateId = argsData.templateId,
                    pageCount = store.currentState.options[store.currentState.selectedPosition].pageCount,
                    coverImagesObjectKey = argsData.coverImagesObjectKey,
                    pageImagesObjectKey = argsData.pageImagesObjectKey,
                    uuid = argsData.uuid,
                    dateStarted = argsData.dateStarted,
                    refinementType = argsData.refinementType,
                    entryType = argsData.entryType
                )
            )
        )
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): PhotobookTemplateOptionsFragmentBinding {
        // attachToParent is false because the fragment's view is attached to the container by the
        // fragment system, not here.
        return PhotobookTemplateOptionsFragmentBinding.inflate(layoutInflater, container, false)
    }
}
