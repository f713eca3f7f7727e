/*
 * Wraps one of two deferred calls chosen by classId: 0 reads the platform black color from a
 * Context, and any other value runs the template options fragment's options action.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragment

internal class CropImageViewLambda3(private val classId: Int, private val receiver: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> return (receiver as Context).getColor(android.R.color.black)
            else -> return (receiver as PhotobookTemplateOptionsFragment).onOptionsAction()
        }
    }
}
