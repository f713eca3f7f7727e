/*
 * Hosts the optional order services screen in a Hilt-injected fragment with the bottom navigation
 * hidden, passing it a fragment-scoped view model and a home action that navigates up.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptionalOrderServicesFragment : Hilt_OptionalOrderServicesFragment() {

    override val showBottomNavigation = false

    private val viewModel by viewModels<OptionalOrderServicesViewModel>()

    @Composable
    override fun CreateContent() {
        // The controller is looked up on each composition and captured by the home-click lambda.
        val navController = findNavController()
        OptionalOrderServicesScreen(
            viewModel = viewModel,
            onHomeButtonClick = { navController.navigateUp() }
        )
    }
}
