/*
 * Builds the More screen from an inflated binding, injected storages and a lazily created module
 * whose event handler receives most actions. onViewCreated sets the app bar, inset padding,
 * translated texts and click listeners, and it inflates the testing section only when test mode is
 * on. Buttons call the event handler, navigate to another destination, or start system and share
 * intents. Test-section actions run in lifecycleScope coroutines. onResume re-reads the Google
 * connection so the switch matches it each time the screen returns.
 */
package de.sellato.myposterapp.feature.more

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.copyToClipboard
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import de.sellato.myposterapp.databinding.MoreFragmentBinding
import de.sellato.myposterapp.databinding.MoreTestingSectionBinding
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The More tab: info pages (imprint, data protection, shipping prices), contact, rating and
 * sharing, country and tracking settings, the Google connection and, in test mode, the testing
 * section.
 */
@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment<MoreFragmentBinding>() {
    /**
     * These fields are injected during attach, so none of them may be read before the fragment is
     * attached.
     */
    @Inject
    lateinit var moduleFactory: MoreModuleFactory

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var settingsStorage: SettingsStorage

    @Inject
    lateinit var backendUrlProvider: BackendUrlProvider

    @Inject
    lateinit var locale: Locale

    @Inject
    lateinit var googleLogin: GoogleLogin

    /**
     * Created on first use, after injection has set moduleFactory. The fragment passes itself in,
     * and the same module is reused by every later call.
     */
    private val module by lazy { moduleFactory.create(this) }
    /**
     * This is a getter, so every call goes through the lazily created module.
     */
    private val eventHandler get() = module.eventHandler

    override val screenName: String get() = getString(R.string.screen_more)

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        MoreFragmentBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from translations, and the up arrow is hidden on this tab.
        setupAppBarLayout(translations["more.page.title"], showHomeAsUp = false)
        applyBottomNavigationInsetPadding(binding.scrollView)
        setTranslations()
        setListeners()
        // The stub is inflated only here, so the testing views exist only in test mode and
        // setupTestingSection never runs otherwise.
        if (settingsStorage.isTestModeEnabled()) {
            setupTestingSection(MoreTestingSectionBinding.bind(binding.testingSectionStub.inflate()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a connection changed while the screen was hidden shows
        // correctly when the user comes back.
        binding.googleSwitch.isChecked = googleLogin.isConnected()
    }

    private fun setTranslations() = binding.run {
        socialTextView.text = translations["share.title"]
        rateTextView.text = translations["share.appRating"]
        shareTextView.text = translations["share.friends"]
        feedbackTextView.text = translations["share.feedback"]
        contactTextView.text = translations["account.contact.headline"]
        contactMailTextView.text = translations["more.support.email"]
        contactPhoneTextView.text = translations["account.contact.phoneInfo"]
        countryHeaderTextView.text = translations["more.country.title"]
        // The selected country is shown from the injected Locale, not from translations.
        selectedCountryTextView.text = locale.displayCountry
        legalTextView.text = translations["legal.title"]
        imprintTextView.text = translations["more.legal.impressumUndAgb"]
        dataprotectionTextView.text = translations["more.legal.datenschutz"]
        shippingPricesTextView.text = translations["more.legal.shippingPrices"]
        analyticsTextView.text = translations["more.legal.analyticsTitle"]
        googleTextView.text = translations["common.google"]
        // Reads the installed version name from the package manager for this app's own package.
        appVersionTextView.text = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName
    }

    private fun setListeners() = binding.run {
        imprintButton.setOnClickListener {
            eventHandler.startWebView(StartWebViewHelpers.createImprintArgs(this@MoreFragment))
        }
        dataprotectionButton.setOnClickListener {
            eventHandler.startWebView(StartWebViewHelpers.createDataprotectionArgs(this@MoreFragment))
        }
        shippingPricesButton.setOnClickListener {
            eventHandler.startWebView(StartWebViewHelpers.createShippingPricesArgs(this@MoreFragment))
        }
        analyticsButton.setOnClickListener {
            // Tracking settings and country selection open as navigation destinations, not
            // intents.
            navigate(MoreFragmentDirections.actionMoreFragmentToTrackingSettingsFragment())
        }
        countryButton.setOnClickListener {
            navigate(MoreFragmentDirections.actionMoreFragmentToLocaleSelectionFragment())
        }
        // Opens the system notification settings, and the package extra picks this app as the one
        // whose settings are shown.
        notificationsButton.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
        rateButton.setOnClickListener { ShareUtils.openGooglePlayListing(requireContext()) }
        shareButton.setOnClickListener { ShareUtils.shareApp(requireContext(), translations) }
        feedbackButton.setOnClickListener { ShareUtils.startFeedbackMail(requireContext(), translations) }
        contactMailButton.setOnClickListener {
            ShareUtils.sendEmail(requireContext(), translations["more.support.email"], "", "")
        }
        contactPhoneButton.setOnClickListener { ShareUtils.startPhoneIntent(requireContext(), translations) }
        googleButton.setOnClickListener { onGoogleButtonClicked() }
        appVersionTextView.setOnClickListener {
            // Passes the current test mode flag to the event handler, which decides inside a
            // coroutine what a tap on the version text does.
            lifecycleScope.launch { eventHandler.appVersionTextViewClicked(settingsStorage.isTestModeEnabled()) }
        }
    }

    /**
     * Connects when disconnected. When connected, disconnects and unchecks the switch.
     */
    private fun onGoogleButtonClicked() {
        if (googleLogin.isConnected()) {
            googleLogin.disconnect()
            binding.googleSwitch.isChecked = false
        } else {
            // The switch is set from the connection state read back in the callback, so a failed
            // or cancelled connect leaves it unchecked.
            googleLogin.connect(this) { binding.googleSwitch.isChecked = googleLogin.isConnected() }
        }
    }

    private fun setupTestingSection(testing: MoreTestingSectionBinding) = testing.run {
        // Both switches are synced from stored state in one coroutine, crash test first, then
        // transaction size logging.
        lifecycleScope.launch {
            MoreFragmentCrashTestSwitchSync(testing, this@MoreFragment).invoke()
            syncTransactionSizeLoggingSwitch(testing)
        }
        // Tapping the row toggles the switch, and the switch's change listener forwards the new
        // value. Row taps and direct switch taps therefore reach the handler the same way.
        crashTestButtonButton.setOnClickListener { crashTestButtonSwitch.toggle() }
        crashTestButtonSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch { eventHandler.crashTestButtonToggled(isChecked) }
        }
        transactionSizeLoggingButton.setOnClickListener { transactionSizeLoggingSwitch.toggle() }
        transactionSizeLoggingSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch { eventHandler.transactionSizeLoggingToggled(isChecked) }
        }
        deletePhotoClustersButton.setOnClickListener {
            lifecycleScope.launch { eventHandler.deletePhotoClustersClicked() }
        }
        refreshAppDataButton.setOnClickListener {
            lifecycleScope.launch { eventHandler.refreshAppDataClicked() }
        }
        // The backend chosen here is kept by the BackendUrlProvider, which the API client reads at the next start.
        val backendUrls = resources.getStringArray(R.array.backend_urls).toList()
        backendSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, backendUrls)
        // indexOf gives -1 when the stored URL is not in the list, and coerceAtLeast turns that
        // into 0, which selects the first entry. Passing false skips the selection animation.
        backendSpinner.setSelection(backendUrls.indexOf(backendUrlProvider.getBackendUrl()).coerceAtLeast(0), false)
        backendSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selecting the entry that is already stored does nothing, so no backend change
                // and no data refresh start.
                if (backendUrls[position] == backendUrlProvider.getBackendUrl()) return
                lifecycleScope.launch {
                    // The backend change finishes before the refresh starts, so app data is
                    // reloaded against the newly chosen backend.
                    MoreFragmentBackendUrlChange(this@MoreFragment, backendUrls[position]).invoke()
                    eventHandler.refreshAppDataClicked()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The row button opens the spinner's dropdown.
        backendButton.setOnClickListener { backendSpinner.performClick() }
        firebaseEventLogButton.setOnClickListener {
            navigate(MoreFragmentDirections.actionMoreFragmentToFirebaseAnalyticsEventLogFragment())
        }
        fcmTokenButton.setOnClickListener {
            // Only success is handled. If the token request fails, nothing is copied and no toast
            // appears.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { copyAndToast(it, R.string.copy_fcm_token_message) }
        }
        firebaseInstallationIdButton.setOnClickListener {
            FirebaseInstallations.getInstance().id.addOnSuccessListener {
                copyAndToast(it, R.string.copy_firebase_installation_id_message)
            }
        }
        updateFirebaseRemoteConfigButton.setOnClickListener {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // A minimum fetch interval of 0 makes Remote Config fetch from the server instead of
            // reusing cached values, whatever their age.
            remoteConfig.fetch(0)
                .addOnSuccessListener {
                    remoteConfig.activate()
                    // The success toast follows the activate call without waiting for its result.
                    showToast(R.string.update_firebase_remote_config_success_message)
                }
                .addOnFailureListener { showToast(R.string.update_firebase_remote_config_error_message) }
        }
    }

    /**
     * Copies the text first, then shows the given message as a short toast.
     */
    private fun copyAndToast(text: String, messageRes: Int) {
        copyToClipboard(requireContext(), text)
        showToast(messageRes)
    }

    private fun showToast(messageRes: Int) = toast(Toast.LENGTH_SHORT, requireContext(), getString(messageRes))
}
