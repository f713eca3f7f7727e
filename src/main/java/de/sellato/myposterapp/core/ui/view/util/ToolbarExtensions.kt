/*
 * Finds views among a Toolbar's direct children by type and returns the first match or null; the
 * properties just call these functions.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.widget.ImageButton
import androidx.appcompat.widget.ActionMenuView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator

/**
 * An empty or null title returns null without searching; otherwise the first AppCompatTextView
 * child is returned.
 */
fun Toolbar.getTitleView(): TextView? = if (title.isNullOrEmpty()) null else iterator()
	.asSequence()
	.find { it is AppCompatTextView }?.let {
		it as? TextView
	}

fun Toolbar.getUpButton(): ImageButton? = iterator()
	.asSequence()
	.find { it is ImageButton }?.let {
		it as? ImageButton
	}

/**
 * JvmName keeps this getter from clashing on the JVM with getTitleView, which has the same
 * signature.
 */
@get:JvmName("titleViewOf")
val Toolbar.titleView: TextView? get() = getTitleView()

@get:JvmName("upButtonOf")
val Toolbar.upButton: ImageButton? get() = getUpButton()

/**
 * Returns the first ActionMenuView child (the menu items), if any.
 */
fun Toolbar.getActionMenuView(): ActionMenuView? = iterator()
	.asSequence()
	.find { it is ActionMenuView } as? ActionMenuView
