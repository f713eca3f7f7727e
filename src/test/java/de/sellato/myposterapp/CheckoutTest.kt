package de.sellato.myposterapp

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.feature.checkout.checkoutform.CheckoutFormFragment
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.order.model.GiftVoucherArticle
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** Cart and checkout, reached from the app's start as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class CheckoutTest {
    private var backend: Backend? = null
    /**
     * Kept so a test can deliver later intents to the running activity, such as the iDEAL bank
     * redirect, even though the helper it used returns only the activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * Does not scroll or advance frames: the text must already be among the texts AppStart.texts
     * collects, and a failure lists what was shown.
     */
    private fun MainActivity.waitForText(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { text in AppStart.texts(this) })

    /** Starts the app and declines the onboarding, up to the products overview. */
    private fun start(): ActivityController<MainActivity> {
        backend = AppStart.backend()
        // Also stored in the field, for tests that later send new intents through the controller.
        val controller = AppStart.launch().also { this.controller = it }
        val activity = controller.get()
        // The decline waits until the onboarding is the current destination, so it acts on a
        // screen that is shown.
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        // Returns only once the products overview is reached, so every test begins at the same
        // screen.
        activity.waitFor(R.id.productsOverviewFragment)
        return controller
    }

    /** Opens the cart from the bottom navigation. */
    private fun openCart(): MainActivity {
        // Same start as every other test; the cart is then reached from the bottom navigation item
        // that carries the cart destination's id.
        val activity = start().get()
        activity.tap(R.id.cartFragment)
        activity.waitFor(R.id.cartFragment)
        return activity
    }

    @Test
    fun cartFromTheBottomNavigationShowsTheEmptyState() {
        // A fresh install has nothing in its order, so the cart shows its empty state.
        val activity = openCart()
        activity.waitForText("Your cart is empty")
        // showsNoRawKeys is checked once the empty state is bound.
        activity.showsNoRawKeys()
    }

    @Test
    fun voucherLinkRedeemsTheVoucherInTheCart() {
        // The app is already at the products overview, so the voucher action arrives as a new
        // intent to the running activity rather than as a launch.
        val controller = start()
        controller.newIntent(
            Intent("de.sellato.myposterapp.CART_REDEEM_VOUCHER").putExtra("de.sellato.myposterapp.VOUCHER_CODE", "welcome10"),
        )
        // The controller keeps the same activity instance, so the view lookups below run on the
        // screen the intent changed.
        val activity = controller.get()
        activity.waitFor(R.id.cartFragment)
        activity.waitForText("Voucher redeemed")
    }

    /** Puts a gift voucher into the cart as its detail page's add-to-cart does, then opens the cart. */
    private fun cartWithVoucher(): MainActivity {
        val activity = start().get()
        // Adds the article straight to the order manager, skipping the voucher detail screen; a
        // value of 25 is what shows as £25.00 in the cart.
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        // The cart is opened only after the add, so its first binding already contains the line.
        activity.tap(R.id.cartFragment)
        activity.waitFor(R.id.cartFragment)
        return activity
    }

    /**
     * The order number exists only once the app's order request has been answered, so this waits
     * for it.
     */
    private fun MainActivity.orderNumber(): String {
        assertTrue(AppStart.waitUntil { orderManagerLazy.get().orderResponse?.order?.number != null })
        // The !! cannot fail here, because the wait above has already seen a number.
        return orderManagerLazy.get().orderResponse!!.order.number
    }

    /** Taps the view or Compose element showing [text] (its nearest clickable ancestor), as a user does. */
    private fun MainActivity.tap(text: String) = assertTrue("no \"$text\" to tap in ${AppStart.texts(this)}", AppStart.waitUntil {
        // Only visible views match, so a hidden copy of the same text elsewhere in the hierarchy
        // is ignored.
        var view: View? = findText(window.decorView, text)
        // A row's label is usually not clickable itself, so the search climbs to the first
        // clickable ancestor; a view with none at all gives null.
        while (view != null && !view.isClickable) view = view.parent as? View
        // With no classic view found, the tap falls back to AppStart.click for Compose content.
        // The wait re-evaluates the whole block until one of the two succeeds.
        view?.let { AppStart.tap(scrolledTo(it)); true } ?: AppStart.click(this, text)
    })

    /** Scrolls [view] into the window, and in the cart's list out from under its sticky "Pay now", as a user scrolls down to it. */
    private fun scrolledTo(view: View) = AppStart.scrolledTo(view).apply {
        // The sticky "Pay now" container is shown only on the cart, so on other screens the view
        // is left where AppStart.scrolledTo put it.
        val sticky = rootView.findViewById<View>(R.id.checkoutButtonContainer)?.takeIf { it.isShown } ?: return@apply
        // Only a view inside a RecyclerView can be moved out from under the sticky bar; for any
        // other view nothing more happens.
        val list = generateSequence(parent) { it.parent }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull() ?: return@apply
        // Scrolls in 10 px steps while the view's bottom lies below the sticky bar's top. Example:
        // a view at y 1000 with height 80 and the bar at 1050 needs 3 steps (1080, 1070, 1060,
        // then 1050 stops it). It also stops at the list's end, even if the view is still covered.
        while (windowY(this) + height > windowY(sticky) && list.canScrollVertically(1)) list.scrollBy(0, 10)
    }

    /**
     * Index 1 of getLocationInWindow's result is the y coordinate, so views in different parents
     * can be compared.
     */
    private fun windowY(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Depth-first, returning the first exact match. A hidden view cuts off its whole subtree,
     * because isShown is false for every descendant of a hidden view.
     */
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
        assertTrue("order lacks $fragment: ${orderRequest()}", AppStart.waitUntil { fragment in orderRequest() })

    /**
     * Failures name the view by its resource entry name instead of its numeric id.
     */
    private fun MainActivity.waitShown(id: Int) =
        assertTrue("view ${resources.getResourceEntryName(id)} not shown", AppStart.waitUntil { findViewById<View>(id)?.isShown == true })

    @Test
    fun cartShowsItsItemsAndChangesTheirQuantity() {
        // One £25 voucher. Its shipping works out as 4.95 × 0.9 = 4.455, shown as £4.46, and 25.00
        // + 4.46 gives £29.46.
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.waitForText("£25.00")
        // the totals as the order computes them: £4.95 shipping at the British factor 0.9, free from £45
        activity.priceTotalShows("£25.00", "£4.46", "£29.46")
        // The first line's quantity buttons. Child 2 raises the quantity and child 0 lowers it, as
        // the deleted-line test shows too.
        val buttons = activity.findViewById<android.view.ViewGroup>(R.id.quantityButtons)
        // The increment is tapped directly, without scrolling, because the only line sits at the
        // top of the cart.
        AppStart.tap(buttons.getChildAt(2))
        // Waits for the request to carry the new quantity before checking the prices, which the
        // cart rebinds from the answer.
        activity.waitForOrder("\"quantity\":2")
        activity.waitForText("£50.00")
        // Two vouchers give £50.00 of articles, past the free-shipping limit, so shipping reads
        // £0.00 and the total equals the articles.
        activity.priceTotalShows("£50.00", "£0.00", "£50.00")
    }

    /** Scrolls the cart's list down to its price total, as a user does, waits for its articles, shipping and total prices, and back up. */
    private fun MainActivity.priceTotalShows(articles: String, shipping: String, total: String) {
        // The price total row sits lower in the list. scrollToPosition moves to the first
        // PriceTotal item in the adapter's current list, not to a view.
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        list.scrollToPosition((list.adapter as de.sellato.myposterapp.feature.checkout.cart.CartAdapter).currentList.indexOfFirst { it is de.sellato.myposterapp.feature.checkout.cart.CartAdapter.Item.PriceTotal })
        // Reads the three rows again on each call. A row that is missing or hidden reads as null,
        // so the comparison holds only once the total is on screen and bound.
        val rows = { listOf(R.id.articlesPrice, R.id.shippingPrice, R.id.currentTotalPrice).map { findViewById<android.widget.TextView>(it)?.takeIf { v -> v.isShown }?.text?.toString() } }
        assertTrue("price total rows ${rows()}", AppStart.waitUntil { rows() == listOf(articles, shipping, total) })
        // Scrolling back up leaves the cart's top rows, such as the lines and their buttons, on
        // screen for the steps that follow.
        backToTop(list)
    }

    /** Scrolls the cart's [list] back up to its top, and waits until it is laid out there. */
    private fun backToTop(list: androidx.recyclerview.widget.RecyclerView) {
        // scrollToPosition takes effect only at the next layout, hence the wait for the list to
        // have nothing left above.
        list.scrollToPosition(0)
        assertTrue(AppStart.waitUntil { !list.canScrollVertically(-1) })
    }

    @Test
    fun shippingOptionChosenInTheCartIsSetOnTheOrder() {
        // Opens the shipping options from the cart's "Shipping" row.
        val activity = cartWithVoucher()
        activity.tap("Shipping")
        activity.waitFor(R.id.shippingFragment)
        // Matches a four-digit number, an en dash and a word ending in "day", as in the delivery
        // range the screen shows once its options are loaded. Tapping before that could find no
        // options.
        assertTrue(AppStart.waitUntil { AppStart.texts(activity).any { Regex("\\d{4} – \\w+day").containsMatchIn(it) } }) // delivery from one date to the next
        activity.tap("Express shipping")
        // Picking express must reach the order request as the shipping option key
        // "default-express".
        activity.waitForOrder("\"shipping_option\":\"default-express\"")
    }

    @Test
    fun optionalServiceChosenInTheCartIsSetOnTheOrder() {
        val activity = cartWithVoucher()
        activity.tap("Optional services")
        activity.waitFor(R.id.optionalOrderServicesFragment)
        activity.tap("Remove logo")
        // Removing the logo is sent to the order as a boolean flag.
        activity.waitForOrder("\"logo_removal\":true")
    }

    @Test
    fun voucherCodeEnteredInTheCartIsRedeemed() {
        val activity = cartWithVoucher()
        activity.tap("Vouchers")
        activity.waitFor(R.id.vouchersFragment)
        // The vouchers screen is checked for raw keys before any input.
        activity.showsNoRawKeys()
        // a code the shop doesn't know: rejected, it stays in the field with the error under it
        val field = activity.findViewById<android.widget.EditText>(R.id.editText)
        field.setText("nope")
        activity.tap(R.id.submitButton)
        activity.waitForText("This voucher code is not valid.")
        // A refused code is not cleared, so the user can correct it.
        assertEquals("nope", field.text.toString())
        activity.findViewById<android.widget.EditText>(R.id.editText).setText("welcome10")
        activity.tap(R.id.submitButton)
        activity.waitForOrder("\"voucher_code\":\"welcome10\"")
        // The accepted code is shown in upper case.
        activity.waitForText("WELCOME10")
        // back in the cart, its rows are bound again down to the payment methods below the checkout button
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.cartFragment)
        activity.waitForText("1 voucher(s) active")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The payment methods sit in the list's last item, so the list scrolls to it and binds it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Elvis binds tighter than the comparison, so a missing or hidden chip group counts as
        // zero chips and the wait holds only once it shows at least one.
        assertTrue(AppStart.waitUntil { activity.findViewById<android.view.ViewGroup>(R.id.chipGroup)?.takeIf { it.isShown }?.childCount ?: 0 > 0 })
    }

    /** Scrolls the cart's list to its vouchers button, as a user scrolls down to it, and back up. */
    private fun MainActivity.vouchersButtonShows(text: String) {
        // Scrolls to the first VouchersButton item of the adapter's current list, so the button's
        // text can be read on screen.
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        list.scrollToPosition((list.adapter as de.sellato.myposterapp.feature.checkout.cart.CartAdapter).currentList.indexOfFirst { it is de.sellato.myposterapp.feature.checkout.cart.CartAdapter.Item.VouchersButton })
        waitForText(text)
        // Back at the top, the quantity buttons of the lines can be found again.
        backToTop(list)
    }

    @Test
    fun voucherStaysAppliedThroughAQuantityChangeAndADeletedLine() {
        // Two lines: £25 and £100, with one of each.
        val activity = start().get()
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        activity.orderManagerLazy.get().addItem(GiftVoucherArticle("gv-2", value = 100, design = "birthday"))
        activity.tap(R.id.cartFragment)
        activity.waitFor(R.id.cartFragment)
        // £100.00 is the second line's price; waiting for it shows that both lines are bound.
        activity.waitForText("£100.00")
        activity.waitForText("Your products")
        activity.tap("Vouchers")
        activity.waitFor(R.id.vouchersFragment)
        activity.findViewById<android.widget.EditText>(R.id.editText).setText("welcome10")
        activity.tap(R.id.submitButton)
        // The code is accepted as in the single-voucher test, here against a cart of two lines.
        activity.waitForText("WELCOME10")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.cartFragment)
        activity.vouchersButtonShows("1 voucher(s) active")
        // the lines' quantity buttons, top to bottom as on screen (gv-1, added first, on top); the list's children
        // need not be in that order once it was scrolled
        fun quantityButtons(): List<android.view.ViewGroup> = mutableListOf<android.view.ViewGroup>().also { found ->
            fun find(v: View) { if (v.id == R.id.quantityButtons && v.isShown) found += v as android.view.ViewGroup else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it)) } } }
            // Searches the whole window depth-first. Only shown quantityButtons groups are
            // collected, and a matched group is not searched further; sorting by window y gives
            // the on-screen order.
            find(activity.window.decorView)
        }.sortedBy { windowY(it) }
        // a second voucher of the first line: 10% off £150
        AppStart.tap(scrolledTo(quantityButtons()[0].getChildAt(2)))
        // With welcome10 at 10%, two £25 vouchers plus £100 make £150, and 10% of that is 15.0.
        activity.waitForOrder("\"voucher_discount\":15.0")
        // The first line now shows 2 × £25 = £50.00.
        activity.waitForText("£50.00")
        activity.vouchersButtonShows("1 voucher(s) active")
        // the second line taken down from one: the cart asks, and the line goes; 10% off £50
        AppStart.tap(scrolledTo(quantityButtons()[1].getChildAt(0)))
        // Lowering a line from quantity 1 does not change it at once: the cart first shows an
        // AlertDialog.
        assertTrue(AppStart.waitUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Confirms that the dialog is the removal question, not some other dialog.
        assertTrue(findText(dialog.window!!.decorView, "Remove this item from your cart?") != null)
        // The positive button confirms the removal.
        AppStart.tap(dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE))
        // Only the £50 line is left, and 10% of 50 is 5.0, so the voucher still applies after the
        // deletion.
        activity.waitForOrder("\"voucher_discount\":5.0")
        // One line remains, and the cart says so in its item count.
        activity.waitForText("1 item(s)")
        activity.vouchersButtonShows("1 voucher(s) active")
        activity.showsNoRawKeys()
    }

    @Test
    fun accessoryChosenInTheCartIsAddedToTheOrder() {
        val activity = cartWithVoucher()
        activity.tap("Accessories")
        activity.waitFor(R.id.accessoriesFragment)
        // The !! fails the test if the accessories screen shows no "Gift box" text.
        var row: View = findText(activity.window.decorView, "Gift box")!!
        // Climbs from the label to the RecyclerView's direct child, the whole row, so the
        // increment button is looked up in that row only.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        AppStart.tap(row.findViewById(R.id.incrementButton))
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        // Only checks that the accessories array in the request is no longer empty.
        activity.waitForOrder("\"accessories\":[{")
    }

    @Test
    fun accessoryQuantityChangedInTheCartGoesToThatAccessory() {
        val activity = start().get()
        val orderManager = activity.orderManagerLazy.get()
        // One accessory is shared by the two lines below, so they differ only in their ids and
        // format.
        val giftBox = de.sellato.myposterapp.core.model.domain.Accessory("geschenkbox-luxury")
        orderManager.addItem(GiftVoucherArticle("gv-1", value = 25, design = "classic"))
        // the same gift box once in a format, as its detail page adds it, and once without
        orderManager.addItem(de.sellato.myposterapp.order.model.AccessoryArticle("box-30-40", accessory = giftBox, format = de.sellato.myposterapp.core.model.domain.Format(30, 40)))
        orderManager.addItem(de.sellato.myposterapp.order.model.AccessoryArticle("box", accessory = giftBox))
        activity.tap(R.id.cartFragment)
        activity.waitFor(R.id.cartFragment)
        activity.waitForText("Gift box")
        // down to the button below the cart's two gift box rows, as a user scrolls
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The cart's Accessories button lies below the two gift box lines, so the list scrolls to
        // the first AccessoriesButton item before the tap.
        list.scrollToPosition((list.adapter as de.sellato.myposterapp.feature.checkout.cart.CartAdapter).currentList.indexOfFirst { it is de.sellato.myposterapp.feature.checkout.cart.CartAdapter.Item.AccessoriesButton })
        activity.tap("Accessories")
        activity.waitFor(R.id.accessoriesFragment)
        // The first visible "Gift box" label on the accessories screen, the one its row is found
        // from.
        var row: View = findText(activity.window.decorView, "Gift box")!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        AppStart.tap(row.findViewById(R.id.incrementButton))
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        // Pairs of id and quantity from the order itself, not from the screen.
        fun accessories() = orderManager.order.accessories.map { it.id to it.quantity }
        // The increment must land on the line without a format: "box" goes from 1 to 2 while
        // "box-30-40" stays at 1. toSet ignores the order of the lines.
        assertTrue("accessories: ${accessories()}", AppStart.waitUntil { accessories().toSet() == setOf("box-30-40" to 1, "box" to 2) })
    }

    @Test
    fun checkoutOffersThePaymentMethodsOfTheBackend() {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        // The checkout button sits in the sticky container, so it is tapped by id without
        // scrolling.
        activity.tap(R.id.checkoutButton)
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenCreditCardButton)
        activity.waitShown(R.id.adyenIdealButton)
        // Credit card leads first to the address form, before any card entry.
        activity.tap(R.id.adyenCreditCardButton)
        activity.waitFor(R.id.checkoutFormFragment)
    }

    /** From the cart through the credit card payment method to the checkout form. */
    private fun checkoutForm(): MainActivity {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.tap(R.id.checkoutButton)
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenCreditCardButton)
        activity.tap(R.id.adyenCreditCardButton)
        activity.waitFor(R.id.checkoutFormFragment)
        return activity
    }

    private fun MainActivity.shippingAddressForm(): View {
        // Re-evaluated on each call: the nav host's first fragment must be a CheckoutFormFragment
        // whose shipping address fragment has a view, or it gives null.
        val form = { (navHostFragment!!.childFragmentManager.fragments.first() as? CheckoutFormFragment)?.shippingAddressFragment?.view }
        assertTrue(AppStart.waitUntil { form() != null })
        // The wait above makes the !! hold.
        return form()!!
    }

    /** Fills in the shipping address and goes on, as a user does on the checkout form. */
    private fun MainActivity.sendAddress() {
        val form = shippingAddressForm()
        // The ids are looked up inside the shipping form's view, because the billing form uses the
        // same ids (see the billing address test).
        mapOf(R.id.firstNameEditText to "Ada", R.id.lastNameEditText to "Lovelace", R.id.emailEditText to "ada@example.org",
            R.id.streetEditText to "1 Main Street", R.id.zipCodeEditText to "SW1A 1AA", R.id.localityEditText to "London")
            .forEach { (id, text) -> form.findViewById<android.widget.EditText>(id).setText(text) }
        // The button is scrolled into view before the tap, as on a real screen.
        AppStart.tap(scrolledTo(findViewById(R.id.completeOrderButton)))
    }

    @Test
    fun checkoutFormWithoutAStreetMarksItAndStays() {
        val activity = checkoutForm()
        val form = activity.shippingAddressForm()
        // Every field but the street is filled, so only the street can be marked.
        mapOf(R.id.firstNameEditText to "Ada", R.id.lastNameEditText to "Lovelace", R.id.emailEditText to "ada@example.org",
            R.id.zipCodeEditText to "SW1A 1AA", R.id.localityEditText to "London")
            .forEach { (id, text) -> form.findViewById<android.widget.EditText>(id).setText(text) }
        AppStart.tap(scrolledTo(activity.findViewById(R.id.completeOrderButton)))
        // The mark is an error on the street's layout, not on its edit text.
        val street = form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.streetLayout)
        assertTrue(AppStart.waitUntil { street.error != null })
        // The error is a single space, which marks the field without any message text.
        assertEquals(" ", street.error)
        // Still on the form: no step forward happens while a required field is empty.
        assertEquals(R.id.checkoutFormFragment, AppStart.destination(activity))
    }

    @Test
    fun checkoutFormSendsTheAddressAndGoesOnToTheCardForm() {
        val activity = checkoutForm()
        activity.sendAddress()
        // The address reaches the order request before the card form opens.
        activity.waitForOrder("\"street\":\"1 Main Street\"")
        activity.waitFor(R.id.adyenCreditCardFormFragment)
    }

    @Test
    fun otherBillingAddressGoesWithTheCountryItsFormShows() {
        val activity = checkoutForm()
        // Opens the second form for a billing address that differs from the shipping one.
        AppStart.tap(scrolledTo(activity.findViewById(R.id.alternativeBillingAddressClickTarget)))
        // Unlike the shipping form, this one must also be shown, because it exists before it is
        // opened.
        val form = { (activity.navHostFragment!!.childFragmentManager.fragments.first() as? CheckoutFormFragment)?.billingAddressFragment?.view?.takeIf { it.isShown } }
        assertTrue(AppStart.waitUntil { form() != null })
        // the billing form shows the desired shipping country (GB), which is not first of the shop's countries
        mapOf(R.id.firstNameEditText to "Ada", R.id.lastNameEditText to "Lovelace", R.id.streetEditText to "2 Park Street",
            R.id.zipCodeEditText to "BA1 1AA", R.id.localityEditText to "Bath")
            .forEach { (id, text) -> form()!!.findViewById<android.widget.EditText>(id).setText(text) }
        activity.sendAddress()
        // City and country stand side by side in the billing address of the request, so the
        // country sent is the one the form showed.
        activity.waitForOrder("\"city\":\"Bath\",\"country\":\"GB\"")
    }

    /** Enters a test card on the Adyen card form and submits it. */
    private fun MainActivity.payByCard() {
        val card = findViewById<com.braintreepayments.cardform.view.CardForm>(R.id.creditCardForm)
        card.cardEditText.setText("4111111111111111")
        card.expirationDateEditText.setText("1230")
        card.cvvEditText.setText("737")
        // The card form's submit button, tapped through the activity's tap by id.
        tap(R.id.submitButton)
    }

    /** From the cart through the checkout form to the card form, as a user goes. */
    private fun cardForm(): MainActivity {
        // Each step waits for its screen, so the returned activity is on the card form.
        val activity = checkoutForm()
        activity.sendAddress()
        activity.waitFor(R.id.adyenCreditCardFormFragment)
        return activity
    }

    /**
     * The order complete screen holds its parts as child fragments under tags. A part that is not
     * added, or whose view is hidden, gives false.
     */
    private fun MainActivity.orderCompletePartShown(tag: String) =
        navHostFragment!!.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag)?.view?.isShown == true

    @Test
    fun cardPaymentTheBackendConfirmsCompletesTheOrderAndOffersAnAccount() {
        val activity = cardForm()
        backend!!.setPaymentCompleted(activity.orderNumber())
        activity.payByCard()
        activity.waitFor(R.id.orderCompleteFragment)
        // Two parts are found by literal tags and the rating part by a tag from the resources;
        // each must show.
        for (part in listOf("order_complete_thank_you_fragment", "order_complete_account_fragment", activity.getString(R.string.tag_order_complete_rate_app_fragment))) {
            assertTrue("$part not shown", AppStart.waitUntil { activity.orderCompletePartShown(part) })
        }
        activity.tap("Create account")
        // "Create account" leads to login.
        activity.waitFor(R.id.loginFragment)
    }

    @Test
    fun cardPaymentTheBackendRefusesLeadsBackToThePaymentMethods() {
        val activity = cardForm()
        activity.payByCard()
        assertTrue(AppStart.waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        // Dismissing the dialog is what sends the app back to the payment methods.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        activity.waitFor(R.id.paymentMethodSelectionFragment)
    }

    @Test
    fun bancontactPaymentTheBackendRefusesShowsThePaymentErrorAndLeadsBack() {
        // The credit card button is only waited for as a sign that the selection screen is loaded.
        val activity = paymentMethods(R.id.adyenCreditCardButton)
        // the stand-in offers no Bancontact: the form is opened for it as the payment method selection opens it
        (activity.navHostFragment!!.childFragmentManager.fragments.first() as de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionFragment)
            .startCheckoutForm(PaymentMethod.ADYEN_BANCONTACT)
        activity.waitFor(R.id.checkoutFormFragment)
        activity.sendAddress()
        // the stand-in answers the unpaid order without a redirect action: the form says so instead of staying busy
        assertTrue(AppStart.waitUntil {
            // Matches the platform message view of the latest shown dialog, here the refusal
            // message.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.widget.TextView>(android.R.id.message)?.text == "The payment was refused."
        })
        ShadowDialog.getLatestDialog().dismiss()
        // After the dismissal the app is back at the payment method selection.
        activity.waitFor(R.id.paymentMethodSelectionFragment)
    }

    @Test
    fun idealIssuerChosenRedirectsToTheBankAndItsResultIsHandled() {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.tap(R.id.checkoutButton)
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        activity.waitShown(R.id.adyenIdealButton)
        activity.tap(R.id.adyenIdealButton)
        activity.waitFor(R.id.checkoutFormFragment)
        activity.sendAddress()
        activity.waitFor(R.id.adyenIdealIssuerSelectionFragment)
        // The issuer is chosen by its shown name.
        activity.tap("ING")
        val number = activity.orderNumber()
        var bank: Intent? = null
        // The bank page opens as an activity started from the application. Its intent is captured
        // in the var, so the assertion can read it once the wait ends.
        assertTrue(AppStart.waitUntil { bank = shadowOf(activity.application).nextStartedActivity; bank != null })
        // The URL must end with the issuer parameter and this order's number.
        assertTrue("${bank!!.data}", bank!!.data.toString().endsWith("pages/ideal?issuer=0721&order=$number"))
        // The bank's return into the app: the adyencheckout redirect with this order's number,
        // delivered as a new intent.
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://de.sellato.myposterapp?redirectResult=$number")))
        activity.waitFor(R.id.genericDialog) // the stand-in's bank left the order unpaid
    }

    @Test
    fun googlePayIsNotOfferedWhereTheDeviceCannotPayWithIt() {
        // The iDEAL button is waited for because it shows only once the payment methods are
        // loaded.
        val activity = paymentMethods(R.id.adyenIdealButton)
        // The methods come from the screen's payment manager, the same list that decides which
        // buttons show.
        val methods = (activity.navHostFragment!!.childFragmentManager.fragments.first() as de.sellato.myposterapp.core.screen.BaseFragment).paymentManager.paymentMethodsFlow.value
        // iDEAL is offered, which shows the list is loaded, while Google Pay is left out on a
        // device that cannot pay with it.
        assertTrue("$methods", PaymentMethod.ADYEN_IDEAL in methods && PaymentMethod.ADYEN_GOOGLE_PAY !in methods)
        // Its button is hidden too, not just absent from the list.
        assertTrue(!activity.findViewById<View>(R.id.adyenGooglePayButton).isShown)
    }

    @Test
    fun payPalRequestsTheBackendsTokenAndReportsTheFailedPayment() {
        val activity = paymentMethods(R.id.payPalButton)
        // The PayPal button itself starts the payment, without the address form.
        activity.tap(R.id.payPalButton)
        // with the backend's client token the PayPal SDK starts; its checkout fails without PayPal's servers
        assertTrue(AppStart.waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.widget.TextView>(android.R.id.message)?.text == "The payment could not be completed."
        })
        // The failed checkout returns to the payment method selection.
        activity.waitFor(R.id.paymentMethodSelectionFragment)
    }

    @Test
    fun rateButtonOfAGoodRatingOpensTheGooglePlayListing() {
        val activity = cardForm()
        // Paid as in the card success test, so the order completes and the rating part shows.
        backend!!.setPaymentCompleted(activity.orderNumber())
        activity.payByCard()
        activity.waitFor(R.id.orderCompleteFragment)
        val tag = activity.getString(R.string.tag_order_complete_rate_app_fragment)
        assertTrue(AppStart.waitUntil { activity.orderCompletePartShown(tag) })
        val rate = activity.navHostFragment!!.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag)!!.requireView()
        val stars = rate.findViewById<View>(R.id.starsView)
        // A touch one pixel inside the right edge, at half the height, falls on the last of the
        // stars.
        AppStart.touchOn(stars, stars.width - 1f, stars.height / 2f) // the fifth star
        // The submit button is scrolled into view and tapped, and a good rating opens the store
        // listing.
        AppStart.tap(scrolledTo(rate.findViewById(R.id.submitButton)))
        // The listing is opened by a market URI with the app's package name.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity.application).nextStartedActivity?.dataString)
    }

    @Test
    fun adyenRedirectBackIntoTheAppCompletesThePaidOrder() {
        // No screens on the way: the article goes straight into the order.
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
        // The same redirect without the paid mark: the app shows the generic error dialog instead
        // of completing.
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://de.sellato.myposterapp?redirectResult=$number")))
        activity.waitFor(R.id.genericDialog)
    }

    /** From the cart to the payment method selection, where [button] is offered. */
    private fun paymentMethods(button: Int): MainActivity {
        val activity = cartWithVoucher()
        activity.waitForText("Gift voucher")
        activity.tap(R.id.checkoutButton)
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        // Waits until [button] is shown, so the methods are loaded when the caller takes over.
        activity.waitShown(button)
        return activity
    }

    /**
     * Depth-first, returning the first WebView found; null if the tree has none.
     */
    private fun webView(view: View): android.webkit.WebView? = view as? android.webkit.WebView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** Clicks the element of the dialog on screen (a bottom sheet) showing [text] or tagged [text]. */
    private fun dialogClick(text: String): Boolean {
        // With no dialog, or no window, there is nothing to click, and false lets the caller's
        // wait try again.
        val root = ShadowDialog.getLatestDialog()?.window?.decorView ?: return false
        // Collects every Compose root in the dialog, including roots nested below other roots.
        fun roots(view: View): List<androidx.compose.ui.node.RootForTest> = (if (view is androidx.compose.ui.node.RootForTest) listOf(view) else emptyList()) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // A node matches on any text equal to [text] or a test tag equal to it; the search returns
        // the first match depth-first.
        fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.TestTag) == text } ?: node.children.firstNotNullOfOrNull { find(it) }
        // The first matching node across the roots, in the order they were found.
        var node = roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (node != null) {
            // The matched node is often not clickable itself, so the loop walks up to the first
            // ancestor with a click action and returns that action's result.
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action?.let { return it() }
            node = node.parent
        }
        // No match, or no clickable ancestor: false.
        return false
    }

    @Test
    fun cardQuantityIsChosenFromTheCardsGraduations() {
        val activity = start().get()
        // The current screen is cast to BaseFragment only to reach its API client.
        val screen = activity.navHostFragment!!.childFragmentManager.fragments.first() as de.sellato.myposterapp.core.screen.BaseFragment
        // The card configurator's add to cart: the card's composition is ordered, its article goes into the cart.
        val composition = de.sellato.myposterapp.card.model.CardComposition(1, "1", "card-1", false, null, "Christmas card", "android", "klappkarte_quer", "standard",
            de.sellato.myposterapp.canvas.model.PunchingType.OHNE, 10, 1, pages = emptyList())
        val created = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { screen.appApiClient.card.createCardArticle(composition) }
        // Polled until the request has finished.
        assertTrue(AppStart.waitUntil { created.isCompleted })
        // runBlocking only collects the finished result. The cast fails the test unless the API
        // answered with success, and requirePayload supplies the article number.
        val number = (kotlinx.coroutines.runBlocking { created.await() } as de.sellato.myposterapp.core.model.api.AppApiResult.Success).response.requirePayload().articleNumber
        // Quantity 10 is what the cart shows as "10 pcs."
        activity.orderManagerLazy.get().addItem(de.sellato.myposterapp.order.model.CardArticle("card-1", type = "klappkarte_quer", configurationId = 1, number = number,
            dateLastUpdated = java.util.Date(), themeId = 1, occasion = "christmas", category = null, quantity = 10, dateStarted = java.util.Date(), usedPhotos = emptyList(), unusedImages = emptyList()))
        activity.tap(R.id.cartFragment)
        activity.waitFor(R.id.cartFragment)
        // Tapping the quantity opens the graduation sheet.
        activity.tap("10 pcs.")
        activity.waitFor(R.id.cardArticleGraduationSelectionFragment)
        // Each dialogClick returns false until the sheet's Compose content is there, so it is
        // retried.
        assertTrue(AppStart.waitUntil { dialogClick("25 pcs.") })
        // The done button is found by its test tag, not by its text.
        assertTrue(AppStart.waitUntil { dialogClick("DONE_BUTTON") })
        activity.waitFor(R.id.cartFragment)
        // The chosen graduation reaches the order as quantity 25.
        activity.waitForOrder("\"quantity\":25")
    }

    @Test
    fun klarnaShowsTheBackendsCheckoutSnippetForTheOrder() {
        val activity = paymentMethods(R.id.klarnaInvoiceButton)
        activity.tap(R.id.klarnaInvoiceButton)
        activity.waitFor(R.id.klarnaCheckoutFragment)
        val number = activity.orderNumber()
        // The snippet is loaded as data with a base URL, so the shadow's last such call holds the
        // page.
        val page = org.robolectric.Shadows.shadowOf(webView(activity.findViewById(R.id.klarnaCheckoutView))!!).lastLoadDataWithBaseURL
        // The page must name this order, and show it as not paid.
        assertTrue(page.data, "Order $number" in page.data && "not paid" in page.data)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload reads the photo's type as Android's BitmapFactory does
    fun photosOfTheOrderAreUploadedBeforeItIsPaidAndCompleted() {
        backend = AppStart.backend()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // WorkManager as the app configures it, in the app's own process (as in ImagesTest)
        app.applicationInfo.processName = app.packageName
        // WorkManager runs in the app's own process only when the process names match.
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        // Installs a WorkManager built from the app's own configuration as the instance the app
        // gets, so its background upload runs in this test.
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, (app as androidx.work.Configuration.Provider).workManagerConfiguration))
        // a photo shared with the app opens the poster configurator
        val file = java.io.File(app.cacheDir, "shared.jpg")
        // A 1200 × 900 JPEG in the cache, the photo the share hands over.
        android.graphics.Bitmap.createBitmap(1200, 900, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        // A send intent with the file's URI starts the app with that photo.
        val activity = AppStart.launch(Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file))).get()
        // the device's network has no internet yet (the Wi-Fi it started on loses it)
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Builds capabilities with the given flags and sets them on the active network, then tells
        // every registered callback, so the app's network listeners see the change. With no flags
        // the network has no internet.
        fun network(vararg capabilities: Int) = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { c ->
            capabilities.forEach { shadowOf(c).addCapability(it) }
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, c)
            shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork, c) }
        }
        // Offline before the onboarding is declined.
        network()
        // The decline waits for the configurator, not the products overview, because the shared
        // photo opens it.
        AppStart.declineOnboarding(activity, until = R.id.configuratorFragment)
        activity.waitFor(R.id.configuratorFragment)
        // The configurator's add to cart goes through the accessories screen, which is simply
        // continued.
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.accessoriesFragment)
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        activity.tap(R.id.checkoutButton)
        activity.waitFor(R.id.paymentMethodSelectionFragment)
        // The upload has not run yet, so choosing a payment method leads first to the upload
        // screen.
        activity.tap(R.id.adyenCreditCardButton)
        // the poster's photo is not uploaded yet: the upload screen comes before the payment
        activity.waitFor(R.id.imageUploadFragment)
        // single() fails unless the order has exactly one image to upload.
        val photo = activity.orderManagerLazy.get().order.imageUploadIds.single()
        // once online, the background upload puts the photo to the stand-in, and the checkout goes on
        network(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Each poll lets 16 ms pass on the main looper, so the network callbacks, the work and the
        // navigation can run until the checkout form is reached.
        assertTrue(AppStart.waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); AppStart.destination(activity) == R.id.checkoutFormFragment })
        assertTrue(backend!!.uploadedImage(photo) != null)
        activity.sendAddress()
        activity.waitFor(R.id.adyenCreditCardFormFragment)
        // Marked paid as in the card success test, so the card payment completes the order.
        backend!!.setPaymentCompleted(activity.orderNumber())
        activity.payByCard()
        activity.waitFor(R.id.orderCompleteFragment)
    }
}
