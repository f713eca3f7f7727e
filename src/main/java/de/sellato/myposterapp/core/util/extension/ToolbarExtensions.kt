/*
 * Looks up a toolbar's title text view and up button among its direct children by type, and
 * installs a toolbar as an activity's action bar.
 */
package de.sellato.myposterapp.core.util.extension

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

/**
 * Returns the first direct child that is an AppCompatTextView, or null when there is none.
 */
fun Toolbar.getTitleView() = children.firstOrNull { view -> view is AppCompatTextView } as? TextView

fun Toolbar.getUpButton() = children.firstOrNull { view -> view is ImageButton } as? ImageButton

/**
 * Sets this toolbar as the activity's action bar and shows or hides the home/up button.
 */
fun Toolbar.setup(activity: AppCompatActivity, showHomeUp: Boolean = true) {
    activity.setSupportActionBar(this)

    // Read after setSupportActionBar, so it refers to this toolbar; both flags follow showHomeUp.
    activity.supportActionBar?.apply {
        setDisplayShowHomeEnabled(showHomeUp)
        setDisplayHomeAsUpEnabled(showHomeUp)
    }
}
