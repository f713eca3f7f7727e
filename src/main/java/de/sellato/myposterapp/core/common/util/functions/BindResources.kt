/*
 * Wraps resource and view lookups in lazy delegates, so each value is read once on first access
 * and then cached. It also scopes a styled-attribute read so the TypedArray is recycled after use.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import androidx.annotation.StyleableRes
import androidx.fragment.app.Fragment

inline fun Context.bindDimen(@DimenRes resId: Int) = lazy { getDimen(resId) }
inline fun Context.bindDimenF(@DimenRes resId: Int) = lazy { getDimenF(resId) }
/**
 * Resolves references through TypedValue and returns the stored value as a float.
 */
inline fun Context.bindFloat(@DimenRes resId: Int) = lazy {
	resources.run {
		val outValue = TypedValue()
		getValue(resId, outValue, true)
		outValue.float
	}
}

inline fun Context.bindInt(@IntegerRes resId: Int) = lazy { getInt(resId) }
inline fun Context.bindLong(@IntegerRes resId: Int) = lazy { getInt(resId).toLong() }

/**
 * The view is looked up only once, so a view swapped in later under the same id is not seen.
 */
inline fun ViewGroup.bindView(@IdRes resId: Int) = lazy { findViewById<View>(resId) }

inline fun View.bindDimen(@DimenRes resId: Int) = context.bindDimen(resId)
inline fun View.bindDimenF(@DimenRes resId: Int) = context.bindDimenF(resId)
inline fun View.withStyledAttrs(
	attrs: AttributeSet?, @StyleableRes attrIds: IntArray, @AttrRes defStyleAttr: Int,
	block: TypedArray.() -> Unit
) {
	// A defStyleRes of 0 means no fallback style; the block must not keep the TypedArray, because
	// it is recycled right after.
	context.theme.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0).run {
		block()
		recycle()
	}
}

/**
 * Declaring these before the fragment is attached works, but the first access must come after
 * attach, or requireContext throws.
 */
inline fun Fragment.bindDimen(@DimenRes resId: Int) = lazy { requireContext().getDimen(resId) }
inline fun Fragment.bindDimenF(@DimenRes resId: Int) = lazy { requireContext().getDimenF(resId) }
inline fun Fragment.bindInt(@IntegerRes resId: Int) = lazy { requireContext().getInt(resId) }
inline fun Fragment.bindLong(@IntegerRes resId: Int) =
	lazy { requireContext().getInt(resId).toLong() }
