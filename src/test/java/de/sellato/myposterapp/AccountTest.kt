/*
 * Robolectric tests that drive MainActivity through the account flows against a local Backend on
 * AppStart.PORT. The flows are register, e-mail login, password reset, changing customer data,
 * deleting the account, orders, projects, vouchers and Google sign-in. Every test reaches
 * openLogin, directly or through register, openOrder or openProjects, and openLogin stores the
 * Backend so stopBackend can stop it. Accounts, paid orders and drafts are seeded through the
 * backend's HTTP API with api. Results are then checked on screen with AppStart.texts, and against
 * the backend with api again. UI steps are followed by waitFor or AppStart.waitUntil before
 * anything is read.
 */
package de.sellato.myposterapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import de.sellato.myposterapp.feature.account.overview.AccountFragment
import de.sellato.myposterapp.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.ListView
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import stubs.backend.Backend

/** Account: register and log in with e-mail and password, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class AccountTest {
    /**
     * Null until openLogin starts it. Every test reaches openLogin, and the backend!! uses further
     * down depend on that having happened first.
     */
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        // The safe call lets teardown pass when a test failed before the backend was started.
        backend?.stop()
    }

    /** The device is online, as the account screens check before they call the backend. */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The Robolectric shadow adds INTERNET to a capabilities object that starts out empty.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the current active network, so a capability check on
        // that network reports internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the app, declines the onboarding and taps the bottom tab Account, which shows the login while logged out. */
    private fun openLogin(): MainActivity {
        // Started before launch, so it is already listening when the app starts. The reference is
        // kept for stopBackend.
        backend = AppStart.backend()
        // Also set before launch, so screens that check connectivity at start see the device
        // online.
        online()
        val activity = AppStart.launch().get()
        // Onboarding is declined and the test waits for the products overview, the screen from
        // which the Account tab is tapped.
        AppStart.declineOnboarding(activity, until = R.id.productsOverviewFragment)
        activity.tap(R.id.accountFragment)
        activity.waitFor(R.id.loginFragment)
        return activity
    }

    /** Calls the stand-in's shop API as the app does; returns the status, the body and the customer token header. */
    private fun api(method: String, path: String, body: String? = null, token: String? = null): Triple<Int, String, String?> {
        // Requests go to the local Backend on AppStart.PORT, with path appended after api/, for
        // example register, or address/ followed by an order number.
        val c = URL("http://localhost:${AppStart.PORT}/api/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        // Sent on every call, matching the en-rGB qualifier in @Config.
        c.setRequestProperty("X-Locale", "en-GB")
        // Added only when a token is given, as for calls made for a logged-in customer.
        token?.let { c.setRequestProperty("X-Customer-Authorization", it) }
        if (body != null) {
            // doOutput must be set before outputStream is opened, or HttpURLConnection refuses to
            // send a body.
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws from inputStream for an error status, so codes of 400 and above
        // are read from errorStream. If errorStream is null, the body becomes the empty string.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.use { it.readBytes().decodeToString() } ?: ""
        // The third value is the response's customer token header, null when it is absent. The
        // register and login calls in this class take their token from it.
        return Triple(c.responseCode, text, c.getHeaderField("X-Customer-Authorization"))
    }

    /** Anna's account with a paid order of [pictures] posters, as the checkout leaves it; returns the order number. */
    private fun annaWithPaidOrder(pictures: Int): String {
        // Only the token is kept, and it authorises the order and address calls that follow.
        val token = api("POST", "register", """{"firstname":"Anna","lastname":"Berg","email":"anna@example.com","password":"secret-password"}""").third
        // Builds one article per picture. For pictures = 2 the list holds ids a1 and a2, each a
        // 300 by 200 poster with quantity 1. Only the response body is kept.
        val order = api("POST", "order", """{"articles":[${(1..pictures).joinToString(",") { """{"id":"a$it","width":300,"height":200,"quantity":1,"photo":{"material":"poster"}}""" }}]}""", token).second
        // Takes the first "number" value made of SO and digits from the JSON body. A response
        // without one fails the test on !!.
        val number = Regex("\"number\":\"(SO\\d+)\"").find(order)!!.groupValues[1]
        val address = """{"firstname":"Anna","lastname":"Berg","street":"Main Street 1","zipcode":"12345","city":"London","country":"GB"}"""
        // The same address object fills billing and shipping, so the order's shipping address is
        // this one.
        api("PUT", "address/$number", """{"billing_address":$address,"shipping_address":$address,"customer":{"email":"anna@example.com"}}""", token)
        // Marks the order as paid in the backend directly, without going through the app's
        // checkout screens.
        backend!!.setPaymentCompleted(number)
        return number
    }

    /** Logs in as Anna through the app's e-mail login; ends on the account overview. */
    private fun loginAnna(activity: MainActivity) {
        activity.tap(R.id.emailButton)
        // The address already has an account here, so the e-mail check moves on to
        // emailLoginFragment. With a new address, register waits for registerFragment instead.
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        activity.tap(R.id.submitButton)
        activity.waitFor(R.id.emailLoginFragment)
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret-password")
        // The same button id submits both the e-mail screen and the password screen.
        activity.tap(R.id.submitButton)
        activity.waitFor(R.id.accountFragment)
    }

    /** Opens Anna's paid order from the account overview's orders list. */
    private fun openOrder(pictures: Int = 1): Pair<MainActivity, String> {
        val activity = openLogin()
        // Seeded only after openLogin, because openLogin starts the backend that api and backend!!
        // rely on.
        val number = annaWithPaidOrder(pictures)
        loginAnna(activity)
        activity.tap(R.id.ordersButton)
        activity.waitFor(R.id.ordersFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one row is expected, since only one order was seeded. On timeout, the message
        // lists the texts on screen.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { list.childCount == 1 })
        AppStart.tap(list.getChildAt(0))
        activity.waitFor(R.id.orderFragment)
        // The order's buttons act only once the order has loaded (its number shows).
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { AppStart.texts(activity).any { number in it } })
        return activity to number
    }

    /**
     * Taps the Compose element nearest to [text]: itself, an ancestor, or a button beside it (a row's trailing icon
     * button); in the dialog on top (the generic dialog is Compose in its own window), then in the activity.
     */
    private fun clickNear(activity: MainActivity, text: String): Boolean {
        // Gathers every Compose root in the dialog's and the activity's view trees by walking the
        // views recursively.
        val roots = mutableListOf<RootForTest>()
        fun collect(v: View) {
            if (v is RootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        // The dialog is collected before the activity, so a match in a showing dialog wins over
        // one behind it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::collect)
        collect(activity.window.decorView)
        // Depth-first search. A node matches when one of its Text values equals text exactly, or
        // its test tag does; otherwise the first matching descendant is returned.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.config.getOrNull(SemanticsProperties.TestTag) == text }
                ?: n.children.firstNotNullOfOrNull(::find)
        fun clickable(n: SemanticsNode): SemanticsNode? =
            n.takeIf { n.config.getOrNull(SemanticsActions.OnClick) != null } ?: n.children.firstNotNullOfOrNull(::clickable)
        // Searches the unmerged trees, so text inside a merged button is still found as its own
        // node.
        var node = roots.firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Climbs from the match through its ancestors and searches each subtree for a click
        // action. A button beside the text is reached through their shared parent: a row label
        // with a trailing icon button finds the button once the row is searched.
        while (node != null) {
            // Returns the result reported by the click action.
            clickable(node)?.let { return it.config[SemanticsActions.OnClick].action!!() }
            node = node.parent
        }
        // Returns false when the text is absent or nothing up the chain is clickable, so a caller
        // wrapping it in waitUntil tries again.
        return false
    }

    /** The password field [id] shows a dot for each character typed, not the password. */
    private fun MainActivity.hidesWhatIsTyped(id: Int) = findViewById<EditText>(id).let {
        // layout.text holds the characters as drawn after the field's transformation, so a masked
        // password reads as bullets only. The failure message gives the field's resource name and
        // what was drawn.
        assertTrue("${resources.getResourceEntryName(id)} shows ${it.layout.text}", it.layout.text.all { c -> c == '\u2022' })
    }

    /** Swipes the screen's list to its end, as a user does when [id] lies under the bottom bar, and taps [id]. */
    private fun MainActivity.tapAtEnd(id: Int) {
        val view = findViewById<View>(id)
        // Walks up the parents to the nearest NestedScrollView. first() throws if the view has no
        // such ancestor.
        generateSequence(view.parent as? View) { it.parent as? View }.filterIsInstance<androidx.core.widget.NestedScrollView>().first()
            .let { it.scrollTo(0, it.getChildAt(0).height) }
        tap(id)
    }

    /** Registers Anna Berg through the app's register screen; ends on the account overview. */
    private fun register(): MainActivity {
        val activity = openLogin()
        activity.tap(R.id.emailButton)
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        // A fresh address, so the e-mail check leads to the register screen rather than the login
        // screen.
        activity.tap(R.id.submitButton)

        activity.waitFor(R.id.registerFragment)
        activity.findViewById<EditText>(R.id.firstnameEditText).setText("Anna")
        activity.findViewById<EditText>(R.id.lastnameEditText).setText("Berg")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret-password")
        // Checked after typing and before submitting, while the field still holds the password.
        activity.hidesWhatIsTyped(R.id.passwordEditText)
        activity.tapAtEnd(R.id.submitButton)

        activity.waitFor(R.id.accountFragment)
        return activity
    }

    @Test
    fun registeringWithANewEmailOpensTheAccountOverview() {
        val activity = register()
        // The overview shows the registered first and last name once it has loaded the customer.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Anna Berg" in AppStart.texts(activity) })
    }

    @Test
    fun customerDataFromTheAccountOverviewShowsTheStoredCustomer() {
        val activity = register()
        activity.tap(R.id.dataButton)
        activity.waitFor(R.id.customerDataFragment)
        // Both the full name and the e-mail address must appear on the customer data screen.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil {
            AppStart.texts(activity).containsAll(listOf("Anna Berg", "anna@example.com"))
        })
    }

    @Test
    fun loggingInWithAnExistingAccountOpensTheAccountOverview() {
        val activity = openLogin()
        // The account exists: registered with the backend as the app's register screen does (POST api/register).
        val register = URL("http://localhost:${AppStart.PORT}/api/register").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        register.doOutput = true
        register.setRequestProperty("Content-Type", "application/json")
        register.outputStream.use {
            it.write("""{"firstname":"Anna","lastname":"Berg","email":"anna@example.com","password":"secret-password"}""".toByteArray())
        }
        // Any status other than 200 stops the test before the UI steps begin.
        assertTrue(register.responseCode == 200)

        activity.tap(R.id.emailButton)
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        activity.tap(R.id.submitButton)

        activity.waitFor(R.id.emailLoginFragment)
        // A wrong password goes first: the screen must show the error text and stay on the login
        // screen for a second attempt.
        activity.findViewById<EditText>(R.id.passwordEditText).setText("wrong-password")
        activity.hidesWhatIsTyped(R.id.passwordEditText)
        activity.tap(R.id.submitButton)
        val error = activity.findViewById<TextView>(R.id.errorMessage)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { error.isShown && error.text == "The password is not correct." })

        // The correct password, typed on the same screen, then leads to the account overview.
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret-password")
        activity.tap(R.id.submitButton)
        activity.waitFor(R.id.accountFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Anna Berg" in AppStart.texts(activity) })
    }

    @Test
    fun loginBottomSheetLeadsToTheEmailCheck() {
        val activity = openLogin()
        // The test returns to the products tab first, so the login dialog opens over that screen
        // and not over the login screen.
        activity.tap(R.id.productsOverviewFragment)
        activity.waitFor(R.id.productsOverviewFragment)
        // Opens the dialog through its navigation action directly, with no UI element involved.
        activity.navHostFragment!!.navController.navigate(R.id.action_to_loginDialog)
        // Reads the last child fragment's view again on each call, because the dialog and its view
        // appear only after navigation settles.
        val emailButton = { activity.navHostFragment!!.childFragmentManager.fragments.last().view?.findViewById<View>(R.id.emailButton) }
        assertTrue("${activity.navHostFragment!!.childFragmentManager.fragments}", AppStart.waitUntil { emailButton() != null })
        // The current navigation destination must be the dialog itself.
        assertEquals(R.id.loginDialog, AppStart.destination(activity))
        AppStart.tap(emailButton()!!)
        activity.waitFor(R.id.emailCheckFragment)
    }

    @Test
    fun resetPasswordFromTheEmailLoginConfirmsTheSentMail() {
        val activity = openLogin()
        // The account must exist, so the e-mail check routes to the login screen, where the reset
        // button sits.
        api("POST", "register", """{"firstname":"Anna","lastname":"Berg","email":"anna@example.com","password":"secret-password"}""")
        activity.tap(R.id.emailButton)
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        activity.tap(R.id.submitButton)
        activity.waitFor(R.id.emailLoginFragment)
        activity.tap(R.id.resetPasswordButton)
        activity.waitFor(R.id.resetPasswordFragment)
        // Submits the reset screen without typing anything, then waits for the confirmation text.
        activity.tap(R.id.submitButton)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "E-mail sent" in AppStart.texts(activity) })
    }

    @Test
    fun changeEmailAndPasswordAreStoredByTheBackend() {
        val activity = register()
        activity.tap(R.id.dataButton)
        activity.waitFor(R.id.customerDataFragment)
        // The button is found by its test tag, not by text, and the tap is retried until the
        // customer data screen is composed.
        assertTrue(AppStart.waitUntil { clickNear(activity, "TEST_TAG_ACCOUNT_CUSTOMER_EMAIL_BUTTON") })
        activity.waitFor(R.id.changeEmailFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna.berg@example.com")
        activity.tap(R.id.submitButton)
        activity.waitFor(R.id.customerDataFragment)
        // the stored customer follows (fetched again in the background on the new token): the reopened customer data
        // and the account overview show the new address
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.accountFragment)
        // Reads the storage from the AccountFragment that is the primary navigation fragment. The
        // cast fails if another fragment is on top.
        val storage = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as AccountFragment).customerDataStorage
        // getCustomer suspends, so each poll runs it inside runBlocking until the stored e-mail is
        // the new address.
        assertTrue(AppStart.waitUntil { kotlinx.coroutines.runBlocking { storage.getCustomer() }?.email == "anna.berg@example.com" })
        activity.tap(R.id.dataButton)
        activity.waitFor(R.id.customerDataFragment)
        // The new address shows on the reopened customer data screen.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "anna.berg@example.com" in AppStart.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.accountFragment)
        // The new address also shows on the account overview after going back.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "anna.berg@example.com" in AppStart.texts(activity) })
        activity.tap(R.id.dataButton)
        activity.waitFor(R.id.customerDataFragment)

        assertTrue(AppStart.waitUntil { clickNear(activity, "TEST_TAG_ACCOUNT_CUSTOMER_PASSWORD_BUTTON") })
        activity.waitFor(R.id.changePasswordFragment)
        activity.showsNoRawKeys()
        // a wrong old password: the backend rejects it as the app expects, and the screen says so
        activity.findViewById<EditText>(R.id.oldPasswordEditText).setText("wrong-password")
        activity.findViewById<EditText>(R.id.newPasswordEditText).setText("new-secret-password")
        activity.hidesWhatIsTyped(R.id.oldPasswordEditText)
        activity.hidesWhatIsTyped(R.id.newPasswordEditText)
        activity.tapAtEnd(R.id.submitButton)
        val error = activity.findViewById<TextView>(R.id.errorMessage)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { error.isShown && error.text == "The password is not correct." })
        // With the correct old password, the second attempt goes through and returns to customer
        // data.
        activity.findViewById<EditText>(R.id.oldPasswordEditText).setText("secret-password")
        activity.findViewById<EditText>(R.id.newPasswordEditText).setText("new-secret-password")
        activity.tapAtEnd(R.id.submitButton)
        activity.waitFor(R.id.customerDataFragment)
        // A backend login with the new e-mail and the new password must return 200, which shows
        // that both changes were stored.
        assertEquals(200, api("POST", "login", """{"email":"anna.berg@example.com","password":"new-secret-password"}""").first)
    }

    @Test
    fun deleteAccountRemovesTheCustomerAndRestartsTheApp() {
        val activity = register()
        activity.tap(R.id.dataButton)
        activity.waitFor(R.id.customerDataFragment)
        // The delete entry is found by its string resource, so the label matches whatever text the
        // app itself uses.
        assertTrue(AppStart.waitUntil { AppStart.click(activity, activity.getString(R.string.sellato_account_customer_delete_button_text)) })
        // The confirmation steps follow, each retried until its dialog is composed.
        assertTrue(AppStart.waitUntil { clickNear(activity, "Delete account") })
        assertTrue(AppStart.waitUntil { clickNear(activity, "OK") })
        // The app restarts without the customer's data.
        assertTrue(AppStart.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null })
        // The backend's e-mail status must report that the address no longer exists.
        assertTrue(api("POST", "email-status", """{"email":"anna@example.com"}""").second.contains("\"email_exists\":false"))
    }

    @Test
    fun ordersListOpensTheOrderDetail() {
        // openOrder's own assertions are the whole test: the orders list shows one row, and the
        // order detail shows the order number.
        openOrder()
    }

    @Test
    fun contactFromTheAccountOverviewShowsTheContactScreen() {
        val activity = register()
        activity.tap(R.id.contactButton)
        activity.waitFor(R.id.contactFragment)
        // Compared with true, so a view that is not found yet counts as not shown.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.findViewById<View>(R.id.emailAddress)?.isShown == true })
    }
    /** A viewer app on the device for the intents [filter] takes (PDF viewer, browser). */
    private fun installViewer(filter: IntentFilter) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // A component that only needs to resolve the intent; nothing ever runs it.
        val viewer = ComponentName("org.example.viewer", "org.example.viewer.ViewerActivity")
        packageManager.addActivityIfNotPresent(viewer)
        // Implicit intents passed to startActivity match only filters that include
        // CATEGORY_DEFAULT, so that category is added to the caller's filter.
        packageManager.addIntentFilterForActivity(viewer, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Cached because nextStartedActivity removes each intent it returns. Later calls in the same
     * test read the cached intent.
     */
    private var viewIntent: Intent? = null

    /** The view intent the app started (for a viewer app), once it has; other started activities are passed over. */
    private fun startedView(): Intent? {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Drains started activities until a VIEW intent turns up and drops the others. An empty
        // queue ends the loop and leaves null.
        while (viewIntent == null) viewIntent = (application.nextStartedActivity ?: break).takeIf { it.action == Intent.ACTION_VIEW }
        return viewIntent
    }

    @Test
    fun invoiceOfAnOrderOpensInThePdfViewer() {
        val (activity, number) = openOrder()
        // Installed after the order opens and before the tap, so the PDF intent resolves to an
        // activity.
        installViewer(IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/pdf") })
        activity.tap(R.id.invoiceButton)
        assertTrue(AppStart.waitUntil { startedView() != null })
        assertEquals("application/pdf", startedView()!!.type)
        // Reads the PDF back from cacheDir/invoices, under the URI's last path segment. It must
        // contain "Invoice " followed by the order number.
        val pdf = File(activity.cacheDir, "invoices/${startedView()!!.data!!.lastPathSegment}").readText()
        assertTrue(pdf, "Invoice $number" in pdf)
    }

    @Test
    fun instructionsOfAnOrderedWallPictureOpenInThePdfViewer() {
        val (activity, number) = openOrder()
        installViewer(IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/pdf") })
        activity.tap(R.id.instructionsButton)
        assertTrue(AppStart.waitUntil { startedView() != null })
        // One picture gives index 1: for an order number SO7, the file would be
        // instructions-SO7-1.pdf.
        assertEquals("instructions-$number-1.pdf", startedView()!!.data!!.lastPathSegment)
    }

    @Test
    fun trackingLinkOfAnOrderOpensInTheBrowser() {
        val (activity, number) = openOrder()
        // Registers both web schemes, so the tracking link resolves whichever scheme the backend
        // URL uses.
        installViewer(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        activity.tap(R.id.shippingTrackingButton)
        assertTrue(AppStart.waitUntil { startedView() != null })
        // The link is the backend's base URL followed by pages/tracking- and the order number.
        assertEquals("${backend!!.baseUrl()}pages/tracking-$number", startedView()!!.dataString)
    }

    @Test
    fun instructionsOfTwoWallPicturesAreChosenInADialog() {
        val (activity, number) = openOrder(pictures = 2)
        installViewer(IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/pdf") })
        activity.tap(R.id.instructionsButton)
        // Depth-first search for the first RecyclerView among the dialog's views.
        fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val buttons = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::list) }
        // Two pictures give two entries in the chooser dialog, one per picture.
        assertTrue(AppStart.waitUntil { buttons()?.childCount == 2 })
        assertEquals("Instructions 2", (buttons()!!.getChildAt(1) as TextView).text.toString())
        AppStart.tap(buttons()!!.getChildAt(1))
        assertTrue(AppStart.waitUntil { startedView() != null })
        // Choosing the second entry opens the file with index 2.
        assertEquals("instructions-$number-2.pdf", startedView()!!.data!!.lastPathSegment)
    }

    @Test
    fun reorderingAnArticlePutsItIntoTheCart() {
        val (activity, _) = openOrder()
        val articles = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppStart.waitUntil { articles.childCount > 0 })
        // Reorders the first article of the order, which has a single article.
        AppStart.tap(articles.getChildAt(0).findViewById(R.id.reorderButton))
        // The success button appears in the same row after reordering. It is looked up again on
        // each poll.
        val toCart = { articles.getChildAt(0)?.findViewById<View>(R.id.reorderSuccessButton) }
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { toCart()?.isShown == true })
        AppStart.tap(toCart()!!)
        activity.waitFor(R.id.cartFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Poster" in AppStart.texts(activity) })
        // The thumbnail must be laid out with a height, and the name and price beside it must be
        // fully on screen. getGlobalVisibleRect must succeed with a rectangle as large as each
        // view, so neither is clipped.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.findViewById<View>(R.id.thumbnail).let { t -> t.height > 0 && listOf(R.id.name, R.id.price).all { (t.parent as View).findViewById<View>(it).let { v -> v.isShown && android.graphics.Rect().let { r -> v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height } } } } })
    }

    @Test
    fun updatingTheShippingAddressOfAnOrderIsStoredByTheBackend() {
        val (activity, number) = openOrder()
        activity.tap(R.id.updateShippingAddressButton)
        activity.waitFor(R.id.updateShippingAddressFragment)
        val street = activity.findViewById<EditText>(R.id.streetEditText)
        // The street field is prefilled from the shipping address set when the order was seeded.
        assertTrue(AppStart.waitUntil { street.text.toString() == "Main Street 1" })
        street.setText("High Street 2")
        activity.tap(R.id.saveButton)
        // Saving returns to the order screen. On timeout, the message shows the latest toast.
        assertTrue("${ShadowToast.getTextOfLatestToast()}", AppStart.waitUntil { AppStart.destination(activity) == R.id.orderFragment })
        // The order stored in the backend must now contain the new street.
        assertTrue(backend!!.order(number), "High Street 2" in backend!!.order(number))
    }

    /**
     * Anna with a photobook draft saved by the configurator, on the account overview's projects screen once it has
     * loaded: the drafts the account overview stored show at once, and the screen's menu actions stay disabled while it
     * loads them anew (its refresh indicator shows).
     */
    private fun openProjects(): MainActivity {
        val activity = openLogin()
        // Registered through the API, and the returned token stores the draft for this customer.
        val token = api("POST", "register", """{"firstname":"Anna","lastname":"Berg","email":"anna@example.com","password":"secret-password"}""").third
        // A draft named Summer with no pages, posted with the customer's token.
        api("POST", "photobook-customer", """{"version":"1","uuid":"draft-1","dateStarted":"2026-12-01T10:00:00+0000","name":"Summer","pages":[],"platformTracking":null,"wasRocketModeUsed":false,
            "photobook":{"printing":"digitaldruck","cover":"hardcover","binding":"klebebindung","paper":"standard","format":"210x297"}}""", token)
        loginAnna(activity)
        activity.tap(R.id.projectsButton)
        activity.waitFor(R.id.projectsFragment)
        val refresh = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Waits for the draft name and for the refresh indicator to stop, because the menu actions
        // stay disabled while a refresh runs.
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Summer" in AppStart.texts(activity) && !refresh.isRefreshing })
        return activity
    }

    /** Picks the [index]th item (0: change name, 1: delete) in the menu of the first project. */
    private fun projectMenu(activity: MainActivity, index: Int) {
        // Taps the menu button of the first row in the list.
        AppStart.tap(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.menuButton))
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // The menu is a popup window, so it is found through the application shadow's latest
        // popup.
        assertTrue(AppStart.waitUntil { application.latestPopupWindow?.isShowing == true })
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // The first ListView inside the popup's content holds the menu items, and index selects
        // the row.
        val items = list(application.latestPopupWindow.contentView)!!
        AppStart.tap(items.getChildAt(index))
    }

    /** The drafts the backend keeps for Anna (a fresh login, as the app's token is replaced by it). */
    private fun storedDrafts(): String =
        api("GET", "photobook-customer", token = api("POST", "login", """{"email":"anna@example.com","password":"secret-password"}""").third).second

    @Test
    fun openingAProjectOpensItsConfigurator() {
        val activity = openProjects()
        // Taps the edit button of the first row.
        AppStart.tap(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.editButton))
        activity.waitFor(R.id.photobookConfiguratorFragment)
    }

    @Test
    fun deletingAProjectRemovesItFromTheBackend() {
        val activity = openProjects()
        projectMenu(activity, 1)
        // Each attempt advances the main looper by 16 ms, so the confirmation dialog can finish
        // appearing before Delete is looked for.
        assertTrue(AppStart.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); clickNear(activity, "Delete") })
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Summer" !in AppStart.texts(activity) })
        // The backend's drafts response must have an empty payload list.
        assertTrue(storedDrafts(), "\"payload\":[]" in storedDrafts())
    }

    @Test
    fun renamingAProjectStoresTheNewNameInTheBackend() {
        val activity = openProjects()
        projectMenu(activity, 0)
        // the rename dialog is Compose in its own window: its text field takes the new name, then OK
        fun field() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            mutableListOf<RootForTest>().also { fun c(v: View) { if (v is RootForTest) it += v; if (v is ViewGroup) for (i in 0 until v.childCount) c(v.getChildAt(i)) }; c(d) }
        }?.firstNotNullOfOrNull { r -> generateSequence(listOf(r.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
            .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // Polls until the dialog shows a node that accepts SetText.
        assertTrue(AppStart.waitUntil { field() != null })
        // Enters the new name through the semantics action, as the field would receive typed
        // input.
        field()!!.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("Winter"))
        // As in the delete test, the looper is advanced between attempts to find OK.
        assertTrue(AppStart.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); clickNear(activity, "OK") })
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Winter" in AppStart.texts(activity) })
        // The stored draft must carry the new name.
        assertTrue(storedDrafts(), "\"name\":\"Winter\"" in storedDrafts())
    }

    @Test
    fun promotedVouchersOfTheAccountShowTheirCodes() {
        val activity = register() // the campaign shows by the remote-config value the app fetches from the backend
        activity.showsNoRawKeys()
        // The account overview must count exactly one promoted voucher.
        assertEquals("1", activity.findViewById<TextView>(R.id.promotedVouchersCount).text.toString())
        activity.tap(R.id.promotedVouchersButton)
        activity.waitFor(R.id.promotedVouchersFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil {
            AppStart.texts(activity).containsAll(listOf("Your vouchers", "10% off your next order", "WELCOME10", "Valid for one order."))
        })
        activity.showsNoRawKeys()
    }

    @Test
    fun googleSignInOnTheLoginLandingOpensTheAccountOverview() {
        // the Google button shows by the remote-config value the app fetches from the backend
        // What Play services keeps after an earlier Google sign-in to this app on the device, with the scopes the app
        // asks for: with no Play services here One Tap fails, and the app's fallback silent sign-in answers with this
        // account's id token.
        val application = RuntimeEnvironment.getApplication()
        val signIn = com.google.android.gms.auth.api.signin.internal.zbn.zbc(application)
        // The same scope is requested in the sign-in options and granted on the account passed
        // with them.
        val library = com.google.android.gms.common.api.Scope("https://www.googleapis.com/auth/photoslibrary.readonly")
        signIn.zbe(
            com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(application.getString(R.string.google_server_id)).requestScopes(library).requestEmail().requestProfile().build(),
            com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("4711", "google-id-token-anna", "anna@gmail.example", "Anna Berg", "Anna", "Berg",
                null, System.currentTimeMillis() / 1000 + 3600, "4711", setOf(library)),
        )
        // The finally block calls zbd on the same signIn object whether or not the steps inside
        // fail.
        try {
            val activity = openLogin()
            activity.tap(R.id.googleButton)
            activity.waitFor(R.id.accountFragment)
            // The account overview must show the text Google User.
            assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Google User" in AppStart.texts(activity) })
        } finally {
            signIn.zbd()
        }
    }
}
