/*
 * Wires the collage screen's objects together for one fragment, building each one on first access
 * through lazy delegates, so declaration order does not matter. The store comes from the
 * fragment's view-model scope. The event handler, drag handler and two state consumers get that
 * store, while the setup object gets the fragment's own store property. The two
 * constructor-supplied adapters and the lazily made layout adapter are single instances, passed
 * both to the setup object and to the state consumers. Nothing is built until a property is read.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageBottomSheetStateConsumer
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageEditTextModeStateConsumer
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageEventHandler
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFillSettingsStateConsumer
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFormatGroupAdapter
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentSetup
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageLayoutAdapter
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageLayoutsStateConsumer
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageMainStateConsumer
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageTileDragHandler

class CollageModule(
    fragment: CollageFragment,
    translations: Translations,
    initialDataManager: InitialDataManager,
    typefaceLoader: TypefaceLoader,
    imageStorage: ImageStorage,
    dataTransferHolder: DataTransferHolder,
    settingsStorage: SettingsStorage,
    productDraftStorage: ProductDraftStorage,
    collageStorage: CollageStorage,
    val collageFormatGroupAdapter: CollageFormatGroupAdapter,
    val backgroundColorSelectorAdapter: ColorSelectorAdapter,
) {
    /**
     * Reading this first also creates the event handler, drag handler and layout adapter, and
     * through that adapter the renderer. So it needs an attached fragment.
     */
    val collageSetup by lazy {
        CollageFragmentSetup(
            fragment,
            collageEventHandler,
            collageDragHandler,
            collageLayoutAdapter,
            collageFormatGroupAdapter,
            backgroundColorSelectorAdapter,
            productDraftStorage,
            settingsStorage,
            fragment.store,
        )
    }

    /**
     * Shares the store with the drag handler and two of the state consumers, so events and drags
     * act on the same store those consumers receive.
     */
    val collageEventHandler by lazy {
        CollageEventHandler(
            fragment,
            collageStore,
            collageRouter,
            collageStorage,
            productDraftStorage,
            imageStorage,
            dataTransferHolder,
            fragment.tracking,
        )
    }

    val collageDragHandler by lazy {
        CollageTileDragHandler(
            fragment = fragment,
            store = collageStore,
        )
    }

    /**
     * Private; only the event handler receives it.
     */
    private val collageRouter by lazy {
        CollageRouter(
            fragment,
            dataTransferHolder,
        )
    }

    /**
     * requireContext() runs on first access and throws if the fragment is not attached at that
     * moment.
     */
    private val collageRenderer by lazy {
        CollageRenderer(
            fragment.requireContext(),
            typefaceLoader,
            imageStorage,
        )
    }

    /**
     * The viewModels() delegate is itself lazy and keeps the store in the fragment's
     * ViewModelStore, so it outlives configuration changes. It is resolved only when first read.
     */
    val collageStore: CollageStore by fragment.viewModels()

    /**
     * One instance, passed to both the setup object and the layouts consumer.
     */
    private val collageLayoutAdapter by lazy {
        CollageLayoutAdapter(collageRenderer)
    }

    val collageMainStateConsumer by lazy {
        CollageMainStateConsumer(fragment)
    }

    /**
     * Takes the setup object, so reading this builds the whole setup graph as well.
     */
    val collageBottomSheetStateConsumer by lazy {
        CollageBottomSheetStateConsumer(
            fragment,
            collageSetup,
            backgroundColorSelectorAdapter,
        )
    }

    val collageLayoutsStateConsumer by lazy {
        CollageLayoutsStateConsumer(
            fragment,
            collageLayoutAdapter,
            collageFormatGroupAdapter,
        )
    }

    /**
     * Shares backgroundColorSelectorAdapter with the setup object and the bottom sheet consumer.
     */
    val collageFillSettingsStateConsumer by lazy {
        CollageFillSettingsStateConsumer(
            fragment,
            collageStore,
            backgroundColorSelectorAdapter,
            initialDataManager,
            translations,
        )
    }

    val collageEditTextModeStateConsumer by lazy {
        CollageEditTextModeStateConsumer(fragment, collageStore, initialDataManager)
    }
}
