/*
 * Builds web-view arguments for three legal pages: each public factory picks a translated title, a
 * screen-name string resource and a page id, then createArgs looks up that page's URL in the
 * fragment's initial data and copies the fragment's bottom-navigation flag.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

object StartWebViewHelpers {
    private fun createArgs(
        fragment: NavigationFragment,
        uniqueId: String,
        title: String,
        screenName: String
    ): Args {
        // Takes the first page whose uniqueId equals the given id exactly; if there is none it
        // throws IllegalArgumentException, so the initial data must already contain that page.
        val page = fragment.initialDataManager.initialData.pages.find { it.uniqueId == uniqueId } ?: throw IllegalArgumentException("Could not find page with unique id \"${uniqueId}\".")

        return Args(
            title,
            page.url,
            screenName,
            fragment.showBottomNavigation
        )
    }

    fun createDataprotectionArgs(fragment: NavigationFragment): Args {
        val title = fragment.translations["more.legal.datenschutz"]
        val screenName = fragment.getString(R.string.screen_dataprotection)

        return createArgs(
            fragment,
            "/datenschutz-app",
            title,
            screenName
        )
    }

    fun createImprintArgs(fragment: NavigationFragment): Args {
        val title = fragment.translations["more.legal.impressumUndAgb"]
        val screenName = fragment.getString(R.string.screen_imprint)

        return createArgs(
            fragment,
            "/impressum-app",
            title,
            screenName
        )
    }

    fun createShippingPricesArgs(fragment: NavigationFragment): Args {
        val title = fragment.translations["more.legal.shippingPrices"]
        val screenName = fragment.getString(R.string.screen_shipping_prices)

        return createArgs(
            fragment,
            "/versandkosten-app",
            title,
            screenName
        )
    }

    /**
     * Holds what the web view needs; as it is not a data class, instances compare by identity and
     * have no generated copy or toString.
     */
    class Args(
        val title: String,
        val url: String,
        val screenName: String,
        val showBottomNavigation: Boolean
    )
}
