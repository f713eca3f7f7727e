/*
 * Shows a header that opens and closes a body section below it. When the view is on screen, the
 * change animates the container height and the body alpha; otherwise the view jumps straight to
 * the final state. The header and body layouts are named by styled attributes and are inflated
 * into frames of a shared layout. One corner radius shapes the container, the body's bottom
 * corners and the header ripple mask. Setting expanded runs toggle and then notifies the parent
 * group, the coordinator and toggleListener, so sibling boxes can collapse. During an animation,
 * heightChangedListener receives the per-frame change in height.
 */
package de.sellato.myposterapp.core.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.animation.IconSwitcher
import de.sellato.myposterapp.core.util.extension.setFinishedListener

public class CollapsingBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val headerHeight by bindDimen(R.dimen.collapsing_box_header_height)
    private val cornerRadius: Float
    private var animator: ValueAnimator? = null
    private val expandCollapseArrow: IconSwitcher

    public var expanded: Boolean = false
        set(value) {
            // A change is ignored while the box is locked, while the value is unchanged or while
            // an animation is running. A tap in the middle of an animation therefore does nothing
            // and notifies no one.
            if (locked || value == field || animator?.isRunning == true) return
            // The field is assigned before toggle because updateHeaderRippleRadii reads expanded
            // to choose the bottom corners.
            field = value
            toggle(value)
            (parent as? CollapsingBoxGroup)?.onChildStateChanged(this@CollapsingBox, value)
            coordinator?.onChildStateChanged(this@CollapsingBox, value)
            toggleListener?.invoke(value)
        }
    public var locked: Boolean = false
        set(value) {
            field = value
            // While locked, header taps are disabled and the arrow is hidden, and the expanded
            // setter also refuses changes.
            findViewById<View>(R.id.headerClickTarget).isClickable = !value
            findViewById<ImageView>(R.id.indicatorArrow).visibility = if (!value) View.VISIBLE else View.GONE
        }
    public var toggleListener: ((Boolean) -> Unit)? = null
    public var heightChangedListener: ((Int) -> Unit)? = null

    public var coordinator: CollapsingBoxGroupCoordinator? = null
        set(value) {
            field = value
            value?.register(this)
        }

    /**
     * This is lazy because the container exists only after inflation in init. Toggle mutates this
     * same params object.
     */
    private val containerParams by lazy { findViewById<ConstraintLayout>(R.id.container).layoutParams as MarginLayoutParams }

    init {
        val attributes = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyle)
        val headerLayoutId = attributes.getResourceId(R.styleable.CustomAttrs_header_layout, 0)
        val bodyLayoutId = attributes.getResourceId(R.styleable.CustomAttrs_body_layout, 0)
        cornerRadius = attributes.getDimension(R.styleable.CustomAttrs_corner_radius, 0f)
        attributes.recycle()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.collapsing_box, this, true)
        // Both layout attributes must be set. A missing attribute yields resource id 0, which
        // inflate cannot resolve.
        inflater.inflate(headerLayoutId, findViewById<FrameLayout>(R.id.headerContent), true)
        inflater.inflate(bodyLayoutId, findViewById<FrameLayout>(R.id.bodyContent), true)

        // The body starts hidden, matching expanded = false.
        findViewById<FrameLayout>(R.id.bodyContent).visibility = View.GONE

        findViewById<View>(R.id.headerClickTarget).setOnClickListener {
            expanded = !expanded
        }

        expandCollapseArrow = IconSwitcher.of(this, R.id.indicatorArrow, R.drawable.asl_expand_collapse)

        // The header starts collapsed, so the ripple mask gets all four corners rounded.
        updateHeaderRippleRadii()

        (findViewById<ConstraintLayout>(R.id.container).background as GradientDrawable).apply {
            cornerRadius = this@CollapsingBox.cornerRadius
        }

        (findViewById<FrameLayout>(R.id.bodyContent).background as GradientDrawable).apply {
            val cornerRadius = this@CollapsingBox.cornerRadius
            // The radii come as (x, y) pairs for top-left, top-right, bottom-right and
            // bottom-left. The body sits under the header, so only its bottom corners are rounded.
            setCornerRadii(floatArrayOf(
                0f, 0f,
                0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            ))
        }
    }

    private fun toggle(show: Boolean) {
        // The animation runs only when this view and all its ancestors are visible; otherwise the
        // state is applied at once.
        if (isShown) {
            val container = findViewById<ConstraintLayout>(R.id.container)
            val bodyChild = findViewById<FrameLayout>(R.id.bodyContent)
            val initialHeight = container.height
            val heightChange: Int
            val initialAlpha: Float
            val alphaChange: Float

            if (show) {
                bodyChild.visibility = View.VISIBLE
                initialAlpha = 0f
                alphaChange = 1f
                // Measure the height the container needs with the body visible
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(container.width, MeasureSpec.AT_MOST)
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                container.measure(widthMeasureSpec, heightMeasureSpec)
                val targetHeight = container.measuredHeight
                heightChange = targetHeight - initialHeight
            } else {
                initialAlpha = 1f
                alphaChange = -1f
                // Collapsing shrinks the container back to just the header height.
                heightChange = headerHeight - initialHeight
            }

            var lastHeightChange = 0f
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                interpolator = FastOutSlowInInterpolator()

                addUpdateListener {
                    val animationProgress = it.animatedFraction

                    // For example, with initialHeight 56 and targetHeight 200, heightChange is
                    // 144, so at fraction 0.5 the height is 56 + 72 = 128.
                    containerParams.height = (initialHeight + heightChange * animationProgress).toInt()
                    container.requestLayout()

                    // This passes the change since the previous frame. With heightChange 144 and
                    // fractions 0.25 then 0.5, it reports 36 and then 36. Each value is truncated,
                    // so the reported values may not add up to exactly heightChange.
                    heightChangedListener?.invoke(((animationProgress - lastHeightChange) * heightChange).toInt())
                    lastHeightChange = animationProgress

                    bodyChild.alpha = initialAlpha + alphaChange * animationProgress
                }

                // Once the animation ends, a collapsed body is hidden and the ripple corners are
                // set for the new state.
                setFinishedListener {
                    if (!show)
                        bodyChild.visibility = View.GONE
                    updateHeaderRippleRadii()
                }

                start()
            }

            // The animator is kept so the expanded setter can reject toggles while it runs.
            this.animator = animator
        } else {
            findViewById<FrameLayout>(R.id.bodyContent).visibility = if (show) View.VISIBLE else View.GONE
            // When expanded, the container uses WRAP_CONTENT rather than a measured height, so
            // later body changes still resize it.
            containerParams.height = if (show) ViewGroup.LayoutParams.WRAP_CONTENT else headerHeight
            findViewById<ConstraintLayout>(R.id.container).requestLayout()
            updateHeaderRippleRadii()
        }

        // The arrow switches in both branches, whether the change is animated or not.
        expandCollapseArrow.toggle(show)
    }

    private fun updateHeaderRippleRadii() {
        val cornerRadius = this.cornerRadius
        // When the box is expanded, the header's bottom corners stay square so they meet the body.
        val bottomCornerRadius = if (expanded) 0f else cornerRadius
        (findViewById<View>(R.id.headerClickTarget).background as RippleDrawable).findDrawableByLayerId(android.R.id.mask)
            .let { it as GradientDrawable }
            .apply {
                cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    bottomCornerRadius, bottomCornerRadius,
                    bottomCornerRadius, bottomCornerRadius
                )
            }
    }
}
