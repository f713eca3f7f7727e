/*
 * Holds the rename-project dialog's state. It reads the required project id and current name from
 * saved state, throwing IllegalArgumentException if either is absent or null. The edited text is
 * kept in saved state, starting from the current name, and its validity is derived from its
 * length.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ChangeProjectNameViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
  val args: ChangeProjectNameDialogArgs

  init {
    if (!savedStateHandle.contains("projectId")) {
      throw IllegalArgumentException(
          "Required argument \"projectId\" is missing and does not have an android:defaultValue")
    }
    val projectId =
        savedStateHandle.get<Long>("projectId")
            ?: throw IllegalArgumentException(
                "Argument \"projectId\" of type long does not support null values")
    if (!savedStateHandle.contains("name")) {
      throw IllegalArgumentException(
          "Required argument \"name\" is missing and does not have an android:defaultValue")
    }
    val name =
        savedStateHandle.get<String>("name")
            ?: throw IllegalArgumentException(
                "Argument \"name\" is marked as non-null but was passed a null value")
    args = ChangeProjectNameDialogArgs(projectId, name)
  }

  /**
   * The init block must stay above this line: initializers run in declaration order, so args has
   * to be set before its name seeds the input.
   */
  val input: StateFlow<String> = savedStateHandle.getStateFlow(KEY_INPUT, args.name)
  /**
   * Valid when the length is 1 to 36, so "" or 37 characters gives false. The initial value is
   * true.
   */
  val isValid: StateFlow<Boolean> =
      stateInWhileSubscribed(input.map { it.length in InputLengthRange }, true)

  fun onInputChange(input: String) {
    // Writing through the handle pushes the new text into input, which updates isValid.
    savedStateHandle[KEY_INPUT] = input
  }

  companion object {
    val InputLengthRange = 1..36

    private const val KEY_INPUT = "KEY_INPUT"
  }
}
