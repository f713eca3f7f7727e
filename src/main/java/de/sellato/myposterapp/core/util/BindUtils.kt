/*
 * Reads typed values from Android resources and theme attributes, and wraps those reads in Kotlin
 * Lazy delegates for Context, Fragment and View receivers so each value is looked up once, on
 * first access. The plain get functions do the actual read, and the bind functions only defer a
 * call to them inside lazy. Fragment variants call requireContext only when the value is first
 * read, so such a property must not be accessed before the fragment is attached. View variants
 * read through the view's context.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FractionRes
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun getInt(context: Context, @IntegerRes resId: Int): Int = context.resources.getInteger(resId)

fun getLong(context: Context, @IntegerRes resId: Int): Long = context.resources.getInteger(resId).toLong()

/**
 * Base and parent base are both 1, so "50%" and "50%p" both yield 0.5.
 */
fun getFraction(context: Context, @FractionRes resId: Int): Float = context.resources.getFraction(resId, 1, 1)

fun getFloat(context: Context, @DimenRes resId: Int): Float {
  val outValue = TypedValue()
  // References are resolved to their final value, and the raw data is then read as a float, so the
  // resource must be stored as a plain float rather than a dimension with units.
  context.resources.getValue(resId, outValue, true)
  return outValue.float
}

fun getBoolean(context: Context, @BoolRes resId: Int): Boolean = context.resources.getBoolean(resId)

/**
 * Rounds to whole pixels, unlike getDimenF, which returns the unrounded pixel value.
 */
fun getDimen(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

fun getDimenF(context: Context, @DimenRes resId: Int): Float = context.resources.getDimension(resId)

fun Context.getThemeColor(@AttrRes resId: Int): Int {
  val attrs = obtainStyledAttributes(intArrayOf(resId))

  // The given default is returned when the theme has no color for the attribute; also recycles the
  // array only after the value has been read.
  return attrs.getColor(0, -0xff01).also {
    attrs.recycle()
  }
}

fun Context.getThemeResource(@AttrRes resId: Int): Int {
  val attrs = obtainStyledAttributes(intArrayOf(resId))

  // Yields 0 when the attribute does not resolve to a resource reference.
  return attrs.getResourceId(0, 0).also {
    attrs.recycle()
  }
}

@ColorInt
fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

/**
 * defStyleRes is 0, so defaults come only from defStyleAttr and the theme; the caller must recycle
 * the returned TypedArray.
 */
fun View.bindStyledAttrs(
  set: AttributeSet?,
  @StyleableRes attrs: IntArray,
  defStyleAttr: Int
): TypedArray = context.theme.obtainStyledAttributes(set, attrs, defStyleAttr, 0)

fun Context.bindInt(@IntegerRes resId: Int): Lazy<Int> = lazy { getInt(this, resId) }

fun Context.bindLong(@IntegerRes resId: Int): Lazy<Long> = lazy { getLong(this, resId) }

fun Context.bindFloat(@DimenRes resId: Int): Lazy<Float> = lazy { getFloat(this, resId) }

fun Context.bindBool(@BoolRes resId: Int): Lazy<Boolean> = lazy { getBoolean(this, resId) }

fun Context.bindDimen(@DimenRes resId: Int): Lazy<Int> = lazy { getDimen(this, resId) }

fun Context.bindDimenF(@DimenRes resId: Int): Lazy<Float> = lazy { getDimenF(this, resId) }

@ColorInt
fun Context.bindColor(@ColorRes resId: Int): Lazy<Int> = lazy { getColor(this, resId) }

@ColorInt
fun Context.bindThemeColor(@AttrRes resId: Int): Lazy<Int> = lazy { getThemeColor(resId) }

/**
 * The lookup runs on first access, so the view must already be inflated under root by then.
 */
fun <T : View> bindView(root: ViewGroup, @IdRes id: Int): Lazy<T> = lazy { root.findViewById<T>(id) }

fun Fragment.bindInt(@IntegerRes resId: Int): Lazy<Int> = lazy { getInt(requireContext(), resId) }

fun Fragment.bindLong(@IntegerRes resId: Int): Lazy<Long> = lazy {
  getLong(
    requireContext(),
    resId
  )
}

fun Fragment.bindFloat(@DimenRes resId: Int): Lazy<Float> = lazy {
  getFloat(
    requireContext(),
    resId
  )
}

fun Fragment.bindFraction(@FractionRes resId: Int): Lazy<Float> = lazy {
  getFraction(
    requireContext(),
    resId
  )
}

fun Fragment.bindBool(@BoolRes resId: Int): Lazy<Boolean> = lazy {
  getBoolean(
    requireContext(),
    resId
  )
}

fun Fragment.bindDimen(@DimenRes resId: Int): Lazy<Int> = lazy {
  getDimen(
    requireContext(),
    resId
  )
}

fun Fragment.bindDimenF(@DimenRes resId: Int): Lazy<Float> = lazy {
  getDimenF(
    requireContext(),
    resId
  )
}

@ColorInt
fun Fragment.bindThemeColor(@AttrRes resId: Int): Lazy<Int> = lazy {
  requireContext().getThemeColor(resId)
}

fun View.bindLong(@IntegerRes resId: Int): Lazy<Long> = context.bindLong(resId)

fun View.bindFloat(@DimenRes resId: Int): Lazy<Float> = lazy { getFloat(context, resId) }

fun View.bindDimen(@DimenRes resId: Int): Lazy<Int> = context.bindDimen(resId)

fun View.bindDimenF(@DimenRes resId: Int): Lazy<Float> = context.bindDimenF(resId)

fun View.bindColor(@ColorRes resId: Int): Lazy<Int> = context.bindColor(resId)

/**
 * Passing the context theme lets theme attributes inside the drawable resolve.
 */
fun View.bindDrawable(@DrawableRes resId: Int): Lazy<Drawable> = lazy { resources.getDrawable(resId, context.theme) }
