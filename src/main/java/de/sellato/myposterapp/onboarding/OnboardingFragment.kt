/*
 * Shows the onboarding screen, which asks for storage, tracking or notification permission, and
 * reports each answer to OnboardingViewModel as one boolean through onPermissionResult. Button
 * clicks from the composable screen are logged as tracking events. Each click then either launches
 * a system permission request or reports a result directly. The fragment collects the view model's
 * navigateToProductsOverviewEvents and navigates to the products overview, passing on the feature
 * from its own arguments.
 */
package de.sellato.myposterapp.onboarding

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.onboarding.compose.OnboardingScreen
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment() {
    private val viewModel by viewModels<OnboardingViewModel>()
    private val args: OnboardingFragmentArgs by navArgs()

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * fragment starts. The answer counts as granted only if every requested permission was
     * granted.
     */
    private val storagePermissionsRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            viewModel.onPermissionResult(permissions.values.all { it })
        }

    private val notificationsPermissionRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onPermissionResult(granted)
        }

    @Composable
    override fun CreateContent() {
        OnboardingScreen(
            viewModel = viewModel,
            onNegativeButtonClick = ::onNegativeButtonClick,
            onPositiveButtonClick = ::onPositiveButtonClick
        )
    }

    override val hasLightStatusBar: Boolean = true

    override val showBottomNavigation: Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, so navigation
            // does not run in the background. The coroutine ends with the view.
            viewModel.navigateToProductsOverviewEvents
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { navigateToProductsOverview() }
        }
    }

    private fun navigateToProductsOverview() {
        navigate(
            OnboardingFragmentDirections.actionOnboardingFragmentToProductOverviewFragment(
                ProductsOverviewFragmentArgsData(feature = args.data.feature)
            )
        )
    }

    fun onNegativeButtonClick() {
        // This click carries no type, so the option logged is the view model's current selection.
        tracking.tools.event(
            "permission_declined",
            mapOf(
                "option" to viewModel.selectedOnboardingType.value.toString()
            )
        )

        viewModel.onPermissionResult(false)
    }

    fun onPositiveButtonClick(onboardingType: OnboardingType) {
        tracking.tools.event(
            "permission_accepted",
            mapOf(
                "option" to onboardingType.toString()
            )
        )

        when (onboardingType) {
            OnboardingType.StoragePermission -> storagePermissionsRequestLauncher.launch(
                STORAGE_PERMISSIONS
            )

            // This type has no system dialog, so accepting counts as granted at once.
            OnboardingType.TrackingPermission -> viewModel.onPermissionResult(true)
            OnboardingType.NotificationPermission -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, this
                // branch launches nothing and reports no result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationsPermissionRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}
