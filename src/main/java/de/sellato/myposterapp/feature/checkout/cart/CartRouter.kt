/*
 * Opens a configurator screen for one cart article from the hosting NavigationFragment, using
 * navigateWithResult so a result can come back to the cart. The calendar route builds its own
 * argument bundle and navigates by destination id with default animations. The photobook route
 * uses a generated navigation action that carries its own argument data.
 */
package de.sellato.myposterapp.feature.checkout.cart

import androidx.navigation.NavOptions

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs

class CartRouter(
    val fragment: NavigationFragment
) {

    fun calendar(articleId: String) {
        // The article id travels as the configurator's argument bundle, so the calendar screen
        // opens on that existing article.
        val arguments = CalendarConfiguratorFragmentArgs(
            articleId = articleId
        ).toBundle()

        // Default animations are applied here because this call navigates by raw destination id,
        // so no action supplies them.
        val navigationOptions = NavOptions.Builder().apply { setDefaultAnims() }.build()

        fragment.navigateWithResult(
            R.id.calendarConfiguratorFragment,
            2,
            arguments,
            navigationOptions
        )
    }

    fun photobook(articleId: String) {
        // Built with generated directions, so arguments and target come from the nav graph action
        // rather than a destination id.
        val directions = NavGraphDirections
            .actionToPhotobookConfiguratorFragment(
                PhotobookConfiguratorFragmentArgsData(articleId = articleId)
            )
        fragment.navigateWithResult(
            directions,
            2
        )
    }
}
