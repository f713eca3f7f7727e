package de.sellato.myposterapp.core.ui.view.util

import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator

/**
 * Null when the title is empty. Otherwise returns the first AppCompatTextView child.
 */
fun Toolbar.getTitleView(): TextView? = if (title.isNullOrEmpty()) null else iterator()
	.asSequence()
	.find { it is AppCompatTextView }?.let {
		it as? TextView
	}

/**
 * Returns the first ImageButton child, if any.
 */
fun Toolbar.getUpButton(): ImageButton? = iterator()
	.asSequence()
	.find { it is ImageButton }?.let {
		it as? ImageButton
	}
