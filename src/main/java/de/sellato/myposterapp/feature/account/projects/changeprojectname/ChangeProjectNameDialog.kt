/*
 * Shows a rename dialog whose text field is bound to the view model's input flow and whose OK
 * button and error state follow its isValid flow. Cancel calls setResult with CANCEL and no
 * payload, then pops the back stack. OK, when the input is valid, passes a Result with the project
 * id from the view model's args and the current input to setResult, then pops. Dismissing the
 * dialog from outside pops without calling setResult at all.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.compose.components.AlertDialog
import de.sellato.myposterapp.feature.account.R
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class ChangeProjectNameDialog : Hilt_ChangeProjectNameDialog() {
  /**
   * Scoped to this dialog fragment, so the input survives recomposition for as long as the
   * fragment's view model store does.
   */
  val viewModel by viewModels<ChangeProjectNameViewModel>()

  @Composable
  override fun CreateContent() {
    // Both flows are collected as Compose state, so typing and validation changes recompose the
    // field and the OK button.
    val textState = viewModel.input.collectAsStateWithLifecycle()
    val isValidState = viewModel.isValid.collectAsStateWithLifecycle()

    // Unlike the Cancel button, dismissal sets no result code.
    AlertDialog(
      onDismissRequest = findNavController()::popBackStack,
      title = { Text(text = stringResource(R.string.activity_project_create_rename)) },
      buttons = {
        TextButton(
          onClick = {
            setResult(ResultCode.CANCEL, null)
            findNavController().popBackStack()
          }
        ) {
          Text(text = stringResource(R.string.dialog_cancel))
        }
        TextButton(
          onClick = {
            // Only hand the new name back while the input is valid
            if (viewModel.isValid.value) {
              // Reads the flows' current values directly at click time, not the collected state,
              // so the payload carries the latest input.
              setResult(
                resultCode = ResultCode.SUCCESS,
                parcelable = Result(viewModel.args.projectId, viewModel.input.value)
              )
              findNavController().popBackStack()
            }
          },
          enabled = isValidState.value
        ) {
          Text(text = stringResource(R.string.dialog_ok))
        }
      },
      content = {
        OutlinedTextField(
          value = textState.value,
          onValueChange = viewModel::onInputChange,
          modifier = Modifier.fillMaxWidth(),
          isError = !isValidState.value
        )
      }
    )
  }

  /**
   * Parcelable, so it can travel through setResult's parcelable parameter back to whoever opened
   * the dialog.
   */
  @Parcelize
  class Result(val projectId: Long, val name: String) : Parcelable
}
