/*
 * Shows a server error alert with translated title and message and a single OK button; the null
 * listener means OK only dismisses the dialog.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.screen.BaseDialogFragment

class CalendarLoadDesignErrorDialog : BaseDialogFragment() {
    override fun configureDialog(builder: MaterialAlertDialogBuilder, savedInstanceState: Bundle?) {
        builder.apply {
            setTitle(translations["photobook.errorServerHeadline"])
            setMessage(translations["photobook.errorServerText"])
            setPositiveButton(translations["common.ok"], null)
        }
    }
}
