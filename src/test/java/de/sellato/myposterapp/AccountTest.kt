package de.sellato.myposterapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import java.net.HttpURLConnection
import java.net.URL
import stubs.backend.Backend

/** Account: register and log in with e-mail and password, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class AccountTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /** The device is online, as the account screens check before they call the backend. */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the app and opens the login screen as the login deep link does (AppFeatureHandler: LOGIN). */
    private fun openLogin(): MainActivity {
        backend = AppStart.backend()
        online()
        val activity = AppStart.launch().get()
        activity.waitFor(R.id.onboardingFragment)
        activity.navHostFragment!!.navController.navigate(R.id.loginFragment)
        activity.waitFor(R.id.loginFragment)
        return activity
    }

    /** Registers Anna Berg through the app's register screen; ends on the account overview. */
    private fun register(): MainActivity {
        val activity = openLogin()
        activity.findViewById<View>(R.id.emailButton).performClick()
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        activity.findViewById<View>(R.id.submitButton).performClick()

        activity.waitFor(R.id.registerFragment)
        activity.findViewById<EditText>(R.id.firstnameEditText).setText("Anna")
        activity.findViewById<EditText>(R.id.lastnameEditText).setText("Berg")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret-password")
        activity.findViewById<View>(R.id.submitButton).performClick()

        activity.waitFor(R.id.accountFragment)
        return activity
    }

    @Test
    fun registeringWithANewEmailOpensTheAccountOverview() {
        val activity = register()
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil(5_000) { "Anna Berg" in AppStart.texts(activity) })
    }

    @Test
    fun customerDataFromTheAccountOverviewShowsTheStoredCustomer() {
        val activity = register()
        activity.findViewById<View>(R.id.dataButton).performClick()
        activity.waitFor(R.id.customerDataFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil(5_000) {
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
        assertTrue(register.responseCode == 200)

        activity.findViewById<View>(R.id.emailButton).performClick()
        activity.waitFor(R.id.emailCheckFragment)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@example.com")
        activity.findViewById<View>(R.id.submitButton).performClick()

        activity.waitFor(R.id.emailLoginFragment)
        activity.findViewById<EditText>(R.id.passwordEditText).setText("wrong-password")
        activity.findViewById<View>(R.id.submitButton).performClick()
        val error = activity.findViewById<TextView>(R.id.errorMessage)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil(5_000) { error.isShown && error.text == "account.error.passwordIncorrect" })

        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret-password")
        activity.findViewById<View>(R.id.submitButton).performClick()
        activity.waitFor(R.id.accountFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil(5_000) { "Anna Berg" in AppStart.texts(activity) })
    }
}
