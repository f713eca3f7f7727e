/*
 * Sets up the order detail screen: run configures the app bar, article list, bottom sheet,
 * translated labels and click handlers, in that order. Button handlers read the order from the
 * store's current state when tapped, not when set up, so they act on whatever order the store
 * holds at that moment. Instruction and tracking buttons open the link directly when there is
 * exactly one URL; otherwise they fill the single shared button list adapter with numbered labels
 * and show it in a dialog. Reorder taps are passed to the store, and a successful reorder opens
 * the cart.
 */
package de.sellato.myposterapp.feature.account.order

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.divider.MaterialDividerItemDecoration
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject

class OrderFragmentSetup
@Inject
constructor(
    private val fragment: OrderFragment,
    private val eventHandler: OrderEventHandler,
    private val store: OrderStore,
    private val orderArticleAdapter: OrderArticleAdapter,
    private val buttonListAdapter: ButtonListAdapter,
    private val translations: Translations,
    private val tracking: Tracking
) {

    // Every step reads the fragment's binding or views, so call this only after the fragment's
    // view has been created.
    fun run() {
        fragment.setupAppBarLayout()
        setupRecyclerView()
        setupBottomSheet()
        setTranslations()
        setClickListeners()
    }

    private fun setClickListeners() {
        fragment.binding.apply {
            invoiceButton.setOnClickListener { invoiceButtonClicked() }
            instructionsButton.setOnClickListener { instructionsButtonClicked() }
            updateShippingAddressButton.setOnClickListener { updateShippingAddressButtonClicked() }
            shippingTrackingButton.setOnClickListener { shippingTrackingButtonClicked() }
            bottomSheetClickTarget.setOnClickListener {
                // Passes the opposite of the current state, so an expanded sheet collapses and a
                // collapsed one expands.
                fragment.togglePriceDetailContainer(!fragment.isBottomSheetExpanded())
            }
        }

        orderArticleAdapter.apply {
            // The position indexes the current order's article list; if there is no order or no
            // article list, the tap does nothing.
            reorderButtonClickListener = { position ->
                val eventHandler = eventHandler
                val store = eventHandler.store
                val currentState = store.currentState

                currentState.order?.articles?.get(position)?.let { article ->
                    store.onReorderRequestStarted(article)
                }
            }
            // Shown after a reorder succeeded and takes the user to the cart.
            reorderSuccessButtonClickListener = {
                val eventHandler = eventHandler
                val navDirections = NavGraphDirections.actionToCartFragment()
                eventHandler.fragment.navigate(navDirections)
            }
        }
    }

    private fun invoiceButtonClicked() {
        store.onInvoiceDownloadStarted()
        // Records the event with no parameters alongside starting the download.
        tracking.tools.event("account_invoice", null)
    }

    private fun instructionsButtonClicked() {
        val instructionsUrls = store.currentState.order?.instructionsUrls

        // Exactly one URL opens directly; any other count, or a missing list, goes to the chooser
        // dialog.
        if (instructionsUrls?.size == 1) {
            fragment.loadInstructions(instructionsUrls.first())
        } else {
            // Labels are numbered from 1 by filling the [NUMBER] placeholder, so three URLs give
            // labels numbered 1, 2 and 3.
            buttonListAdapter.submitList(
                instructionsUrls?.indices?.map { index ->
                    translations
                        .get("account.orderDetail.instructionNumber")
                        .replace("[NUMBER]", (index + 1).toString())
                }
            )

            // Captures the list read when the button was tapped, so button i opens URL i of that
            // list.
            buttonListAdapter.clickListener = { index ->
                instructionsUrls?.get(index)?.let(fragment::loadInstructions)
            }

            // The positive button has no listener and only closes the dialog.
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(translations.get("account.orderDetail.instructionHeadline"))
                .setMessage(translations.get("account.orderDetail.instructionCopy"))
                .setView(createButtonListRecyclerView())
                .setPositiveButton(translations.get("common.finish"), null)
                .show()
        }
    }

    private fun updateShippingAddressButtonClicked() {
        // Does nothing when there is no order or it has no shipping address.
        store.currentState.order?.shippingAddress?.let(fragment::startUpdateShippingAddress)
    }

    private fun shippingTrackingButtonClicked() {
        // Without a loaded order the tap is ignored.
        val order = store.currentState.order ?: return

        if (order.trackingUrls.size == 1) {
            order.trackingUrls.first().let(fragment::showTrackingUrl)
        } else {
            buttonListAdapter.submitList(
                order.trackingUrls.indices.map { index ->
                    translations
                        .get("account.orderDetail.trackingParcel")
                        .replace("[NUMBER]", (index + 1).toString())
                }
            )

            // Unlike the instructions chooser, this rereads the tracking URLs from the store at
            // tap time and acts only while the fragment is active.
            buttonListAdapter.clickListener = { index ->
                if (fragment.isActive) {
                    val urls = store.currentState.order?.trackingUrls

                    urls?.get(index)?.let(fragment::showTrackingUrl)
                }
            }

            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(translations.get("account.orderDetail.tracking"))
                .setMessage(translations.get("account.orderDetail.trackingInfo"))
                .setView(createButtonListRecyclerView())
                .setPositiveButton(translations.get("common.finish"), null)
                .show()
        }
    }

    private fun setTranslations() {
        fragment.binding.apply {
            invoiceTextView.text = translations.get("account.orderDetail.downloadInvoice")
            instructionsTextView.text = translations.get("account.orderDetail.instructionButton")
            updateShippingAddressTextView.text =
                translations.get("account.orderDetail.addressChangeButton")
            shippingTrackingTextView.text = translations.get("account.orderDetail.tracking")
            totalLabelTextView.text = translations.get("cart.order.total")
            taxTextView.text = translations.get("configurator.order.footnote")
            articlesPriceSumLabel.text = translations.get("order.summary.type.articles-price")
            paymentFeeLabel.text = translations.get("order.summary.paymentfee")
            shippingPriceLabel.text = translations.get("order.summary.type.shipping-price")
            voucherDiscountLabel.text =
                translations.get("order.summary.type.promotion-voucher-discount")
        }
    }

    private fun setupBottomSheet() {
        fragment.bottomSheetExpandCollapseArrow.toggle(true)
        fragment.binding.bottomSheetConstraintLayout.applyNavBarInsetPadding()
    }

    private fun setupRecyclerView() {
        fragment.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(fragment.requireContext())
            adapter = orderArticleAdapter

            setEnableChangeAnimations()
            // Draws dividers between rows but not below the last row.
            addItemDecoration(MaterialDividerItemDecoration(fragment.requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
                isLastItemDecorated = false
            })

            // The listener is an inner class of the fragment, so it works on that fragment
            // instance.
            addOnScrollListener(fragment.RecyclerViewScrollListener())
        }
    }

    private fun createButtonListRecyclerView(): RecyclerView {
        // Inflated against the view root for layout parameters but not attached, because the
        // dialog attaches it through setView; the layout's root must be a RecyclerView or the cast
        // fails.
        return (fragment.layoutInflater.inflate(
            R.layout.tracking_url_dialog, fragment.requireViewRoot(), false) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = buttonListAdapter
        }
    }
}
