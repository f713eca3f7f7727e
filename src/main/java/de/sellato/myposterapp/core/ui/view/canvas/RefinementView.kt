/*
 * Draws an animated shimmer for a refinement finish. update() builds a six-stop repeating linear
 * gradient from the light and dark colors of the current type and sizes it to a square covering
 * the view. onDraw fills that square whenever the type is displayed. An endless animator runs from
 * attach until detach; on each frame it rotates and shifts the shader's local matrix and
 * invalidates. Changing refinementType rebuilds the shader, while changing drawFullArea only swaps
 * the paint's transfer mode.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.R as CoreUiR
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RefinementView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  // When false, the gradient is drawn with DST_OVER, so it only shows where earlier canvas content
  // is transparent or translucent. When true, it paints over its whole rect.
  var drawFullArea = false
    set(value) {
      if (field != value) {
        field = value
        // The paint starts with DST_OVER to match the default of false, so the field and the paint
        // stay in step.
        gradientPaint.xfermode =  if (value) null else PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        invalidate()
      }
    }

  var refinementType: RefinementType? = null
    set(value) {
      if (field != value) {
        field = value
        // update() does nothing while the view has no size, so onSizeChanged builds the shader
        // later.
        update()
        invalidate()
      }
    }

  private val animationDurationMilliseconds = ANIMATION_DURATION.inWholeMilliseconds
  private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
    repeatMode = ValueAnimator.RESTART
    repeatCount = ValueAnimator.INFINITE
    this.duration = animationDurationMilliseconds

    addUpdateListener {
      // Ping-pong between 0 and 1 based on the wall clock rather than the
      // animator's value, then slide the rotated gradient across the bounds.
      val millis = System.currentTimeMillis()
      // With the 7000 ms duration, millis 8750 gives 1750 / 7000 = 0.25. The quotient 1 is odd, so
      // actualValue becomes 0.75.
      val timeValue = (millis % animationDurationMilliseconds).toFloat() / animationDurationMilliseconds
      val actualValue =
        if ((millis / animationDurationMilliseconds) % 2 == 0L) timeValue else 1f - timeValue
      val interpolatedValue = interpolator.getInterpolation(actualValue)
      shaderMatrix.reset()
      shaderMatrix.setRotate(-45f)
      // After the -45° rotation, the gradient slides by up to four square widths. Because the
      // shader repeats, the stripes wrap around instead of running out.
      shaderMatrix.postTranslate(gradientBounds.width() * 4f * interpolatedValue, 0f)
      // The shader is null until update() succeeds. In that case only the invalidate happens.
      gradientPaint.shader?.setLocalMatrix(shaderMatrix)
      invalidate()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    animator.start()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    animator.cancel()
  }

  // The listener lambda reads this and the fields below, which is fine because frames arrive only
  // after construction.
  private val interpolator: TimeInterpolator = context.getStandardThemeInterpolator()
  private val shaderMatrix = Matrix()
  // These pair with the six colors in update(): light until 0.08, blending to dark by 0.5, a thin
  // dark band to 0.508, then back to light by 0.992.
  private val gradientPositions =
    floatArrayOf(0f, .08f, .5f, .508f, .992f, 1f)
  private val gradientPaint = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
  }
  private val gradientBounds = RectF()

  override fun onDraw(canvas: Canvas) {
    // A shader can exist while nothing is drawn, because this check gates every frame.
    if (refinementType.isDisplayed) {
      canvas.drawRect(gradientBounds, gradientPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    update()
  }

  fun update() {
    val refinementType = refinementType
    // Without a positive size or a type, the previous shader is kept unchanged.
    if (hasPositiveSize && refinementType != null) {
      val (colorRes, colorOppositeRes) = when (refinementType) {
        // Both stops are white, so this gradient is flat.
        RefinementType.OHNE -> R.color.white to R.color.white
        RefinementType.GOLD -> R.color.refinement_gold_light to R.color.refinement_gold_dark
        RefinementType.ROSEGOLD ->
          R.color.refinement_rosegold_light to R.color.refinement_rosegold_dark
        RefinementType.SILBER -> R.color.refinement_silber_light to R.color.refinement_silber_dark
      }
      // The square's side is the longer edge, so a 300x200 view gets a 300x300 square from the
      // origin.
      val squareSize = maxOf(width, height).toFloat()
      // RectF's set operator assigns left, top, right and bottom as 0, 0, squareSize and
      // squareSize.
      gradientBounds[0f, 0f, squareSize] = squareSize
      val x0 = gradientBounds.left
      val y0 = gradientBounds.top
      val x1 = gradientBounds.right
      gradientPaint.shader = LinearGradient(
        x0,
        y0,
        x1,
        y0,
        intArrayOf(
          context.getColor(colorRes),
          context.getColor(colorRes),
          context.getColor(colorOppositeRes),
          context.getColor(colorOppositeRes),
          context.getColor(colorRes),
          context.getColor(colorRes)
        ),
        gradientPositions,
        Shader.TileMode.REPEAT
      )
    }
  }

  // This must stay after the property initializers, because both setters touch gradientPaint.
  init {
    withStyledAttrs(attrs, CoreUiR.styleable.RefinementView, 0) {
      // Attribute values 1 to 3 map to types; anything else gives null, so OHNE cannot be set from
      // XML.
      refinementType = when (getInt(CoreUiR.styleable.RefinementView_refinementType, 0)) {
        1 -> RefinementType.GOLD
        2 -> RefinementType.ROSEGOLD
        3 -> RefinementType.SILBER
        else -> null
      }
      drawFullArea = getBoolean(CoreUiR.styleable.RefinementView_refinementDrawFullArea, false)
    }
  }

  companion object {
    /**
     * This covers one sweep; the back-and-forth cycle takes twice as long.
     */
    private val ANIMATION_DURATION = 7.toDuration(DurationUnit.SECONDS)
  }
}
