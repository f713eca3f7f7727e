/*
 * Asks the user to confirm a locale change in a Material alert dialog whose texts come from
 * translation keys. Each button first records a "locale_change" tracking event carrying the option
 * true or false. It then returns SUCCESS or CANCEL to the caller through setResult.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.tracking.TrackingTools
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

@AndroidEntryPoint
class LocaleConfirmationDialog : Hilt_LocaleConfirmationDialog() {
    override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
        setTitle(translations["more.country.dialogHeadline"])
        setMessage(translations["more.country.dialogText"])
        setPositiveButton(translations["common.ok"]) { _, _ ->
            trackResult(true)
            setResult(ResultCode.SUCCESS, null)
        }
        setNegativeButton(translations["common.cancel"]) { _, _ ->
            trackResult(false)
            setResult(ResultCode.CANCEL, null)
        }
    }

    /**
     * Confirming sends the event "locale_change" with the map {option=true}, and cancelling sends
     * {option=false}.
     */
    fun trackResult(isConfirmed: Boolean) {
        track(TRACKING_ACTION_OPTION, if (isConfirmed) "true" else "false", tracking.tools, TRACKING_LABEL_LOCALE_CHANGE)
    }

    private fun track(action: String, value: String, tools: TrackingTools, label: String) {
        // The label becomes the event name, and the action/value pair becomes its only parameter.
        tools.event(label, mapOf(action to value))
    }

    private companion object {
        const val TRACKING_ACTION_OPTION = "option"
        const val TRACKING_LABEL_LOCALE_CHANGE = "locale_change"
    }
}
