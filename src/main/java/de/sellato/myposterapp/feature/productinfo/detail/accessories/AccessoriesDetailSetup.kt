package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.core.util.Translations

/**
 * Bundles the fragment, store and helpers that each listener class reaches through.
 */
class AccessoriesDetailSetup(
    val fragment: AccessoriesDetailFragment,
    val args: AccessoriesDetailFragmentArgs,
    val eventHandler: AccessoriesDetailEventHandler,
    val store: AccessoriesDetailStore,
    val stateConsumer: AccessoriesDetailStateConsumer,
    val accessoriesDetailAdapter: AccessoriesDetailAdapter,
    val translations: Translations
)
