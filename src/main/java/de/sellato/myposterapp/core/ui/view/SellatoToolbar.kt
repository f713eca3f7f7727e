/*
 * A toolbar that centres its title and subtitle. Each time a title is set, it restyles the title
 * view so a long title wraps onto several centred, upper-case lines.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.google.android.material.appbar.MaterialToolbar
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.util.getTitleView

class SellatoToolbar(
    context: Context,
    attrs: AttributeSet?
) : MaterialToolbar(
    context,
    attrs,
    R.attr.toolbarStyle
) {

    init {
        isTitleCentered = true
        isSubtitleCentered = true
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The title view is looked up after super.setTitle has run. A null result skips the
        // styling.
        this.getTitleView()?.apply {
            this.gravity = Gravity.CENTER_HORIZONTAL
            this.isSingleLine = false
            this.isAllCaps = true
        }
    }
}
