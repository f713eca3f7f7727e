/*
 * Builds the dialog's arguments from a navigation Bundle. It throws IllegalArgumentException if
 * either key is absent, or if name is present but null, so a returned instance always has both
 * values.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangeProjectNameDialogArgs(
  val projectId: Long,
  val name: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeProjectNameDialogArgs {
      bundle.setClassLoader(ChangeProjectNameDialogArgs::class.java.classLoader)
      val __projectId : Long
      // The key check is needed because getLong returns 0 for a missing key, which would pass as a
      // valid id.
      if (bundle.containsKey("projectId")) {
        __projectId = bundle.getLong("projectId")
      } else {
        throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        // getString returns null when the key maps to a null value, so presence alone doesn't
        // guarantee a name.
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      return ChangeProjectNameDialogArgs(__projectId, __name)
    }
  }
}
