/*
 * Runs a fixed-order onboarding flow through the storage, tracking and, on API 33 and above,
 * notification permission steps. The current step is kept in SavedStateHandle, so it is restored
 * when the ViewModel is recreated. Each permission result moves to the next step, and the tracking
 * step also stores the user's choice and applies it to tracking. After the last step, onboarding
 * is marked completed and a navigation event is emitted for the UI.
 */
package de.sellato.myposterapp.onboarding

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.settings.OnboardingSettings
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.core.util.SingleEventHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val settingsStorage: SettingsStorage,
    private val settings: OnboardingSettings,
    private val tracking: Tracking,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Emitted only after setOnboardingCompleted returns, so completion is stored before the UI
     * navigates away.
     */
    private val navigateToProductsOverview = SingleEventHandler(viewModelScope)
    val navigateToProductsOverviewEvents: Flow<Unit> = navigateToProductsOverview.events

    // The notification permission step is only offered on API 33 and above
    val onboardingTypes: List<OnboardingType> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> OnboardingType.entries
        else -> OnboardingType.entries.filter { it != OnboardingType.NotificationPermission }
    }
    /**
     * Starts at StoragePermission when nothing is saved; each onPermissionResult writes this key,
     * which updates the flow.
     */
    val selectedOnboardingType: StateFlow<OnboardingType> = savedStateHandle.getStateFlow(KEY_SELECTED_ONBOARDING_TYPE, OnboardingType.StoragePermission)

    init {
        // Runs on every creation of this ViewModel, including recreation from saved state.
        viewModelScope.launch {
            settings.setOnboardingStarted()
        }
    }

    /**
     * A denial advances the flow just like a grant. Below API 33 the order is storage, then
     * tracking, then completion.
     */
    fun onPermissionResult(isGranted: Boolean) {
        if (selectedOnboardingType.value == OnboardingType.TrackingPermission) {
            viewModelScope.launch {
                settingsStorage.persistTrackingEnabled(isGranted)
                tracking.setEnabled(isGranted)
                tracking.tools.event(
                    name = "screen_view",
                    params = mapOf("screen_name" to "onboarding"),
                )
            }
        }
        when (selectedOnboardingType.value) {
            OnboardingType.StoragePermission -> savedStateHandle[KEY_SELECTED_ONBOARDING_TYPE] = OnboardingType.TrackingPermission
            OnboardingType.TrackingPermission -> {
                // This check must stay in sync with the filter in onboardingTypes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedStateHandle[KEY_SELECTED_ONBOARDING_TYPE] = OnboardingType.NotificationPermission
                } else {
                    viewModelScope.launch {
                        settings.setOnboardingCompleted()
                        navigateToProductsOverview.emit(Unit)
                    }
                }
            }
            OnboardingType.NotificationPermission -> {
                viewModelScope.launch {
                    settings.setOnboardingCompleted()
                    navigateToProductsOverview.emit(Unit)
                }
            }
        }
    }

    private companion object {
        const val KEY_SELECTED_ONBOARDING_TYPE = "KEY_SELECTED_ONBOARDING_TYPE"
    }
}
