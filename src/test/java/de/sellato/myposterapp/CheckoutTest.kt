package de.sellato.myposterapp

import android.content.Intent
import android.view.View
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragment
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.order.model.GiftVoucherArticle
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** Cart and checkout, reached from the app's start as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class CheckoutTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    private fun MainActivity.waitForText(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil(10_000) { text in AppStart.texts(this) })

    /** Starts the app and declines the onboarding, up to the products overview. */
    private fun start(): ActivityController<MainActivity> {
        backend = AppStart.backend()
        val controller = AppStart.launch()
        val activity = controller.get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.productsOverviewFragment)
        return controller
    }

    /** Opens the cart from the bottom navigation. */
    private fun openCart(): MainActivity {
        val activity = start().get()
        activity.findViewById<View>(R.id.cartFragment).performClick()
        activity.waitFor(R.id.cartFragment)
        return activity
    }

    @Test
    fun cartFromTheBottomNavigationShowsTheEmptyState() {
        val activity = openCart()
        activity.waitForText("Your cart is empty")
    }

    @Test
    fun voucherLinkRedeemsTheVoucherInTheCart() {
        val controller = start()
        controller.newIntent(
            Intent("de.sellato.myposterapp.CART_REDEEM_VOUCHER").putExtra("de.sellato.myposterapp.VOUCHER_CODE", "welcome10"),
        )
        val activity = controller.get()
        activity.waitFor(R.id.cartFragment)
        activity.waitForText("Voucher redeemed")
    }

    /** Puts a gift voucher into the cart as its detail page's add-to-cart does, then opens the cart. */
    private fun cartWithVoucher(): MainActivity {
        val activity = start().get()
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        activity.findViewById<View>(R.id.cartFragment).performClick()
        activity.waitFor(R.id.cartFragment)
        return activity
    }

    private fun MainActivity.orderNumber(): String {
        assertTrue(AppStart.waitUntil(10_000) { orderManagerLazy.get().orderResponse?.order?.number != null })
        return orderManagerLazy.get().orderResponse!!.order.number
    }

    /** Taps the view or Compose element showing [text] (its nearest clickable ancestor), as a user does. */
    private fun MainActivity.tap(text: String) = assertTrue("no \"$text\" to tap in ${AppStart.texts(this)}", AppStart.waitUntil(10_000) {
        var view: View? = findText(window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view?.performClick() ?: AppStart.click(this, text)
    })

    private fun findText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun MainActivity.orderRequest(): String {
        val number = orderNumber()
        return backend!!.order(number)!!
    }

    /** Waits until the stand-in's order request for this cart contains [fragment]. */
    private fun MainActivity.waitForOrder(fragment: String) =
        assertTrue("order lacks $fragment: ${orderRequest()}", AppStart.waitUntil(10_000) { fragment in orderRequest() })

    private fun MainActivity.waitShown(id: Int) =
        assertTrue("view ${resources.getResourceEntryName(id)} not shown", AppStart.waitUntil(10_000) { findViewById<View>(id)?.isShown == true })

    @Test
    fun cartShowsItsItemsAndChangesTheirQuantity() {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.waitForText("£25.00")
        val buttons = activity.findViewById<android.view.ViewGroup>(R.id.quantityButtons)
        buttons.getChildAt(2).performClick()
        activity.waitForOrder("\"quantity\":2")
        activity.waitForText("£50.00")
    }

    @Test
    fun shippingOptionChosenInTheCartIsSetOnTheOrder() {
        val activity = cartWithVoucher()
        activity.tap("shipping.page.title")
        activity.waitFor(R.id.shippingFragment)
        activity.tap("shipping.type.default-express")
        activity.waitForOrder("\"shipping_option\":\"default-express\"")
    }

    @Test
    fun optionalServiceChosenInTheCartIsSetOnTheOrder() {
        val activity = cartWithVoucher()
        activity.tap("cart.optionalService.headline")
        activity.waitFor(R.id.optionalOrderServicesFragment)
        activity.tap("Remove logo")
        activity.waitForOrder("\"logo_removal\":true")
    }

    @Test
    fun voucherCodeEnteredInTheCartIsRedeemed() {
        val activity = cartWithVoucher()
        activity.tap("voucher.page.title")
        activity.waitFor(R.id.vouchersFragment)
        activity.findViewById<android.widget.EditText>(R.id.editText).setText("welcome10")
        activity.findViewById<View>(R.id.submitButton).performClick()
        activity.waitForOrder("\"voucher_code\":\"welcome10\"")
    }

    @Test
    fun accessoryChosenInTheCartIsAddedToTheOrder() {
        val activity = cartWithVoucher()
        activity.tap("accessory.page.title")
        activity.waitFor(R.id.accessoriesFragment)
        var row: View = findText(activity.window.decorView, "Gift box")!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.incrementButton).performClick()
        activity.findViewById<View>(R.id.continueButton).performClick()
        activity.waitFor(R.id.cartFragment)
        activity.waitForOrder("\"accessories\":[{")
    }

    @Test
    fun checkoutOffersThePaymentMethodsOfTheBackend() {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.findViewById<View>(R.id.checkoutButton).performClick()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenCreditCardButton)
        activity.waitShown(R.id.adyenIdealButton)
        activity.findViewById<View>(R.id.adyenCreditCardButton).performClick()
        activity.waitFor(R.id.checkoutFormFragment)
    }

    /** From the cart through the credit card payment method to the checkout form. */
    private fun checkoutForm(): MainActivity {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.findViewById<View>(R.id.checkoutButton).performClick()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenCreditCardButton)
        activity.findViewById<View>(R.id.adyenCreditCardButton).performClick()
        activity.waitFor(R.id.checkoutFormFragment)
        return activity
    }

    private fun MainActivity.shippingAddressForm(): View =
        (navHostFragment!!.childFragmentManager.fragments.first() as CheckoutFormFragment).shippingAddressFragment!!.requireView()

    /** Fills in the shipping address and goes on, as a user does on the checkout form. */
    private fun MainActivity.sendAddress() {
        val form = shippingAddressForm()
        mapOf(R.id.firstNameEditText to "Ada", R.id.lastNameEditText to "Lovelace", R.id.emailEditText to "ada@example.org",
            R.id.streetEditText to "1 Main Street", R.id.zipCodeEditText to "SW1A 1AA", R.id.localityEditText to "London")
            .forEach { (id, text) -> form.findViewById<android.widget.EditText>(id).setText(text) }
        findViewById<View>(R.id.completeOrderButton).performClick()
    }

    @Test
    fun checkoutFormSendsTheAddressAndGoesOnToTheCardForm() {
        val activity = checkoutForm()
        activity.sendAddress()
        activity.waitForOrder("\"street\":\"1 Main Street\"")
        activity.waitFor(R.id.adyenCreditCardFormFragment)
    }

    /** Enters a test card on the Adyen card form and submits it. */
    private fun MainActivity.payByCard() {
        val card = findViewById<com.braintreepayments.cardform.view.CardForm>(R.id.creditCardForm)
        card.cardEditText.setText("4111111111111111")
        card.expirationDateEditText.setText("1230")
        card.cvvEditText.setText("737")
        findViewById<View>(R.id.submitButton).performClick()
    }

    /** From the cart through the checkout form to the card form, as a user goes. */
    private fun cardForm(): MainActivity {
        val activity = checkoutForm()
        activity.sendAddress()
        activity.waitFor(R.id.adyenCreditCardFormFragment)
        return activity
    }

    private fun MainActivity.orderCompletePartShown(tag: String) =
        navHostFragment!!.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag)?.view?.isShown == true

    @Test
    fun cardPaymentTheBackendConfirmsCompletesTheOrderAndOffersAnAccount() {
        val activity = cardForm()
        backend!!.setPaymentCompleted(activity.orderNumber())
        activity.payByCard()
        activity.waitFor(R.id.orderCompleteFragment)
        for (part in listOf("order_complete_thank_you_fragment", "order_complete_account_fragment", activity.getString(R.string.tag_order_complete_rate_app_fragment))) {
            assertTrue("$part not shown", AppStart.waitUntil(5_000) { activity.orderCompletePartShown(part) })
        }
        activity.tap("orderComplete.noAccount.button")
        activity.waitFor(R.id.loginFragment)
    }

    @Test
    fun cardPaymentTheBackendRefusesLeadsBackToThePaymentMethods() {
        val activity = cardForm()
        activity.payByCard()
        assertTrue(AppStart.waitUntil(10_000) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
    }

    @Test
    fun idealLeadsToTheIssuerSelection() {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.findViewById<View>(R.id.checkoutButton).performClick()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenIdealButton)
        activity.findViewById<View>(R.id.adyenIdealButton).performClick()
        activity.waitFor(R.id.checkoutFormFragment)
        activity.sendAddress()
        activity.waitFor(R.id.adyenIdealIssuerSelectionFragment)
        activity.waitShown(R.id.idealRecyclerView)
    }

    @Test
    fun adyenRedirectBackIntoTheAppCompletesThePaidOrder() {
        val controller = start()
        val activity = controller.get()
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        val number = activity.orderNumber()
        backend!!.setPaymentCompleted(number)
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://de.sellato.myposterapp?redirectResult=$number")))
        activity.waitFor(R.id.orderCompleteFragment)
    }

    @Test
    fun adyenRedirectOfAnUnpaidOrderShowsThePaymentError() {
        val controller = start()
        val activity = controller.get()
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        val number = activity.orderNumber()
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://de.sellato.myposterapp?redirectResult=$number")))
        activity.waitFor(R.id.genericDialog)
    }

    /** From the cart to the payment method selection, where [button] is offered. */
    private fun paymentMethods(button: Int): MainActivity {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.findViewById<View>(R.id.checkoutButton).performClick()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(button)
        return activity
    }

    private fun webView(view: View): android.webkit.WebView? = view as? android.webkit.WebView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun klarnaShowsTheBackendsCheckoutSnippetForTheOrder() {
        val activity = paymentMethods(R.id.klarnaInvoiceButton)
        activity.findViewById<View>(R.id.klarnaInvoiceButton).performClick()
        activity.waitFor(R.id.klarnaCheckoutFragment)
        val number = activity.orderNumber()
        val page = org.robolectric.Shadows.shadowOf(webView(activity.findViewById(R.id.klarnaCheckoutView))!!).lastLoadDataWithBaseURL
        assertTrue(page.data, "Order $number" in page.data && "not paid" in page.data)
    }
}
