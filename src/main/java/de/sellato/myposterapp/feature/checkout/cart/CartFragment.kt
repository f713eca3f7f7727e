/*
 * Runs the shopping cart screen as a Hilt-injected fragment whose cart logic comes from a module
 * built lazily by CartModuleFactory; that module supplies the setup, store, state consumer and
 * order interactor used throughout. When the view is created, the setup runs, a voucher from the
 * navigation arguments may be redeemed, a Play in-app review may be requested, and the first
 * settled order response is tracked. Results from other screens change accessories and card
 * article quantities in the order. updateCheckoutButtonOffset moves and fades the checkout button
 * background, and a review flag set on request is checked in onPause to decide whether the prompt
 * counts as shown.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.work.impl.getRemoteConfig
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.getPaddedHeight
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.feature.accessories.AccessoriesResult
import de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection.CardArticleGraduationSelectionFragment
import de.sellato.myposterapp.feature.checkout.databinding.CartFragmentBinding
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.NavigationRoot
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.order.model.Article
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment<CartFragmentBinding>(), NavigationRoot {
    @Inject lateinit var moduleFactory: CartModuleFactory
    @Inject lateinit var orderManager: OrderManager
    @Inject lateinit var settingsStorage: SettingsStorage
    /**
     * Read once when the fragment instance is constructed, so a remote config change only affects
     * fragments created afterwards.
     */
    private val isInAppRatingEnabled = getRemoteConfig().getBoolean("google_play_in_app_review_enabled")
    /**
     * Built on first access from the injected moduleFactory; the getters below read through it
     * each time, so none may be used before injection has happened.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val cartStateConsumer get() = module.stateConsumer
    private val orderManagerInteractor get() = module.orderManagerInteractor
    private val setup get() = module.setup
    private val store get() = module.store
    private val args by navArgs<CartFragmentArgs>()
    /**
     * Kept so a running fade can be cancelled when the visibility flips again before it has
     * finished.
     */
    private var buttonBackgroundAnimator: ValueAnimator? = null
    /**
     * Last computed visibility of the checkout button background; a fade only starts when a newly
     * computed value differs from this one.
     */
    private var isButtonBackgroundVisible = true
    /**
     * True from a review request until the combined two-second window ends or a pause is judged to
     * be the review dialog.
     */
    private var isGooglePlayInAppReviewPotentiallyVisible = false
    private val reviewManager: ReviewManager by lazy {
        val context = requireContext()
        // Uses the fragment's own context only when the application context is null.
        ReviewManagerFactory.create(context.applicationContext ?: context)
    }

    override val screenName: String
        get() = getString(R.string.screen_cart)

    /**
     * Scrolls the cart list smoothly back to its first item.
     */
    override fun reset() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, value: Any?) {
        super.onNavigationResult(requestCode, resultCode, value)

        if (resultCode == ResultCode.SUCCESS) {
            when {
                // Only SUCCESS results are handled; request code 1 must carry an AccessoriesResult
                // and request code 3 a graduation selection result, and any other pairing is
                // ignored.
                requestCode == 1 && value is AccessoriesResult -> {
                    onAccessoriesResult(value)
                }

                requestCode == 3 &&
                        value is CardArticleGraduationSelectionFragment.Result -> {
                    val orderManager = store.orderManager
                    // A result whose article id is no longer among the card articles is dropped
                    // without effect.
                    val article = orderManager.order.cardArticles.find { it.id == value.articleId }

                    if (article != null) {
                        // a quantity of -1 requests the deletion of the article
                        if (value.quantity != -1) {
                            orderManager.updateItem(article.copy(quantity = value.quantity))
                        } else {
                            store.emitEvent(CartStore.Event.DeleteArticle(value.articleId))
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs after the superclass pause so the review check sees the lifecycle state that the
        // pause has just set.
        handleGooglePlayInAppReviewOnPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postponeEnterTransition()

        // A new view starts with the background counted as visible, so the first offset update
        // only fades when the spacing item ends up above the threshold.
        isButtonBackgroundVisible = true

        with(setup) {
            run()
        }

        // Voucher redemption, the review request and view-cart tracking all start after the setup
        // has run on the new view.
        redeemVoucher()
        requestGooglePlayInAppReview()
        trackViewCart()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CartFragmentBinding = CartFragmentBinding.inflate(inflater, container, false)

    /**
     * Shows a non-cancelable confirmation; onCancel runs only from the cancel button, and
     * confirming never calls it.
     */
    fun onDeleteArticle(articleId: String, onCancel: () -> Unit = {}) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations.get("error.content.orderDelete"))
            .setCancelable(false)
            .setPositiveButton(translations.get("common.delete")) { dialog, which ->
                val article = orderManagerInteractor.findArticle(articleId)
                // If the article was removed while the dialog was open, confirming does nothing.
                if (article != null) {
                    // The store is told about the article before the order manager removes it from
                    // the order.
                    orderManagerInteractor.store.onUpdateArticle(articleId)
                    orderManagerInteractor.orderManager.removeItem(article)
                }
            }
            .setNegativeButton(translations.get("common.cancel")) { dialog, which ->
                onCancel()
            }
            .show()
    }

    fun showRedeemVoucherError() {
        showSnackBar(translations.get("notice.voucher.voucherCodeNotApplied"))
    }

    /**
     * noticeKey is appended to the voucher notice prefix to form the translation key.
     */
    fun showRedeemVoucherNotice(noticeKey: String) {
        showSnackBar(translations.get("notice.voucher.$noticeKey"))
    }

    @Suppress("NestedBlockDepth")
    fun updateCheckoutButtonOffset() {
        // Looks up the view holder of the checkout button spacing row by its stable item id; it is
        // null while that row is not laid out.
        val view = binding.recyclerView.findViewHolderForItemId(
            cartStateConsumer.checkoutButtonSpacingId.toLong(),
        )
        val wasButtonBackgroundVisible = isButtonBackgroundVisible
        // With express checkout buttons enabled, half of the checkout button's bottom margin is
        // subtracted from the threshold; a margin of 40 gives 20.
        val checkoutButtonHeight =
            if (getRemoteConfig().getBoolean("enable_express_checkout_buttons")) {
                binding.checkoutButton.layoutParams.takeIf { params ->
                    params is ViewGroup.MarginLayoutParams
                }?.let { params -> (params as ViewGroup.MarginLayoutParams).bottomMargin / 2 } ?: 0
            } else {
                0
            }

        // A missing spacing row counts as visible; with padded height 1000 and offset 20, a row
        // bottom of 990 is visible and 900 is not.
        isButtonBackgroundVisible =
            view?.let { holder ->
                holder.itemView.bottom > binding.recyclerView.getPaddedHeight() - checkoutButtonHeight
            } ?: true
        val (fromAlpha, toAlpha) = if (isButtonBackgroundVisible) {
            binding.checkoutButtonContainer.translationY = 0f

            0 to 255
        } else {
            // For the example above, translationY becomes -(980 - 900) = -80, lifting the
            // container to sit at the row's bottom.
            val targetTopOffset =
                (binding.recyclerView.getPaddedHeight() - checkoutButtonHeight).toFloat()
            val currentTopOffset = view?.itemView?.bottom?.toFloat() ?: 0f
            binding.checkoutButtonContainer.translationY = -(targetTopOffset - currentTopOffset)

            255 to 0
        }

        // Fades only on a change of visibility, cancelling any fade still running so two animators
        // never write the same alpha.
        if (wasButtonBackgroundVisible != isButtonBackgroundVisible) {
            buttonBackgroundAnimator?.cancel()

            ValueAnimator.ofInt(fromAlpha, toAlpha).apply {
                duration = 150L

                // Captured once so the listener and observer act on the view lifecycle that
                // existed when this fade started.
                val lifecycleOwner = viewLifecycleOwner
                addUpdateListener {
                    if (lifecycleOwner.isActive) {
                        binding.checkoutButtonContainer.background?.alpha = animatedValue as Int
                    }
                }

                // Cancels the fade and unregisters itself when that view lifecycle is destroyed.
                lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            cancel()
                        }
                    }
                })

                start()
            }.also {
                buttonBackgroundAnimator = it
            }
        }
    }

    private fun trackViewCart() {
        // Waits for the first state that is not validating and has an order response, reports it
        // once, and stops; it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            store
                .state
                .filter { !it.isValidating }
                .mapNotNull { it.orderResponse }
                .first()
                .apply(tracking.ecommerce::viewCart)
        }
    }

    /**
     * Keeps every format accessory, updates quantities of selected accessories already in the
     * order and appends new ones; with A (format), B and C in the order and B×2 and D selected,
     * the result is A, B×2, D, so C is removed.
     */
    private fun onAccessoriesResult(result: AccessoriesResult) {
        val selectedAccessoryArticles = result.selectedAccessories
        val orderManager = orderManagerInteractor.orderManager
        val order = orderManager.order
        val formatAccessories = order.accessories.filter { it.format != null }
        val (existingAccessories, newAccessories) = selectedAccessoryArticles.partition { selected ->
            order.accessories.any { it.accessory == selected.accessory }
        }
        // Finds the order entry the selection was made from, by id. first throws
        // NoSuchElementException if no entry has that id.
        val updatedAccessories = existingAccessories.map { selected ->
            order.accessories
                .first { it.id == selected.id }
                .copy(quantity = selected.quantity)
        }
        orderManager.setAccessories(ArrayList<Article>(formatAccessories + updatedAccessories + newAccessories))
    }

    private fun redeemVoucher() {
        // Runs in the fragment's lifecycleScope rather than the view's, and only when a voucher
        // code was passed and the state flag is not yet set.
        if (!store.currentState.isArgsVoucherRedeemed) {
            args.voucherCode?.let {
                lifecycleScope.launch { orderManagerInteractor.redeemVoucher(it) }
            }
        }
    }

    private fun requestGooglePlayInAppReview() {
        val lastVersionPromptedForGooglePlayInAppReview =
            settingsStorage.getLastVersionPromptedForGooglePlayInAppReview()
        val isOrderNotEmpty = orderManager.order.size > 0
        // The stored value must be below 9801 for a prompt to be allowed.
        val isVersionNewerThanLastPrompt =
            9801 > lastVersionPromptedForGooglePlayInAppReview

        if (isInAppRatingEnabled && isOrderNotEmpty && isVersionNewerThanLastPrompt && hasView) {
            isGooglePlayInAppReviewPotentiallyVisible = true

            // Clears the flag after both delays, two seconds in all, unless the view lifecycle
            // ends first.
            requireView().postDelayedWithLifecycle(
                (GOOGLE_PLAY_IN_APP_REVIEW_MAX_DELAY +
                    GOOGLE_PLAY_IN_APP_REVIEW_RESUME_AFTER_FAKE_PAUSE_MAX_DELAY).inWholeMilliseconds,
            ) {
                isGooglePlayInAppReviewPotentiallyVisible = false
            }

            // The review flow is requested asynchronously, so hasView is checked again before
            // launching it.
            reviewManager.requestReviewFlow().addOnCompleteListener { result ->
                if (result.isSuccessful && hasView) {
                    reviewManager.launchReviewFlow(
                        requireActivity(),
                        /* reviewInfo = */result.result,
                    )
                }
            }
        }
    }

    private fun handleGooglePlayInAppReviewOnPause() {
        // A pause inside the review window may come from the review dialog; waiting one second
        // separates it from a real navigation away.
        if (isGooglePlayInAppReviewPotentiallyVisible && hasView) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(GOOGLE_PLAY_IN_APP_REVIEW_RESUME_AFTER_FAKE_PAUSE_MAX_DELAY)

                // still only started after the delay: the review dialog is assumed to be shown
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.STARTED) {
                    // Clearing the flag first keeps a later pause from recording the same prompt a
                    // second time.
                    isGooglePlayInAppReviewPotentiallyVisible = false

                    settingsStorage.setLastVersionPromptedForGooglePlayInAppReview()

                    tracking.tools.event("dialogue_rating", null)
                }
            }
        }
    }

    /**
     * Both delays are one second; their sum is the window in which a pause may be attributed to
     * the review dialog.
     */
    companion object {
        private val GOOGLE_PLAY_IN_APP_REVIEW_MAX_DELAY = 1.seconds
        private val GOOGLE_PLAY_IN_APP_REVIEW_RESUME_AFTER_FAKE_PAUSE_MAX_DELAY = 1.seconds
    }
}
