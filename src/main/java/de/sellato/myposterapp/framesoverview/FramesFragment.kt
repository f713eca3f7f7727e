/*
 * Shows a grid of frame types with colour and style filters, lets the user pick one, and hands the
 * chosen type back to the previous screen. Adapter callbacks turn taps into FramesStore actions,
 * and the state consumer is subscribed to store.state for the view's lifetime. The grid is built
 * only once the root view has a width, because the column count is derived from it. Long-clicks
 * and the info button open a product info dialog over a flattened list of all frame types. The
 * index that dialog returns is mapped back through the same flattening to select a frame.
 */
package de.sellato.myposterapp.framesoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.databinding.FramesFragmentBinding
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialog
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.FramesResult
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.order.model.Product
import javax.inject.Inject

@AndroidEntryPoint
class FramesFragment : Hilt_FramesFragment<FramesFragmentBinding>() {
	companion object {
		private const val REQ_PRODUCT_INFO_DIALOG = 1
	}

	@Inject
	lateinit var imagePaths: ImagePaths

	@Inject
	lateinit var moduleFactory: FramesModuleFactory

	/**
	 * Lazy, so the injected factory is first used after Hilt has filled it in; the module receives
	 * this fragment.
	 */
	private val module by lazy { moduleFactory.create(this) }

	/**
	 * Both getters read through the single lazily created module, so adapter and consumer always
	 * come from the same instance.
	 */
	private val framesOverviewAdapter: FramesOverviewAdapter
		get() = module.framesOverviewAdapter

	private val stateConsumer: FramesStateConsumer
		get() = module.stateConsumer

	private val store by viewModels<FramesStore>()

	override val showBottomNavigation: Boolean
		get() = false

	override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FramesFragmentBinding =
		FramesFragmentBinding.inflate(inflater, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupAppBarLayout(title = translations["configurator.frame.overview"])
		setupRecyclerView()
		setupConfirmButton()
		// Binding to viewLifecycleOwner ties the subscription to the view, not to the fragment.
		stateConsumer.subscribeTo(viewLifecycleOwner, store.state)
	}

