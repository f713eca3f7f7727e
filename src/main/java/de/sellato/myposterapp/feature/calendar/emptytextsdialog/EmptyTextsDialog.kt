/*
 * Shows a dialog about unaltered calendar texts: the Compose body lists the text locations passed
 * in through the navigation arguments, and the Material builder adds the title, message and two
 * buttons. Each button hands a result code back through zzgp.setResult with no payload.
 */
package de.sellato.myposterapp.feature.calendar.emptytextsdialog

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.navArgs
import com.google.android.gms.internal.auth.zzgp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode

class EmptyTextsDialog : BaseComposeDialogFragment() {

    /**
     * Resolved lazily from the fragment arguments, so args.data is read only when CreateContent
     * first runs.
     */
    private val args: EmptyTextsDialogArgs by navArgs()

    override val shouldLimitMaxHeight = true

    @Composable
    override fun CreateContent() {
        EmptyTextsTable(
            textLocations = args.data.textLocations,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 8.dp)
        )
    }

    override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
        setTitle(translations.get("calendar.configurator.dialoge.unalteredTexts.headline"))
        setMessage(translations.get("calendar.configurator.dialoge.unalteredTexts.text"))
        // Check reports SUCCESS and Ignore reports CANCEL, so the caller can tell the two choices
        // apart.
        setPositiveButton(translations.get("common.check")) { _, _ ->
            zzgp.setResult(this@EmptyTextsDialog, ResultCode.SUCCESS, null)
        }
        setNegativeButton(translations.get("common.ignore")) { _, _ ->
            zzgp.setResult(this@EmptyTextsDialog, ResultCode.CANCEL, null)
        }
    }
}
