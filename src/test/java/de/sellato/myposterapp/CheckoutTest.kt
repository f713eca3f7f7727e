package de.sellato.myposterapp

import android.content.Intent
import android.view.View
import de.sellato.myposterapp.feature.main.MainActivity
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
}