	private fun setupRecyclerView() = with(requireView()) {
		// A width is only reliable once the view is laid out with no layout pending; otherwise
		// initialisation waits for the next layout change.
		if (isLaidOut && !isLayoutRequested) {
			initializeRecyclerView(this)
		} else {
			addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(
					view: View?,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int
				) {
					// Removing the listener first makes initialisation run once, so later layout
					// passes add no second layout manager or decoration.
					removeOnLayoutChangeListener(this)
					initializeRecyclerView(this@with)
				}
			})
		}
	}

	private fun initializeRecyclerView(view: View) = with(binding.recyclerView) {
		val itemSpacing = resources.getDimensionPixelSize(R.dimen.two)
		// Integer division drops partial columns: width 1080, spacing 8 and item size 200 give
		// (1080 - 16) / 208 = 5 columns.
		val spanCount = (view.width - 2 * itemSpacing) / (resources.getDimensionPixelSize(R.dimen.sushi_item_size) + itemSpacing)

		val gridLayoutManager = GridLayoutManager(requireContext(), spanCount).apply {
			spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
				// view types 1 and 3 span the whole row
				override fun getSpanSize(position: Int): Int = when (framesOverviewAdapter.getItemViewType(position)) {
					1, 3 -> spanCount
					else -> 1
				}
			}
		}
		layoutManager = gridLayoutManager
		setHasFixedSize(true)
		setEnableChangeAnimations()
		adapter = framesOverviewAdapter
		// The decoration shares the span lookup so full-row items get matching spacing; view type
		// 3 gets no edge spacing.
		addItemDecoration(
			GridItemSpacingDecoration(
				spans = spanCount,
				space = itemSpacing,
				edge = true,
				spanSizeLookup = gridLayoutManager.spanSizeLookup,
				edgeSpacingExcludedViewTypes = setOf(3),
			)
		)
		applyNavBarInsetPadding()

		framesOverviewAdapter.apply {
			itemClickListener = { frameType ->
				store.dispatch(FramesStore.Action.FrameTypeSelected(frameType))
			}
			// The action is dispatched before navigateToProductInfoDialog reads store.currentState
			// for its starting index.
			itemLongClickListener = { frameType ->
				store.dispatch(FramesStore.Action.FrameTypeLongClicked(frameType))
				navigateToProductInfoDialog()
			}
			infoDialogButtonClickListener = {
				navigateToProductInfoDialog()
			}
			removeFiltersButtonClickListener = {
				store.dispatch(FramesStore.Action.RemoveFiltersButtonClicked)
			}
			colorFilterClickListener = { color ->
				store.dispatch(FramesStore.Action.ColorFilterSelected(color))
			}
			styleFilterClickListener = { style ->
				store.dispatch(FramesStore.Action.StyleFilterSelected(style))
			}
			// The tracking event fires only on expanding, not collapsing; option "A" marks the
			// colour box and "B" the style box.
			colorFilterBoxToggledListener = { isExpanded ->
				if (isExpanded) {
					tracking.tools.event("configurator_allFramesFilter", mapOf("option" to "A"))
				}
			}
			styleFilterBoxToggledListener = { isExpanded ->
				if (isExpanded) {
					tracking.tools.event("configurator_allFramesFilter", mapOf("option" to "B"))
				}
			}
		}
	}

	private fun setupConfirmButton() {
		binding.confirmFrameButton.setOnClickListener {
			// When nothing is selected, the result carries a null type.
			val selectedFrameType = store.currentState.selectedFrameType

			setResult(ResultCode.SUCCESS, FramesResult(selectedFrameType?.type))
			findNavController().popBackStack()
		}

		binding.confirmFrameButton.applyNavBarInsetMargin()
	}

	override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
		when {
			requestCode == REQ_PRODUCT_INFO_DIALOG && result is ProductInfoDialog.Result -> {
				val allFrames = store.currentState.frames
				// Frames are flattened in the same order as in navigateToProductInfoDialog, so the
				// dialog's selectedIndex refers to the same frame type.
				val allFrameTypes = mutableListOf<FrameType>().apply {
					for (frame in allFrames) {
						addAll(frame.frameTypes)
					}
				}

				// getOrNull ignores an index outside the current list, for example after the
				// frames have changed.
				allFrameTypes.getOrNull(result.selectedIndex)?.let {
					store.dispatch(FramesStore.Action.FrameTypeSelected(it))
				}
			}
			else -> super.onNavigationResult(requestCode, resultCode, result)
		}
	}

	internal fun navigateToProductInfoDialog() {
		val state = store.currentState

		val allFrames = state.frames
		val allFrameTypes = mutableListOf<FrameType>().apply {
			for (frame in allFrames) {
				addAll(frame.frameTypes)
			}
		}
		// The index falls back to 0 when nothing is selected or nothing matches. With frames [x,
		// y] and [z] and z selected, the index is 2.
		val frameTypeIndex = allFrameTypes.indexOfFirstOrElse(0) { frameType -> frameType.type == state.selectedFrameType?.type }

		// Builds one dialog item per frame type; production time and express availability are
		// computed against the currently selected option.
		val items = allFrameTypes.map {
			ProductInfoDialogArgsData.Item(
				title = translations.name(it),
				description = translations["option.information.${it.type}"],
				imageUrl = imagePaths.productInfoMaxSize(it.type),
				shippingInfo = ProductInfoDialogArgsData.ShippingInfo(
					productionTime = Product.calculateProductionTime(state.selectedOption, it),
					isExpressShippingAvailable = Product.isExpressAvailable(state.selectedOption, it),
					isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee
				)
			)
		}

		val directions = NavGraphDirections.actionToProductInfoDialog(
			ProductInfoDialogArgsData(frameTypeIndex, items, isWideImage = true)
		)
		// The request code routes the dialog's result back to onNavigationResult.
		navigateWithResult(directions, REQ_PRODUCT_INFO_DIALOG)
	}
}
