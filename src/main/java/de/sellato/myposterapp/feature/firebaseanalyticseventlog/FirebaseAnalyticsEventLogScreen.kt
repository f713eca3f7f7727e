/*
 * Connects the event log content to navigation: tracking and the formatter pass straight through,
 * and the navigation button pops the back stack by one entry.
 */
package de.sellato.myposterapp.feature.firebaseanalyticseventlog

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import de.sellato.myposterapp.core.data.tracking.Tracking

import java.text.DateFormat

@Composable
fun FirebaseAnalyticsEventLogScreen(
    navController: NavController,
    tracking: Tracking,
    dateFormat: DateFormat
) {
    FirebaseAnalyticsEventLogContent(
        tracking,
        dateFormat,
        onNavigationButtonClick = { navController.popBackStack() }
    )
}
