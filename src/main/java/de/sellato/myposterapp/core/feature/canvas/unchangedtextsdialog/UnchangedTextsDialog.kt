/*
 * Shows a dialog, driven by navigation arguments, that lists text locations the user has left
 * unchanged and reports the user's choice back to the calling screen. The title, message and table
 * rows all come from args.data. The ignore button reports ResultCode.CANCEL and the check button
 * reports ResultCode.SUCCESS, and each then pops the back stack to close the dialog.
 */
package de.sellato.myposterapp.core.feature.canvas.unchangedtextsdialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import androidx.compose.material.AlertDialog

class UnchangedTextsDialog : BaseComposeDialogFragment() {
    /**
     * Resolved lazily by navArgs on first access, which here happens while CreateContent composes.
     */
    private val args: UnchangedTextsDialogArgs by navArgs()

    @Composable
    override fun CreateContent() {
        // Dismissing by tapping outside or pressing back only pops the back stack and sets no
        // result, unlike the two buttons.
        AlertDialog(
            onDismissRequest = findNavController()::popBackStack,
            title = { Text(args.data.title) },
            text = {
                Text(args.data.message)
                UnchangedTextsTable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    textLocations = args.data.textLocations
                )
            },
            confirmButton = {
                TextButton(onClick = { setResult(ResultCode.CANCEL, null); findNavController().popBackStack() }) {
                    // Ignoring maps to CANCEL, so the caller treats it as declining the check.
                    Text(LocalTranslations.current["common.ignore"])
                }
                TextButton(onClick = { setResult(ResultCode.SUCCESS, null); findNavController().popBackStack() }) {
                    // Choosing to check maps to SUCCESS.
                    Text(LocalTranslations.current["common.check"])
                }
            }
        )
    }
}
