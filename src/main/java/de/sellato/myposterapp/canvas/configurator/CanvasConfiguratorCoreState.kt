/*
 * Holds the canvas configurator's screen state as one immutable value: the selected page and
 * element, which bottom sheet and filters are active, the loaded layouts, cliparts and backgrounds
 * with their categories, and flags for drag, persist, cart, login and account-save work, plus
 * image upload progress. Changes are made by copying with new values.
 */
package de.sellato.myposterapp.canvas.configurator

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.canvas.model.CanvasLayout
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, so each property's type
 * must be one it can write. Constructing with no arguments gives the start state: nothing
 * selected, unused images shown, all cliparts and template backgrounds, and zero upload progress.
 */
@Parcelize
data class CanvasConfiguratorCoreState(
    val selectedPageId: Long? = null,

    val selectedElementId: Long? = null,

    val isRefinementTypeSelectionEnabled: Boolean = false,

    val detailBottomSheetMode: CanvasDetailBottomSheetMode? = null,

    val imagePoolFilterMode: CanvasImagePoolFilterMode = CanvasImagePoolFilterMode.UnusedImages,

    val layouts: List<CanvasLayout> = listOf(),

    val cliparts: List<CanvasClipartInfo> = listOf(),

    val clipartCategories: List<String> = listOf(),

    val selectedClipartsFilter: CanvasAssetFilter = CanvasAssetFilter.All,

    val backgrounds: List<CanvasBackgroundItem> = listOf(),

    val backgroundCategories: List<String> = listOf(),

    val selectedBackgroundsFilter: CanvasAssetFilter = CanvasAssetFilter.Template,

    val selectedPageInitialImageInstanceIds: Set<String> = setOf(),

    val isImageDragOngoing: Boolean = false,

    val areImagesPersisted: Boolean = false,

    val isAddToCartOngoing: Boolean = false,

    val isUserLoggedIn: Boolean = false,

    val isSaveToAccountOngoing: Boolean = false,

    val saveToAccountTimestamp: Long? = null,

    val isAutoSavingToAccount: Boolean = false,

    val imageUploadProgress: Int = 0
) : Parcelable
