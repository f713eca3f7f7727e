/*
 * Connects the photobox screen's views, list adapters and info dialog to the store and the event
 * handler once the fragment's view exists. run() goes through the setup steps in a fixed order,
 * then subscribes the state consumer to the store for the view lifecycle and starts the price
 * request. User input reaches the store in two ways: some listeners dispatch store actions
 * directly, others call event-handler methods. Prices go from the interactor into the store as a
 * PricesResponse action, and a failed request is retried after a delay. Every view lookup uses
 * requireView, so run must only be called after the fragment's view has been created.
 */
package de.sellato.myposterapp.feature.photobox

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.animation.RaiseBehavior
import de.sellato.myposterapp.core.util.bindInt
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetMargin
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import de.sellato.myposterapp.feature.photobox.view.PhotoboxAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxDesignAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFormatAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment
import de.sellato.myposterapp.feature.photobox.view.PhotoboxGridLayoutManager
import de.sellato.myposterapp.feature.photobox.view.PhotoboxItemSpacingDecoration
import de.sellato.myposterapp.feature.photobox.view.PhotoboxMaterialAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxQuantityAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxStateConsumer

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer

import java.util.concurrent.TimeUnit

/**
 * Holds every collaborator the screen needs and has no state of its own beyond the span count and
 * lookup. Its only public entry point is run, with getPrices also visible inside the module.
 */
