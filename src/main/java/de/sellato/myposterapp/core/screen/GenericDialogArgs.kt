/*
 * Holds the dialog's navigation arguments and rebuilds them from a Bundle. fromBundle checks each
 * of the three required strings twice, first that the key is present and then that its value is
 * non-null, and throws IllegalArgumentException with a different message for each failure. The two
 * optional strings fall back to null.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenericDialogArgs(
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String? = null,
    val requestKey: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericDialogArgs {
            // A Bundle unparcels its contents lazily on first access, so the class loader is set
            // before any read.
            bundle.setClassLoader(GenericDialogArgs::class.java.classLoader)
            // A key that is present but mapped to null passes this check. For example, "title" →
            // null gets past here and then throws the non-null message below rather than the
            // missing message.
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("message")) {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val message = bundle.getString("message")
                ?: throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("positiveButtonText")) {
                throw IllegalArgumentException("Required argument \"positiveButtonText\" is missing and does not have an android:defaultValue")
            }
            val positiveButtonText = bundle.getString("positiveButtonText")
                ?: throw IllegalArgumentException("Argument \"positiveButtonText\" is marked as non-null but was passed a null value.")
            // The optional keys get no presence check because getString returns null for an absent
            // key, which matches the constructor defaults. Empty strings are accepted for every
            // field.
            return GenericDialogArgs(
                title = title,
                message = message,
                positiveButtonText = positiveButtonText,
                negativeButtonText = bundle.getString("negativeButtonText"),
                requestKey = bundle.getString("requestKey")
            )
        }
    }
}
