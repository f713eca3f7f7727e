/*
 * Holds one shared Firebase component factory that builds a detector registration from the
 * component container, plus stateless static helpers for characters, views, errors, hashing and
 * formatting that need no call order.
 */
package io.reactivex.exceptions

import com.appsflyer.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.RestrictedComponentContainer
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator
import com.google.mlkit.vision.objects.defaults.internal.zza
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.view.util.tint
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.json.internal.CharMappings

class Exceptions private constructor() : ComponentFactory<MultiFlavorDetectorCreator.Registration> {

    /**
     * Each call asks the container for a provider of the zza class and wraps it in a new
     * registration.
     */
    override fun create(container: RestrictedComponentContainer): MultiFlavorDetectorCreator.Registration =
        MultiFlavorDetectorCreator.Registration(container.getProvider(zza::class.java))

    companion object {
        // The private constructor makes this the only instance available outside the class.
        @JvmField
        val INSTANCE = Exceptions()

        /** Token class of the character from the lookup table, 0 for characters outside it. */
        @JvmStatic
        fun charToTokenClass(c: Char): Byte = if (c < '~') CharMappings.CHAR_TO_TOKEN[c.code] else 0

        // Takes the error colour from the layout's theme; if the layout has no edit text, or the
        // edit text has no background, nothing happens.
        @JvmStatic
        fun showError(textInputLayout: TextInputLayout) {
            textInputLayout.editText
                ?.background
                ?.tint(
                    textInputLayout
                        .context
                        .getThemeColor(R.attr.colorError),
                )
        }

        /** Rethrows errors that must never be swallowed. */
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // Errors of other kinds and all exceptions return normally, leaving the caller to
            // handle them.
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        /** Mixes the bits of the object's hash code; null hashes as 0. */
        @JvmStatic
        fun mixedHashCode(o: Any?): Int =
            (Integer.rotateLeft(((o?.hashCode() ?: 0) * -862048943L).toInt(), 15) * 461845907L).toInt()

        /**
         * Replaces each "%s" in the template with the next argument; arguments left over
         * are appended in square brackets. Arguments whose toString() throws are described instead.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // Reuses the vararg array to hold each argument's string form, overwriting the
            // originals in place.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Built from the class name and identity hash, so the fallback never calls
                        // the failing toString again.
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING,
                                "com.google.common.base.Strings",
                                "lenientToString",
                                "Exception during lenientFormat for $objectToString",
                                e,
                            )
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Capacity assumes sixteen characters per argument; the builder grows if that is too
            // small.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            // Example: template "a %s b %s" with arguments 1, 2, 3 fills both placeholders with 1
            // and 2, leaving 3 for the bracketed tail, which gives "a 1 b 2 [3]".
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                // Skips the two placeholder characters so the next search starts after them.
                templateStart = placeholderStart + 2
                i++
            }
            // Copies the rest of the template, so placeholders without an argument stay as literal
            // text: "%s-%s" with the single argument 7 gives "7-%s".
            builder.append(template, templateStart, template.length)
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                for (j in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }
    }
}
