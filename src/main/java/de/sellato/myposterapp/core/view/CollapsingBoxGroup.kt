/*
 * A linear layout that collapses every other direct CollapsingBox child when one child reports
 * expanding. Collapse reports are ignored, so the collapses it triggers do not cascade.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

public class CollapsingBoxGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    public fun onChildStateChanged(child: CollapsingBox, show: Boolean) {
        if (!show) return
        children.filter { it != child && it is CollapsingBox }
            .forEach { (it as CollapsingBox).expanded = false }
    }
}
