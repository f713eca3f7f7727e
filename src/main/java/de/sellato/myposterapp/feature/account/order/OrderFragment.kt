/*
 * Shows the detail screen for one order. A module built from the injected factory supplies a state
 * consumer, a setup step and a store. The fragment subscribes the consumer to the store's state
 * and routes the store's one-off events to a PDF viewer, an error dialog or a toast. The
 * price-detail container grows and shrinks through a height animation. Scrolling to the end of the
 * list, a back press or an outside caller can start it. The flags shared between the scroll
 * listener and that animation stop the two from overlapping.
 */
package de.sellato.myposterapp.feature.account.order

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.util.extension.toast
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.screen.uiarchitecture.handleEventFlow
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.feature.account.databinding.OrderFragmentBinding
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class OrderFragment :
    Hilt_OrderFragment<OrderFragmentBinding>() {

    @Inject
    lateinit var moduleFactory: OrderModuleFactory

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    val args by navArgs<OrderFragmentArgs>()

    /**
     * Built on first use rather than at construction, when moduleFactory has not yet been
     * injected. After that, the same module serves every access through the three getters below.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val consumer get() = module.orderStateConsumer
    private val setup get() = module.setup
    private val store get() = module.orderStore

    /**
     * Set only when the container opened because the list reached its end while scrolling down.
     * Only in that case does scrolling back up close it, and does the opening animation finish by
     * jumping to the last article. Every close clears it.
     */
    private var priceDetailContainerOpenedByScroll = false
    /**
     * True from the start of each toggle animation until its onAnimationEnd. The scroll listener
     * ignores all movement while it is set, so a scroll cannot start a second, overlapping
     * animation.
     */
    private var priceDetailContainerIsAnimating = false

    lateinit var bottomSheetExpandCollapseArrow: IconSwitcher

    /**
     * Added disabled, so the system back press keeps its normal behaviour until
     * togglePriceDetailContainer enables it on opening.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheetExpandCollapseArrow = IconSwitcher(
            requireViewRoot().findViewById<ImageView>(R.id.bottomSheetHandle),
            R.drawable.asl_expand_collapse
        )

        // Pull-to-refresh only asks the store to reload. The new order reaches the screen through
        // the state subscription below.
        binding.swipeRefreshLayout.setOnRefreshListener {
            store.loadOrder()
        }

        setup.run()

        backPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
                onBackClick()
            }

        consumer.subscribeTo(viewLifecycleOwner, store.state)
        store.events.handleEventFlow(viewLifecycleOwner, this::handleEvent)
    }

    private fun handleEvent(event: OrderStore.Event) {
        when (event) {
            is OrderStore.Event.InvoiceDownloaded -> {
                openPdfFile(event.file)
            }
            is OrderStore.Event.InstructionsDownloaded -> {
                openPdfFile(event.file)
            }
            OrderStore.Event.ReorderArticleError -> {
                handleReorderArticleError()
            }
            // All three failures, including a failed order load, show the same generic server
            // error toast.
            OrderStore.Event.InvoiceDownloadError,
            OrderStore.Event.InstructionsDownloadError,
            OrderStore.Event.OrderLoadError -> {
                handleDownloadError()
            }
        }
    }

    private fun handleDownloadError() {
        requireContext().toast(
            translations["error.serverError"],
            Toast.LENGTH_LONG
        )
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrderFragmentBinding.inflate(inflater, container, false)

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Reachable only while the back callback is enabled, that is, while the container is open. A
     * back press then collapses the container instead of leaving the screen.
     */
    private fun onBackClick() {
        togglePriceDetailContainer(false)
    }

    private fun handleReorderArticleError() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations["account.orderDetail.reorderFailedDialogHeadline"])
            .setMessage(translations["account.orderDetail.reorderFailedDialogText"])
            .setPositiveButton(translations["common.ok"], null)
            .show()
    }

    inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Read once when the listener is constructed, so the binding must already exist at that
         * point.
         */
        private val touchSlop =
            ViewConfiguration.get(binding.recyclerView.context).scaledTouchSlop
        private var scrollUp = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (hasView) {
                // Ignore scroll events without vertical movement or while the container is animating.
                if (dy != 0 && !priceDetailContainerIsAnimating) {
                    // Opens when the user scrolls down, the list cannot move further down and the
                    // container is not yet visible. The upward distance counter starts fresh at
                    // that moment.
                    if (dy > 0 && !binding.recyclerView.canScrollVertically(1) &&
                        binding.priceDetailContainer.visibility != View.VISIBLE
                    ) {
                        priceDetailContainerOpenedByScroll = true
                        scrollUp = 0
                        togglePriceDetailContainer(true)
                    } else if (dy < 0 && priceDetailContainerOpenedByScroll) {
                        // dy is negative when scrolling up, so subtracting it adds distance. With
                        // a touchSlop of 24, three scrolls of dy -10 bring scrollUp to 30, which
                        // exceeds 24 and closes the container.
                        scrollUp -= dy
                        if (scrollUp > touchSlop) {
                            togglePriceDetailContainer(false)
                        }
                    }
                }
            }
        }
    }

    private fun openPdfFile(file: File) {
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared under that authority, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // If no installed app can display a PDF, nothing happens and no message is shown.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    fun isBottomSheetExpanded() = binding.priceDetailContainer.visibility == View.VISIBLE

    fun loadInstructions(url: String) = store.onInstructionsDownloadStarted(url)

    fun showTrackingUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    fun startUpdateShippingAddress(shippingAddress: Address) {
        navigate(
            OrderFragmentDirections.actionOrderFragmentToUpdateShippingAddressFragment(
                args.orderNumber,
                shippingAddress
            )
        )
    }

    /**
     * Animates the container's height between 1 px and its measured full height over 250 ms. It
     * also updates the arrow icon and the back callback right away, without waiting for the
     * animation to end.
     */
    fun togglePriceDetailContainer(open: Boolean) {
        val layoutParams = binding.priceDetailContainer.layoutParams
        val startHeight: Int
        val targetHeight: Int

        if (open) {
            // Measures the container at most as wide as the bottom sheet and with unlimited
            // height. This yields its natural full height while it is still hidden.
            binding.priceDetailContainer.measure(
                View.MeasureSpec.makeMeasureSpec(
                    binding.bottomSheet.width,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    /* size */ 0,
                    /* mode */ View.MeasureSpec.UNSPECIFIED
                )
            )
            targetHeight = binding.priceDetailContainer.measuredHeight

            binding.priceDetailContainer.visibility = View.VISIBLE
            startHeight = 1
        } else {
            startHeight = binding.priceDetailContainer.height
            // Cleared on every close, whatever triggered it, so a later upward scroll does not try
            // to close an already closing container.
            priceDetailContainerOpenedByScroll = false
            targetHeight = 1
        }

        priceDetailContainerIsAnimating = true

        ValueAnimator.ofInt(startHeight, targetHeight).apply {
            this.duration = 250
            this.interpolator = getStandardThemeInterpolator(binding.priceDetailContainer.context)

            // The owner is captured when the animation starts. If the view is later recreated, the
            // updates check that earlier owner and stop touching the binding.
            val updateOwner = viewLifecycleOwner
            addUpdateListener { animator ->
                if (updateOwner.isActive) {
                    val animatedValue = animator.animatedValue as Int
                    // Only while opening, the list scrolls by the same amount the container grew,
                    // so its content rises with the container. For example, going from height 1 to
                    // 41 scrolls the list by 40.
                    if (targetHeight > startHeight) {
                        val delta = animatedValue - layoutParams.height
                        binding.recyclerView.scrollBy(0, delta)
                    }
                    layoutParams.height = animatedValue
                    binding.priceDetailContainer.requestLayout()
                }
            }

            // Stop the animation once the view is destroyed.
            val destroyObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        // cancel() also delivers onAnimationEnd, which only clears the animating
                        // flag once endOwner is inactive.
                        cancel()
                    }
                }
            }
            updateOwner.lifecycle.addObserver(destroyObserver)

            val endOwner = viewLifecycleOwner
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    updateOwner.lifecycle.removeObserver(destroyObserver)
                    if (endOwner.isActive) {
                        if (!open) {
                            binding.priceDetailContainer.visibility = View.GONE
                        } else if (priceDetailContainerOpenedByScroll) {
                            // Jumps to position numArticles, or to 0 when no order is loaded.
                            binding.recyclerView.scrollToPosition(store.currentState.order?.numArticles ?: 0)
                        }
                    }
                    // Cleared whether or not the owner is still active, so a cancelled animation
                    // cannot leave scroll handling blocked.
                    priceDetailContainerIsAnimating = false
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })

            start()
        }

        // The arrow shows the opposite state to open, and the back callback is enabled exactly
        // while the container is being opened.
        bottomSheetExpandCollapseArrow.toggle(!open)
        backPressedCallback.isEnabled = open
    }
}
