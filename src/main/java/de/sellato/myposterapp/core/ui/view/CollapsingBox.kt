/*
 * An expandable card: header and body are inflated from layouts given as attributes, and tapping
 * the header flips expanded. The expanded setter animates container height and body alpha over 300
 * ms when the view is shown, or snaps to the end state when not. It then updates the arrow,
 * collapses other boxes of the same CollapsingBoxGroup parent or coordinator, and calls
 * toggleListener.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.databinding.CollapsingBoxBinding
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator

class CollapsingBox @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: CollapsingBoxBinding
    private val expandCollapseArrow: IconSwitcher
    private val containerParams by lazy { binding.container.layoutParams as MarginLayoutParams }
    /**
     * Collapsed container height; collapsing always targets it instead of measuring.
     */
    private val headerHeight by bindDimen(R.dimen.collapsing_box_header_height)

    private var cornerRadius: Float = 0f
    /**
     * Gets per-frame height changes, not the total; a 56 to 200 px expand reports deltas summing
     * to about 144, less rounding.
     */
    var heightChangedListener: ((heightDiff: Int) -> Unit)? = null
    var toggleListener: ((expanded: Boolean) -> Unit)? = null

    var expanded = false
        set(value) {
            // Ignores locked boxes, repeated values and taps during an animation; this also stops
            // the recursion when boxes collapse each other.
            if (locked || value == field || animator?.isRunning == true) {
                return
            }

            field = value

            // isShown is false while this view or an ancestor is hidden or detached; then the else
            // branch snaps instead of animating.
            val hasParentBeenMeasured = isShown

            if (hasParentBeenMeasured) {
                val startHeight = binding.container.height
                if (value) {
                    // Made visible before measuring so the body counts toward the expanded height.
                    binding.bodyContent.visibility = View.VISIBLE
                }
                // Expanding fades 0 to 1; collapsing computes 1 minus the fraction, so 1 to 0.
                val transitionEndAlpha = if (value) 1f else -1f
                val startAlpha = if (value) 0f else 1f

                val endHeight = when {
                    value -> binding.container.run {
                        // Width is capped at the current one and height left unspecified, so
                        // measuredHeight is the full content height.
                        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        )
                        measuredHeight
                    }
                    else -> headerHeight
                }

                val heightDiff = endHeight - startHeight

                var previousAnimationValue = 0f

                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300
                    interpolator = binding.container.context.getStandardThemeInterpolator()
                    addUpdateListener {
                        val animatedValue = it.animatedFraction

                        // E.g. start 56, diff 144 and fraction 0.5 give a height of 128.
                        containerParams.height = ((startHeight + animatedValue * heightDiff).toInt())
                        binding.container.requestLayout()

                        heightChangedListener?.run { invoke(((animatedValue - previousAnimationValue) * heightDiff).toInt()) }

                        binding.bodyContent.alpha = startAlpha + animatedValue * transitionEndAlpha
                        previousAnimationValue = animatedValue
                    }
                    doOnEnd {
                        // Hidden only after fading out; expanding made it visible up front.
                        if (!value) {
                            binding.bodyContent.visibility = View.GONE
                        }

                        // Runs after the last frame, so the ripple's bottom corners change once
                        // the body has fully appeared or gone.
                        updateHeaderRippleRadii()
                    }
                    start()
                }
            } else {
                binding.bodyContent.visibility = if (value) View.VISIBLE else View.GONE
                binding.bodyContent.alpha = 1f
                containerParams.height = if (value) {
                    MarginLayoutParams.WRAP_CONTENT
                } else {
                    headerHeight
                }
                binding.container.requestLayout()

                updateHeaderRippleRadii()
            }

            expandCollapseArrow.toggle(expanded)

            val parentGroup = parent as? CollapsingBoxGroup

            if (parentGroup != null) {
                if (value) {
                    // Only direct CollapsingBox siblings are collapsed; locked or animating ones
                    // keep their state.
                    parentGroup.children.filterIsInstance<CollapsingBox>().filter { it != this }.forEach { collapsingBox ->
                        collapsingBox.expanded = false
                    }
                }
            }

            coordinator?.run {
                if (expanded) {
                    // Here children is the coordinator's set, so the collapsed boxes need not
                    // share a parent.
                    children.filter { it != this@CollapsingBox }.forEach { collapsingBox ->
                        collapsingBox.expanded = false
                    }
                }
            }
            toggleListener?.run { invoke(value) }
        }

    var locked: Boolean = false
        set(value) {
            field = value
            // Locking blocks taps and hides the arrow but keeps the current expanded state.
            binding.headerClickTarget.isClickable = !value
            binding.indicatorArrow.visibility = if (!value) View.VISIBLE else View.GONE
        }

    var coordinator: CollapsingBoxGroupCoordinator? = null
        set(v) {
            field = v
            // Replaces the coordinator's set with one including this box; children must be
            // initialised first, or reading it throws.
            v?.run { children += this@CollapsingBox }
        }
    private var animator: ValueAnimator? = null

    init {
        @LayoutRes var headerLayout = 0
        @LayoutRes var bodyLayout = 0

        // indices into the CustomAttrs styleable
        withStyledAttrs(attrs, de.sellato.myposterapp.core.ui.R.styleable.CustomAttrs, 0) {
            // Layout ids default to 0, so both attributes must be set or inflating them fails.
            headerLayout = getResourceId(11, 0)
            bodyLayout = getResourceId(1, 0)
            cornerRadius = getDimension(4, 0f)
        }

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.collapsing_box, this, false).apply {
            addView(this)

            CollapsingBoxBinding.bind(this).apply {
                binding = this
                inflater.inflate(headerLayout, headerContent, true)
                inflater.inflate(bodyLayout, bodyContent, true)
                bodyContent.visibility = View.GONE
                headerClickTarget.setOnClickListener { expanded = !expanded }
                expandCollapseArrow = IconSwitcher(
                        this@CollapsingBox.findViewById<ImageView>(R.id.indicatorArrow),
                        R.drawable.asl_expand_collapse
                )
                // Starts collapsed, so every ripple corner is rounded; the container gets four
                // rounded corners and the body only its bottom two, so it sits flush under the
                // header.
                updateHeaderRippleRadii()
                (container.background as GradientDrawable).cornerRadius = cornerRadius
                (bodyContent.background as GradientDrawable).cornerRadii = floatArrayOf(
                        0f, 0f,
                        0f, 0f,
                        cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius
                )
            }
        }
    }

    fun updateHeaderRippleRadii() {
        // Expanded boxes square the header's bottom corners since the body continues below;
        // collapsed ones round all four.
        val headerRadii = if (expanded) 0f else cornerRadius
        ((binding.headerClickTarget.background as RippleDrawable)
                .findDrawableByLayerId(android.R.id.mask) as GradientDrawable)
                .cornerRadii = floatArrayOf(
                // topLeft
                cornerRadius, cornerRadius,
                // topRight
                cornerRadius, cornerRadius,
                // bottomRight
                headerRadii, headerRadii,
                // bottomLeft
                headerRadii, headerRadii
        )
    }
}