class PhotoboxFragmentSetup(
    private val fragment: PhotoboxFragment,
    private val store: PhotoboxStore,
    private val consumer: PhotoboxStateConsumer,
    private val eventHandler: PhotoboxEventHandler,
    private val infoDialog: PhotoboxDesignInfoDialog,
    private val photoboxAdapter: PhotoboxAdapter,
    private val designAdapter: PhotoboxDesignAdapter,
    private val formatAdapter: PhotoboxFormatAdapter,
    private val quantityAdapter: PhotoboxQuantityAdapter,
    private val materialAdapter: PhotoboxMaterialAdapter,
    private val priceInteractor: PhotoboxPriceInteractor,
    private val settingsStorage: SettingsStorage
) {
    /**
     * Column count comes from the photobox_columns integer resource through the fragment. Any
     * value above 1 switches the list into grid mode.
     */
    private val spanCount by fragment.bindInt(R.integer.photobox_columns)

    /**
     * Defers span sizes to the adapter with the current column count. With 3 columns, an item for
     * which the adapter returns 3 fills a whole row, and one that returns 1 takes a single cell.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = photoboxAdapter.getSpanSize(position, spanCount)
    }

    /**
     * The store subscription runs after the views, adapters and listeners are set up, so the state
     * the consumer renders lands in views that are already configured. Prices are requested only
     * after that subscription exists.
     */
    fun run() {
        setupAppBar()
        setTranslations()
        initRecyclerView()
        initOfflineHint()
        setupAddToCartButton()
        setupInfoDialog()
        setClickListeners()
        store.subscribe(fragment.viewLifecycleOwner, consumer)
        getPrices()
        fragment.observePersistedImages()
        settingsStorage.setConfiguratorStarted()
    }

    private fun setupInfoDialog() {
        infoDialog.setPreviousButtonClickedListener {
            store.dispatch(PhotoboxStore.Action.InfoDialogPreviousButtonClicked)
        }
        infoDialog.setNextButtonClickedListener {
            store.dispatch(PhotoboxStore.Action.InfoDialogNextButtonClicked)
        }
        infoDialog.setDismissListener {
            store.dispatch(PhotoboxStore.Action.InfoDialogDismissed)
        }
    }

    private fun setupAppBar() {
        fragment.setupAppBarLayout()
        // The navigation icon becomes a clear icon only when the fragment was opened with an
        // article id. Otherwise the toolbar keeps whatever setupAppBarLayout set.
        if (fragment.args.photoboxArticleId != null) {
            fragment.requireToolbar().setNavigationIcon(R.drawable.ic_clear_white_24dp)
        }
    }

    private fun setTranslations() {
        fragment.requireView().findViewById<TextView>(R.id.offlineHint).text =
            fragment.translations["error.wifi.title"]
        fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.addToCartButton).text =
            fragment.translations["common.cart"]
    }

    private fun setClickListeners() {
        // Scrolls back to the top only when the settings section reports a positive height. A
        // height of 0 leaves the scroll position alone.
        photoboxAdapter.setSettingsSectionHeightChangedListener {
            if (it > 0) {
                fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).scrollToPosition(0)
            }
        }
        photoboxAdapter.setInfoDialogButtonClickListener(eventHandler::infoDialogButtonClicked)
        photoboxAdapter.setPhotoClickedListener(eventHandler::photoClicked)
        photoboxAdapter.setAddButtonClickedListener(eventHandler::addButtonClicked)
        photoboxAdapter.setMinusButtonClickedListener(eventHandler::minusButtonClicked)
        photoboxAdapter.setPlusButtonClickedListener(eventHandler::plusButtonClicked)
        photoboxAdapter.setTextClickedListener(eventHandler::textClicked)
        photoboxAdapter.setShippingPriceInfoClickedListener(eventHandler::shippingPriceInfoClicked)
        // The design adapter keeps a list of listeners, so this adds to it rather than replacing a
        // single listener as the other adapters do.
        designAdapter.itemClickListeners.add(eventHandler::designSelected)
        formatAdapter.setItemClickListener(eventHandler::formatSelected)
        quantityAdapter.setItemClickListener(eventHandler::quantitySelected)
        materialAdapter.setItemClickListener(eventHandler::materialSelected)

        // These toolbar buttons go through the fragment's own eventHandler property, while
        // text-mode done dispatches its store action directly.
        fragment.requireView().findViewById<ImageButton>(R.id.editModeDoneButton).setOnClickListener {
            fragment.eventHandler.doneButtonClicked()
        }
        fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.addToCartButton).setOnClickListener {
            fragment.eventHandler.addToCartButtonClicked()
        }
        fragment.requireView().findViewById<ImageButton>(R.id.editTextModeCancelButton).setOnClickListener {
            fragment.eventHandler.editTextModeCancelButtonClicked()
        }
        fragment.requireView().findViewById<ImageButton>(R.id.editTextModeDoneButton).setOnClickListener {
            store.dispatch(PhotoboxStore.Action.EditTextModeDoneButtonClicked)
        }
    }

    private fun initRecyclerView() {
        // A single column gives list mode and two or more give grid mode. The same flag goes to
        // both the spacing decoration and the adapter so their layouts agree.
        val gridMode = spanCount > 1
        val recyclerView = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = PhotoboxGridLayoutManager(
            recyclerView.context,
            spanCount,
            GridLayoutManager.VERTICAL,
            false
        ).apply {
            spanSizeLookup = this@PhotoboxFragmentSetup.spanSizeLookup
        }
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself. Change
        // animations are turned off so updated items are not cross-faded.
        recyclerView.setHasFixedSize(true)
        recyclerView.setEnableChangeAnimations(false)
        recyclerView.adapter = photoboxAdapter
        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).addItemDecoration(
            PhotoboxItemSpacingDecoration(
                recyclerView.context,
                gridMode
            )
        )
        // Bottom padding for the navigation bar lets the last items scroll clear of it.
        recyclerView.applyNavBarInsetPadding()

        photoboxAdapter.setGridMode(gridMode)
    }

    private fun initOfflineHint() {
        val offlineHint = fragment.requireView().findViewById<TextView>(R.id.offlineHint)
        val context = fragment.requireContext()
        // Visibility starts from the current reachability. Later changes arrive through the
        // listener, which is bound to the view lifecycle owner.
        offlineHint.isVisible = !NetUtils.isInternetReachable(context)
        NetUtils.addInternetConnectionListener(
            context,
            fragment.viewLifecycleOwner,
            fragment.internetConnectionListener
        )
    }

    private fun setupAddToCartButton() {
        val addToCartButtonContainer =
            fragment.requireView().findViewById<FrameLayout>(R.id.addToCartButtonContainer)
        // The cast needs the container's parent to be a CoordinatorLayout, otherwise it throws a
        // ClassCastException. The params are assigned back so the view picks up the new
        // RaiseBehavior.
        val layoutParams = addToCartButtonContainer.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = RaiseBehavior()
        addToCartButtonContainer.layoutParams = layoutParams

        fragment.requireView().findViewById<FrameLayout>(R.id.addToCartButtonContainer).applyNavBarInsetMargin()
    }

    /**
     * The request chain is tied to the fragment's ON_DESTROY, not the view's, and results are
     * handled on the main thread. The callback gets either the prices or an error. There is no
     * limit on retries: the loop ends only when a request succeeds or the fragment is destroyed.
     */
    internal fun getPrices() {
        priceInteractor
            .requestPrices()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        fragment,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(BiConsumer { prices, pricesThrowable ->
                if (pricesThrowable == null) {
                    // Only a successful response reaches the store, so state never sees a failed
                    // price request.
                    store.dispatch(PhotoboxStore.Action.PricesResponse(prices))
                } else {
                    // Retry the price request after a delay
                    Completable
                        .timer(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(
                            AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    fragment,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(Action {
                            // Each retry builds a new request chain with its own auto-dispose
                            // scope, spaced 10 seconds after the previous failure.
                            getPrices()
                        })
                }
            })
    }
}
