/*
 * Renders each CalendarConfiguratorState into the calendar configurator fragment's views: the
 * toolbar, the month navigation, the page carousel, the refinement swatches, the cart button, the
 * detail bottom sheet, the loading overlays and a save-progress snackbar. consume compares the new
 * state with the previous one. Layout transitions, replacing the bottom sheet fragment and scroll
 * compensation therefore run only when page selection or bottom sheet mode changes, while the rest
 * is reapplied on every call. Detail fragments created here send user events back to the store as
 * actions, and every later call pushes fresh data into whichever one is hosted. Page lists are
 * submitted after a layout pass, and the callback hands off to renderSnapHelper to snap to the
 * selected page.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.content.res.ColorStateList
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasBackgroundsFragment
import de.sellato.myposterapp.core.canvas.CanvasClipartsFragment
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragView
import de.sellato.myposterapp.core.canvas.CanvasImagePoolFragment
import de.sellato.myposterapp.core.canvas.CanvasPagesDetailAdapter
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.CircleMaskingFrameLayout
import de.sellato.myposterapp.core.ui.view.util.getActionMenuView
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.core.util.submitList
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Holds no view references of its own; every view is reached through fragment.binding on each
 * call, so consume must run only while the fragment's view exists.
 */
class CalendarConfiguratorStateConsumer(
  val fragment: CalendarConfiguratorFragment,
  val store: CalendarConfiguratorStore,
  val monthsNavigationAdapter: CalendarMonthsNavigationAdapter,
  val pagesAdapter: CalendarPagesAdapter,
  val translations: Translations,
  val priceFormatter: PriceFormatter
) : StateConsumer<CalendarConfiguratorState>() {

  /**
   * Reused across calls but cloned from the live layout before each edit, so constraints from an
   * earlier call do not carry over.
   */
  val constraintSet = ConstraintSet()
  /**
   * Null means this consumer shows no progress snackbar; it is reset to null on dismissal so the
   * next progress value creates a new one.
   */
  var saveToAccountSnackbar: WeakReference<Snackbar>? = null
  var scrollToPageId: Int? = null

  /**
   * previousState is null on the first render, so every "changed" check below treats the first
   * call as a change.
   */
  override fun consume(state: CalendarConfiguratorState, previousState: CalendarConfiguratorState?) {
    val toolbar = fragment.view?.findViewById<Toolbar>(R.id.toolbar)
    val configurator = state.configuration
    if (configurator != null) {
      // The subtitle is set only when both configuration and price exist; otherwise the toolbar
      // keeps its old subtitle. With amount 1 it is "size | price", and with amount 3 it is "size
      // | 3-text | price", using the translated separator.
      state.price?.let { price ->
        val subtitle = configurator.run {
          buildList {
            add(translations.get("calendar.size.${product.formatType}"))
            if (amount > 1) {
              add(translations.get("configurator.calendar.productAmount").replace("[NUMBER]", amount.toString()))
            }
            add(priceFormatter.format(price.current))
          }.joinToString(" ${translations.get("common.verticalSeparator")} ")
        }
        toolbar?.subtitle = subtitle
      }
    }

    val coreState = state.coreState

    // Runs on the first render and whenever shouldShowSaveToAccountButton flips. The progress bar
    // visibility inside is computed only at those moments.
    if (previousState == null || state.shouldShowSaveToAccountButton != previousState.shouldShowSaveToAccountButton) {
      with(fragment.binding.toolbarProgressBar) {
        visibility = if (coreState.isAddToCartOngoing || state.isSaveToAccountOngoing) View.VISIBLE else View.GONE
      }

      // Hides or shows the whole action menu view, not a single item; nothing happens if the
      // toolbar has no menu view.
      fragment.requireToolbar().getActionMenuView()?.apply {
        visibility = if (state.shouldShowSaveToAccountButton) View.VISIBLE else View.GONE
      }
    }

    val selectedPage = state.selectedPage
    val selectedPagePosition = state.selectedPagePosition

    val viewLifecycleOwner = fragment.viewLifecycleOwner

    // Pages with month 0 or less get no navigation entry. Once the list is applied, the callback
    // scrolls the navigation to selectedPagePosition.
    monthsNavigationAdapter.submitList(
      viewLifecycleOwner,
      configurator?.pages.orEmpty().mapNotNull {
        if (it.month > 0) {
          CalendarMonthsNavigationAdapter.Item(
            month = it.month,
            isActive = selectedPage != null && it.month == selectedPage.month
          )
        } else {
          null
        }
      }
    ) {
      fragment.binding.monthsNavigationRecyclerView.scrollToPosition(selectedPagePosition)
    }

    // The carousel items and the edit-mode layout are built only in the LOADED state; in other
    // states the adapter keeps whatever it last received.
    if (state.loadingState == CalendarConfiguratorState.LoadingState.LOADED) {
      val pages = configurator?.pages
      val adapterPageItems: List<CalendarPagesAdapter.Item>? = if (configurator != null && pages != null) {
        // Pages whose month comes before startMonth roll into the next year. For example, with
        // startMonth 7 and year Y, month 3 gets Y+1 and month 9 gets Y.
        pages.map { page ->
          CalendarPagesAdapter.Item.Page(
            pageBaseData = CanvasPagesDetailAdapter.PageBaseData(
              isSelected = coreState.selectedPageId != null && page.id == coreState.selectedPageId,
              isOtherPageSelected = coreState.selectedPageId != null && page.id != coreState.selectedPageId,
              isImageDragOngoing = coreState.isImageDragOngoing,
              selectedElementId = coreState.selectedElementId
            ),
            product = configurator.product,
            mountingType = configurator.mounting.type,
            page = page,
            year = configurator.year + if (page.month < configurator.startMonth) 1 else 0,
            pageCount = pages.size
          )
        }
      } else {
        null
      }
      val adapterItems: List<CalendarPagesAdapter.Item> = if (configurator != null && adapterPageItems != null) {
        val itemsWithStartDateButton = adapterPageItems +
          CalendarPagesAdapter.Item.StartDateButton(
            configurator.year,
            !state.isPageSelected(),
            configurator.startMonth
          )
        // The final order is footer, then pages, then the start date button. renderSnapHelper
        // relies on the footer sitting at position 0.
        listOf(
          CalendarPagesAdapter.Item.Footer(
            configuration = configurator,
            now = Date().time,
            price = state.price,
            isUserLoggedIn = coreState.isUserLoggedIn,
            saveToAccountTimestamp = coreState.saveToAccountTimestamp,
            isSaveToAccountOngoing = state.isSaveToAccountOngoing
          )
        ) + itemsWithStartDateButton
      } else {
        emptyList()
      }

      // Captured now because the submit callbacks run later, after a layout pass.
      val previousSelectedPageId = previousState?.coreState?.selectedPageId

      // Taken when selection toggles, except on a first render with nothing selected. In that case
      // the bottom sheet relayouts first, so submitting after that layout makes the carousel
      // measure against the final sheet size.
      if ((previousState == null || state.isPageSelected() != previousState.isPageSelected()) &&
        (state.isPageSelected() || previousState != null)
      ) {
        // wait for the bottom sheet to change its layout before the pages are submitted
        fragment.binding.bottomSheet.doOnNextLayout {
          pagesAdapter.submitList(adapterItems) {
            renderSnapHelper(state, previousSelectedPageId)
          }
        }
      } else {
        fragment.binding.recyclerView.doOnLayouted {
          pagesAdapter.submitList(adapterItems) {
            renderSnapHelper(state, previousSelectedPageId)
          }
        }
      }

      // The edit-mode tools slide with the carousel. When a page is selected, their top is pinned
      // to the parent top. Otherwise their bottom is pinned to the parent top, which places them
      // above the visible area.
      if (previousState == null || state.isPageSelected() != previousState.isPageSelected()) {
        with(fragment.binding.constraintLayout) {
          val transition = AutoTransition().apply {
            setDuration(300L)
            setInterpolator(FastOutSlowInInterpolator())
            addTarget(R.id.editModeToolsContainer)
            addTarget(R.id.recyclerView)
          }
          // beginDelayedTransition must come before applyTo so that the constraint change is
          // animated; only the two target views animate.
          TransitionManager.beginDelayedTransition(fragment.binding.constraintLayout, transition)
          with(constraintSet) {
            clone(fragment.binding.constraintLayout)
            // Both vertical anchors are cleared first so the old anchor does not compete with the
            // new one.
            clear(R.id.editModeToolsContainer, ConstraintSet.TOP)
            clear(R.id.editModeToolsContainer, ConstraintSet.BOTTOM)
            val connectionBottom = ConstraintSet.BOTTOM
            if (state.isPageSelected()) {
              val connectionTop = ConstraintSet.TOP
              connect(R.id.editModeToolsContainer, connectionTop, ConstraintSet.PARENT_ID, connectionTop)
            } else {
              // moves the edit mode tools above the top of the parent
              connect(R.id.editModeToolsContainer, connectionBottom, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }
            applyTo(fragment.binding.constraintLayout)
          }
        }
      }
    }

    // The container is set GONE on every call, before the swatch visibility below is applied.
    with(fragment.binding.refinementTypeContainer) {
      visibility = View.GONE
    }

    with(fragment.binding.refinementTypeContainer) {
      val transition = AutoTransition().apply {
        setDuration(200L)
        setInterpolator(FastOutSlowInInterpolator())
      }
      TransitionManager.beginDelayedTransition(fragment.binding.refinementTypeContainer, transition)
    }

    // A null type stands for the swatch without refinement; it is selected when the configuration
    // has no refinement type.
    with(fragment.binding.refinementOhne) {
      renderRefinementType(state, this, null)
    }

    with(fragment.binding.refinementGold) {
      renderRefinementType(state, this, RefinementType.GOLD)
    }

    with(fragment.binding.refinementRosegold) {
      renderRefinementType(state, this, RefinementType.ROSEGOLD)
    }

    with(fragment.binding.refinementSilber) {
      renderRefinementType(state, this, RefinementType.SILBER)
    }

    // Position 0 allows only downward drag and the last page only upward. Because 0 is checked
    // first, a single page (lastIndex 0) gets DOWN. With 13 pages, position 12 gives UP and
    // position 5 gives BOTH.
    with(fragment.binding) {
      scrollDragView.setDragDirections(
        when (state.selectedPagePosition) {
          0 -> {
            CanvasConfiguratorScrollDragView.DragDirections.DOWN
          }
          state.pages?.lastIndex ?: 0 -> {
            CanvasConfiguratorScrollDragView.DragDirections.UP
          }
          else -> {
            CanvasConfiguratorScrollDragView.DragDirections.BOTH
          }
        }
      )
      scrollDragView.toggle(coreState.isImageDragOngoing)
    }

    with(fragment.binding) {
      addToCartButton.visibility = if (state.loadingState == CalendarConfiguratorState.LoadingState.LOADED) {
        View.VISIBLE
      } else {
        View.GONE
      }

      val isVisible = addToCartButton.visibility == View.VISIBLE
      val areImagesPersisted = coreState.areImagesPersisted
      // Loading shows only while the button is visible and either an add-to-cart call is running
      // or images are not yet persisted. The label is emptied so the progress bar sits on a blank
      // button.
      val isLoading = isVisible && (coreState.isAddToCartOngoing || !areImagesPersisted)

      addToCartProgressBar.isVisible = isLoading

      addToCartButton.text = when {
        isLoading -> ""
        state.isEditMode() -> translations.get("common.changes")
        else -> translations.get("common.cart")
      }

      // Until images are persisted, the button ignores clicks and is tinted gray instead of green.
      addToCartButton.isClickable = areImagesPersisted
      val backgroundTintColor = if (areImagesPersisted) R.color.green else R.color.gray_light
      addToCartButton.backgroundTintList = ColorStateList.valueOf(
        addToCartButton.context.getColor(backgroundTintColor)
      )
    }

    // Fragments are rebuilt only when selection toggles or the sheet mode changes, so ordinary
    // state updates do not recreate them. The container height is read before replacement to
    // measure how much it grows or shrinks.
    if (previousState == null || state.isPageSelected() != previousState.isPageSelected() || coreState.detailBottomSheetMode != previousState.coreState.detailBottomSheetMode) {
      val bottomSheetHeight = fragment.binding.bottomSheetContainer.height

      // With no page selected, there is no content, and the currently hosted fragment is removed
      // below.
      val detailContentFragment: Fragment? = if (state.isPageSelected()) {
        when (coreState.detailBottomSheetMode) {
          CanvasDetailBottomSheetMode.DESIGNS -> {
            CalendarDesignsFragment().apply {
              setDoneButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.DesignsDoneButtonClicked) }
              setResetButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.DesignsResetButtonClicked) }
              setDesignSelectedListener { store.dispatch(CalendarConfiguratorStore.Action.DesignSelected(it)) }
            }
          }
          CanvasDetailBottomSheetMode.IMAGE_POOL -> {
            CanvasImagePoolFragment().apply {
              setUnusedImagesButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.UnusedImagesButtonClicked) }
              setUsedImagesButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.UsedImagesButtonClicked) }
              setDoneButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.ImagePoolDoneButtonClicked) }
              setImagePickerPageResultListener { }
              setImageDroppedOnImagePoolListener { store.dispatch(CalendarConfiguratorStore.Action.ImageDroppedOnImagePool(it)) }
              setImagePoolImageClickedListener { store.dispatch(CalendarConfiguratorStore.Action.ImagePoolImageClicked(it)) }
              setImagePoolImageRemoveButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.ImagePoolImageRemoveButtonClicked(it)) }
              setImageDragStartedListener { store.dispatch(CalendarConfiguratorStore.Action.ImageDragStarted(it)) }
              setAddImageButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.AddImageButtonClicked) }
            }
          }
          CanvasDetailBottomSheetMode.CLIPARTS -> {
            CanvasClipartsFragment().apply {
              setDoneButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.ClipartsDoneButtonClicked) }
              setClipartCategorySelectedListener { store.dispatch(CalendarConfiguratorStore.Action.ClipartCategorySelected(it)) }
              setNewClipartSelectedListener { store.dispatch(CalendarConfiguratorStore.Action.NewClipartSelected(it)) }
            }
          }
          CanvasDetailBottomSheetMode.BACKGROUNDS -> {
            CanvasBackgroundsFragment().apply {
              setDoneButtonClickedListener { store.dispatch(CalendarConfiguratorStore.Action.BackgroundsDoneButtonClicked) }
              setBackgroundCategorySelectedListener { store.dispatch(CalendarConfiguratorStore.Action.BackgroundCategorySelected(it)) }
              setBackgroundSelectedListener { store.dispatch(CalendarConfiguratorStore.Action.BackgroundSelected(it)) }
            }
          }
        }
      } else {
        null
      }

      if (detailContentFragment != null) {
        // commitNow runs the replacement synchronously, so the getFragment lookup further down in
        // this same call finds the new fragment and can pass it data right away. allowStateLoss
        // lets the commit go through after state has been saved.
        fragment.childFragmentManager.commitNow(allowStateLoss = true) {
          replace(R.id.bottomSheetContainer, detailContentFragment, null)
        }
      } else {
        // Removal uses a regular, non-immediate commit, and only when a fragment is actually
        // hosted.
        fragment.binding.bottomSheetContainer.getFragment<Fragment>()?.let {
          fragment.childFragmentManager.commit(allowStateLoss = true) {
            remove(it)
          }
        }
      }

      // Tab highlight follows the sheet mode; the image pool label is marked together with its
      // tab.
      with(fragment.binding) {
        val isImagePoolBottomSheetMode = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.IMAGE_POOL
        templatesTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.DESIGNS
        imagePoolTab.isSelected = isImagePoolBottomSheetMode
        imagePoolTabLabel.isSelected = isImagePoolBottomSheetMode
        clipartsTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.CLIPARTS
        backgroundsTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.BACKGROUNDS
      }

      // Both old and new states have a page selected, so this branch is reached by a mode switch
      // inside an open sheet. If the container grows from 400 to 520 px, the carousel scrolls by
      // 120 to keep the page in place.
      if (state.isPageSelected() && previousState != null && previousState.isPageSelected()) {
        // compensate the height change of the replaced bottom sheet content
        fragment.binding.bottomSheet.doOnNextLayout {
          fragment.binding.recyclerView.scrollBy(0, fragment.binding.bottomSheetContainer.height - bottomSheetHeight)
        }
      }
    }

    // The sheet state is reapplied on every call, expanded with a selected page and hidden
    // otherwise.
    fragment.bottomSheetBehavior?.state = if (state.isPageSelected()) {
      BottomSheetBehavior.STATE_EXPANDED
    } else {
      BottomSheetBehavior.STATE_HIDDEN
    }

    with(fragment.binding.imagePoolTabLabel) {
      // The label shows the unused image count and is hidden when that list is null or empty.
      visibility = if (configurator?.unusedImages.isNullOrEmpty()) View.GONE else View.VISIBLE
      text = configurator?.unusedImages?.size.toString()
    }

    // The safe casts pick the setData matching the hosted fragment's type; the other casts yield
    // null and do nothing.
    val bottomSheetFragment: Fragment? = fragment.binding.bottomSheetContainer.getFragment<Fragment>()
    if (configurator != null) {
      with(bottomSheetFragment) {
        with(this as? CalendarDesignsFragment) {
          this?.setData(
            selectedPage = state.selectedPage,
            designs = state.designsForSelectedPage.sortedBy { it.position },
            selectedLayout = configurator.selectedLayouts?.let { layouts ->
              state.selectedPage?.let { layouts[it.id] }
            }
          )
        }
        with(this as? CanvasImagePoolFragment) {
          this?.setData(
            imagePoolFilterMode = coreState.imagePoolFilterMode,
            configuration = configurator
          )
        }
        with(this as? CanvasClipartsFragment) {
          this?.setData(
            cliparts = coreState.cliparts,
            clipartCategories = coreState.clipartCategories,
            selectedClipartCategory = coreState.selectedClipartCategory
          )
        }
        // pageRatio falls back to 1.0 when there is no selected page or no canvas.
        with(this as? CanvasBackgroundsFragment) {
          this?.setData(
            backgrounds = coreState.backgrounds,
            backgroundCategories = coreState.backgroundCategories,
            pageBackgroundId = state.selectedPage?.canvas?.background?.id,
            selectedBackgroundCategory = coreState.selectedBackgroundCategory,
            designId = configurator.designId,
            pageRatio = state.selectedPage?.canvas?.let { canvas ->
              (canvas.width / canvas.height).toDouble()
            } ?: 1.0,
            productRatio = null
          )
        }
      }
    }

    // The progress overlay covers initial loading and SAVING, but the headline appears only during
    // initial loading.
    val isInitialLoading = state.loadingState in listOf(
      CalendarConfiguratorState.LoadingState.INITIAL,
      CalendarConfiguratorState.LoadingState.LOADING
    )
    val isLoaded = state.loadingState == CalendarConfiguratorState.LoadingState.LOADED
    val isSaveToAccountLoading = state.loadingState == CalendarConfiguratorState.LoadingState.SAVING

    fragment.binding.constraintLayout.isVisible = isLoaded
    fragment.binding.bottomSheet.isVisible = isLoaded
    fragment.binding.progressContainer.isVisible = isInitialLoading || isSaveToAccountLoading
    fragment.binding.progressHeadline.isVisible = isInitialLoading

    val previousSaveToAccountProgress = previousState?.coreState?.saveToAccountProgress
    val saveToAccountProgress = coreState.saveToAccountProgress

    // Re-evaluated when save progress or the selected page changes. The snackbar appears only for
    // manual saves with no page selected. Selecting a page therefore dismisses it, and deselecting
    // shows it again if progress is still set.
    if (saveToAccountProgress != previousSaveToAccountProgress || coreState.selectedPageId != previousState?.coreState?.selectedPageId) {
      // The "[PERCENT]" placeholder is replaced with the raw progress value.
      if (saveToAccountProgress != null && !coreState.isAutoSavingToAccount && !state.isPageSelected()) {
        val message = translations.get("configurator.calendar.saveTextProcessing")
          .replace("[PERCENT]", saveToAccountProgress.toString())
        if (saveToAccountSnackbar == null) {
          saveToAccountSnackbar = WeakReference(
            Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_INDEFINITE).apply {
              show()
            }
          )
        } else {
          // Later updates rewrite the message of the existing snackbar in place through the first
          // child of its view, instead of showing a new one.
          saveToAccountSnackbar?.get()?.let { snackbar ->
            (snackbar.view.getChildAt(0) as SnackbarContentLayout).messageView.text = message
          }
        }
      } else {
        // When progress ends, auto-save runs or a page is selected, the snackbar is dismissed and
        // the reference cleared.
        saveToAccountSnackbar?.get()?.dismiss()
        saveToAccountSnackbar = null
      }
    }
  }

  /**
   * Called after the carousel list is applied. When a page is newly selected or a different page
   * is chosen, it snaps to that page, enables snapping and gives haptic feedback. Otherwise it
   * only keeps snapping enabled while a page is selected.
   */
  private fun renderSnapHelper(state: CalendarConfiguratorState, previousSelectedPageId: Int?) {
    val coreState = state.coreState
    if (state.isPageSelected() && coreState.selectedPageId != previousSelectedPageId) {
      // the footer is the first adapter item, so the pages start at position 1
      val position = state.configuration?.pages.orEmpty().indexOfFirst { it.id == coreState.selectedPageId } + 1
      fragment.snapHelper.snapToPosition(position)
      fragment.snapHelper.isEnabled = true
      fragment.binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      return
    }
    fragment.snapHelper.isEnabled = state.isPageSelected()
  }

  /**
   * The swatch counts as selected when its type equals the configuration's refinement type.
   * Outside refinement selection mode, only the selected swatch stays visible.
   */
  private fun renderRefinementType(state: CalendarConfiguratorState, view: CircleMaskingFrameLayout, type: RefinementType?) {
    with(view) {
      isSelected = state.configuration?.refinementType == type
      visibility = if (state.coreState.isRefinementTypeSelectionEnabled || isSelected) View.VISIBLE else View.GONE
    }
  }
}
