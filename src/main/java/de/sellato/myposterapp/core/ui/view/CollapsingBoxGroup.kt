/*
 * LinearLayout whose direct CollapsingBox children collapse the others when one expands.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CollapsingBoxGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0)
