/*
 * Sends a photowall order either to an accessories screen or straight into checkout. The
 * accessories screen is chosen only when the caller does not skip it and the frame type has
 * accessory recommendations. The checkout route also clears the photowall flow from the back
 * stack.
 */
package de.sellato.myposterapp.feature.photowall

import androidx.navigation.NavOptions
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.core.util.extension.setDefaultAnims

internal fun NavigationFragment.navigateToCart(
    photowall: PhotowallConfiguration,
    skipAccessories: Boolean
) {
    // A null frame type and a null recommendation list both become an empty list, so either one
    // leads to checkout.
    val accessories = photowall.frameType?.accessoryRecommendations.orEmpty()
    val shouldNavigateToAccessories = !skipAccessories && accessories.isNotEmpty()

    if (shouldNavigateToAccessories) {
        // Only the recommendations and the material type come from the photowall; the other
        // arguments are fixed as an empty list, null and false.
        val accessoriesFragmentData = AccessoriesFragmentData(
            accessories,
            emptyList(),
            null,
            false,
            photowall.material.type
        )
        navigate(NavGraphDirections.actionToAccessoriesFragment(accessoriesFragmentData))
    } else {
        // The inclusive pop removes photowallGraph itself and everything above it, so pressing
        // back from checkout does not return into the photowall screens.
        val options = NavOptions
            .Builder()
            .setPopUpTo(R.id.photowallGraph, true)
        options.setDefaultAnims()
        navigate(R.id.checkoutGraph, null, options.build())
    }
}
