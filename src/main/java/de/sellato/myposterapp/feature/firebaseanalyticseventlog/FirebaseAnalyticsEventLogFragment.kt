/*
 * Shows the event log screen inside a navigation fragment, handing it the nav controller, the
 * tracking object from the base class and one shared formatter.
 */
package de.sellato.myposterapp.feature.firebaseanalyticseventlog

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import de.sellato.myposterapp.core.screen.ComposeNavigationFragment

import java.text.DateFormat

class FirebaseAnalyticsEventLogFragment : ComposeNavigationFragment() {
    /**
     * Medium date and medium time style in the default locale, built once per fragment instance.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM,
        DateFormat.MEDIUM
    )

    @Composable
    override fun CreateContent() {
        FirebaseAnalyticsEventLogScreen(findNavController(), tracking, dateFormat)
    }
}
