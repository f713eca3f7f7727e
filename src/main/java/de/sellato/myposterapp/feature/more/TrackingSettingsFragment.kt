/*
 * Shows an analytics opt-in switch whose state is loaded from stored settings and, on every
 * change, written back and applied to tracking. onViewCreated sets up the toolbar, seeds the
 * switch, fills the texts and only then attaches listeners.
 */
package de.sellato.myposterapp.feature.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.databinding.TrackingSettingsFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TrackingSettingsFragment : Hilt_TrackingSettingsFragment<TrackingSettingsFragmentBinding>() {
    @Inject
    lateinit var settingsStorage: SettingsStorage

    override val screenName: String get() = getString(R.string.screen_tracking_settings)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupAppBarLayout()

        toolbar.title = translations.get("more.legal.analyticsTitle")

        // Seeding the switch before any listener exists keeps this initial state from being
        // persisted again as if the user had changed it.
        setupToggles()
        setTranslations()
        setListeners()
        applyBottomNavigationInsetPadding(binding.scrollView)
    }

    override fun createViewBinding(inflater: LayoutInflater, root: ViewGroup?) = TrackingSettingsFragmentBinding.inflate(inflater, root, false)

    private fun setListeners() {
        binding.toggleButton.setOnClickListener {
            // Row taps go through the switch, so both tap paths end in the same checked-change
            // listener below.
            binding.toggleButtonSwitch.toggle()
        }

        binding.toggleButtonSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
                // destroyed; storage is written before tracking changes.
                settingsStorage.persistTrackingEnabled(isChecked)
                tracking.setEnabled(isChecked)
            }
        }
    }

    private fun setTranslations() {
        binding.run {
            infoText.text = translations.get("more.legal.analyticsInfo")
            toggleButtonTitle.text = translations.get("more.legal.analyticsTitle")
        }
    }

    private fun setupToggles() {
        binding.run {
            // Only a stored true turns the switch on; any other result leaves it off.
            toggleButtonSwitch.isChecked = settingsStorage.isTrackingEnabled() == true
        }
    }
}
