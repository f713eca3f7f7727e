/*
 * Implements an accordion-style view whose header and body layouts, named by XML attributes, are
 * inflated into contentContainer inside a fixed frame. The header's margins, colors and corner
 * radius come from styled attributes. Assigning `expanded` drives everything: toggle runs a 250 ms
 * ValueAnimator that interpolates the section's height, margins, corner radius, background and
 * arrow colors, elevation, child alpha and arrow position. toggleListener hears each toggle as it
 * starts, and heightChangedListener gets per-frame height increments. The init block posts the
 * arrow and header sizing until after the first layout, when view sizes are known.
 */
package de.sellato.myposterapp.core.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.animation.IconSwitcher
import de.sellato.myposterapp.core.util.extension.setFinishedListener
import de.sellato.myposterapp.core.util.extension.setTint
import kotlinx.android.synthetic.main.collapsing_section.view.*
import kotlin.math.roundToInt

/**
 * A section that can collapse/expand its body, resembling an accordion.
 * Each part (header and body) has its own view. Also an arrow to toggle
 * section state is always included. Hide content behind arrow using
 * [CollapsingSection.useBodyArrowSpace] attribute.
 */
class CollapsingSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var expanded: Boolean = false
        set(value) {
            // Equal values do nothing, and a change made while an animation runs is dropped, not
            // queued, so a tap during the 250 ms is ignored.
            if (value != field && animator?.isRunning != true) {
                // The field is stored before toggle runs, because updateForegroundDrawable and the
                // finished listener read `expanded`.
                field = value
                toggle(value)
            }
        }
    /**
     * Called with the target state right after the animation starts, not when it ends.
     */
    var toggleListener: ((Boolean) -> Unit)? = null
    /**
     * Receives per-frame pixel increments, not the total height; summing all calls gives roughly
     * the whole change.
     */
    var heightChangedListener: ((Int) -> Unit)? = null
    private var animator: ValueAnimator? = null
    /**
     * Lazy because `section` exists only after the init block inflates the layout.
     */
    private val sectionParams by lazy { section.layoutParams as MarginLayoutParams }
    private val contentContainerParams by lazy { contentContainer.layoutParams as MarginLayoutParams }
    /**
     * Index 0 is header and 1 is body only because the header layout is inflated into
     * contentContainer before the body layout.
     */
    private val headerContent by lazy { contentContainer[0] }
    private val bodyContent by lazy { contentContainer[1] }
    /**
     * The cast requires the section's background to be a GradientDrawable; it is mutated in place
     * on every frame.
     */
    private val headerBackground by lazy { section.background as GradientDrawable }
    private val headerContentHeight by bindDimen(
        R.dimen.collapsing_section_header_content_height
    )
    /**
     * Centers the arrow vertically in the header with integer division, e.g. header 48 px and
     * arrow 25 px gives (48 - 25) / 2 = 11 px.
     */
    private val headerArrowTranslationY: Float
        get() {
            val headerHeight: Int = headerContentHeight
            val toggleArrowHeight = toggleArrow.height

            return ((headerHeight - toggleArrowHeight) / 2).toFloat()
        }
    /**
     * Elevation the section reaches when fully expanded; collapsed it animates back to 0.
     */
    private val bodyElevation = resources.getDimension(R.dimen.section_elevation)

    private val argbEvaluator = ArgbEvaluator()
    private val headerColor: Int
    private val bodyColor: Int
    private val headerMargin: Int
    /**
     * Each side falls back to headerMargin when its own attribute is absent.
     */
    private val headerMarginStart: Int
    private val headerMarginTop: Int
    private val headerMarginEnd: Int
    private val headerMarginBottom: Int
    private val bodyMarginBottom: Int
    private val headerCornerRadius: Float
    internal val useBodyArrowSpace: Boolean
    private val arrowIconSwitcher: IconSwitcher
    private val selectableItemBackground: Drawable?

    init {
        val array = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyleAttr)
        val headerLayout = array.getResourceId(R.styleable.CustomAttrs_header_layout, 0)
        val bodyLayout = array.getResourceId(R.styleable.CustomAttrs_body_layout, 0)

        headerColor = array.getColor(R.styleable.CustomAttrs_header_background_color, Color.WHITE)
        bodyColor = array.getColor(R.styleable.CustomAttrs_body_background_color, Color.WHITE)
        headerMargin = array.getDimensionPixelSize(R.styleable.CustomAttrs_header_margin, 0)
        headerMarginStart = array.getDimensionPixelSize(
            R.styleable.CustomAttrs_header_margin_start,
            headerMargin
        )
        headerMarginTop = array.getDimensionPixelSize(
            R.styleable.CustomAttrs_header_margin_top,
            headerMargin
        )
        headerMarginEnd = array.getDimensionPixelSize(
            R.styleable.CustomAttrs_header_margin_end,
            headerMargin
        )
        headerMarginBottom = array.getDimensionPixelSize(
            R.styleable.CustomAttrs_header_margin_bottom,
            headerMargin
        )
        // Bottom margin the section animates to while expanding, replacing headerMarginBottom.
        bodyMarginBottom = array.getDimensionPixelSize(
            R.styleable.CustomAttrs_body_margin_bottom,
            resources.getDimensionPixelSize(R.dimen.collapsing_section_body_margin_bottom)
        )
        headerCornerRadius = array.getDimension(
            R.styleable.CustomAttrs_header_corner_radius,
            resources.getDimension(R.dimen.collapsing_section_header_corner_radius)
        )
        // When true the body may sit under the arrow; when false contentContainer's top margin
        // grows by the arrow height while expanded.
        useBodyArrowSpace =
            array.getBoolean(R.styleable.CustomAttrs_use_body_arrow_space, false)

        // Every value is read before recycling, since the array cannot be used afterwards.
        array.recycle()

        with(LayoutInflater.from(context)) {
            // The frame must exist before the next two calls, which attach into its
            // contentContainer.
            inflate(R.layout.collapsing_section, this@CollapsingSection, true)
            inflate(headerLayout, contentContainer, true)
            inflate(bodyLayout, contentContainer, true)
        }

        with(headerBackground) {
            cornerRadius = headerCornerRadius
            setColor(headerColor)
        }

        with(sectionParams) {
            setMargins(headerMarginStart, headerMarginTop, headerMarginEnd, headerMarginBottom)
        }

        // Hidden to match the initial collapsed state, so only the header shows.
        bodyContent.visibility = View.GONE

        // Both listeners flip the state, but the arrow is disabled while collapsed and the section
        // is made non-clickable once expanded, so only one of them responds at a time.
        section.setOnClickListener {
            expanded = !expanded
        }
        toggleArrow.setOnClickListener { expanded = !expanded }

        arrowIconSwitcher = IconSwitcher(toggleArrow, R.drawable.asl_expand_close)
        selectableItemBackground = ContextCompat.getDrawable(
            section.context,
            R.drawable.rounded_corners_ripple
        )
        // `expanded` is still false here, so the ripple foreground is applied.
        updateForegroundDrawable()

        // Posted because toggleArrow.height is still 0 before the first layout pass.
        headerContent.post { toggleArrow.translationY = headerArrowTranslationY }
        toggleArrow.isEnabled = false
        toggleArrow.isClickable = false

        // After layout, fixes the header height and reserves a right margin equal to the arrow
        // width so header content does not run under the arrow.
        toggleArrow.post {
            with(headerContent.layoutParams as MarginLayoutParams) {
                height = headerContentHeight
                setMargins(leftMargin, topMargin, toggleArrow.width, bottomMargin)
                headerContent.layoutParams = this
            }
        }
    }

    /**
     * Runs one animation from the current state to `expand`, cross-fading header and body and
     * morphing the section between its header and body styles.
     */
    private fun toggle(expand: Boolean) {
        arrowIconSwitcher.toggle(expand)

        val from: View
        val to: View

        if (expand) {
            from = headerContent
            to = bodyContent
        } else {
            from = bodyContent
            to = headerContent
        }

        // The target is made visible at alpha 0 so it counts in the measurement below and can fade
        // in.
        to.visibility = View.VISIBLE
        to.alpha = 0f

        var endHeight: Int
        val startHeight = section.height

        if (expand) {
            // Measuring with an at-most width and an unspecified height yields the section's
            // natural height with the target child now visible.
            section.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val expandedHeight = if (useBodyArrowSpace) {
                section.measuredHeight
            } else {
                // Adds the arrow height because contentContainer's top margin will grow by that
                // much, and this measurement does not include it yet.
                section.measuredHeight + toggleArrow.height
            }
            endHeight = expandedHeight
        } else {
            // Collapsing always returns to the fixed header height, whatever the body size.
            endHeight = headerContentHeight
        }

        // Example: start 48, measured 200, arrow 24 gives end 224 and delta 176.
        val heightDelta = endHeight - startHeight

        val startArrowTranslationY = toggleArrow.translationY

        val initialMarginStart: Int
        val initialMarginTop: Int
        val initialMarginEnd: Int
        val initialMarginBottom: Int
        val marginStartDelta: Int
        val marginTopDelta: Int
        val marginEndDelta: Int
        val marginBottomDelta: Int
        val startCornerRadius: Float
        val cornerRadiusDelta: Float
        val startColor: Int
        val endColor: Int
        val startElevation: Float
        val elevationDelta: Float
        val startArrowTranslationYDelta: Float
        val startMargin: Float
        val marginDelta: Float

        // Expanding removes the side and top margins, moves the bottom margin to bodyMarginBottom,
        // squares the corners, shifts color from header to body, raises elevation and moves the
        // arrow to translationY 0; collapsing reverses each value.
        if (expand) {
            initialMarginStart = headerMarginStart
            initialMarginTop = headerMarginTop
            initialMarginEnd = headerMarginEnd
            initialMarginBottom = headerMarginBottom
            startCornerRadius = headerCornerRadius
            startElevation = 0f
            startColor = headerColor
            endColor = bodyColor
            marginStartDelta = -headerMarginStart
            marginTopDelta = -headerMarginTop
            marginEndDelta = -headerMarginEnd
            marginBottomDelta = bodyMarginBottom - headerMarginBottom
            cornerRadiusDelta = -startCornerRadius
            elevationDelta = bodyElevation
            startArrowTranslationYDelta = -startArrowTranslationY

            startMargin = 0f
            marginDelta = toggleArrow.height.toFloat()

            // `expanded` is already true, so the ripple foreground is removed as expansion begins.
            updateForegroundDrawable()
        } else {
            initialMarginStart = 0
            initialMarginTop = 0
            initialMarginEnd = 0
            initialMarginBottom = bodyMarginBottom
            startCornerRadius = 0f
            startElevation = bodyElevation
            startColor = bodyColor
            endColor = headerColor
            marginStartDelta = headerMarginStart
            marginTopDelta = headerMarginTop
            marginEndDelta = headerMarginEnd
            marginBottomDelta = headerMarginBottom - bodyMarginBottom
            cornerRadiusDelta = headerCornerRadius
            elevationDelta = -startElevation
            // Expansion leaves the arrow at translationY 0, so this delta lands it at the centered
            // header position.
            startArrowTranslationYDelta = headerArrowTranslationY

            startMargin = toggleArrow.height.toFloat()
            marginDelta = -startMargin
        }
        // Keeps the previous frame's fraction so each frame reports only its own share of the
        // height change.
        var lastFraction = 0f

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction
                sectionParams.apply {
                    // toInt truncates, so intermediate heights round down.
                    height = (startHeight + heightDelta * fraction).toInt()
                    setMargins(
                        (initialMarginStart + marginStartDelta * fraction).roundToInt(),
                        (initialMarginTop + marginTopDelta * fraction).roundToInt(),
                        (initialMarginEnd + marginEndDelta * fraction).roundToInt(),
                        (initialMarginBottom + marginBottomDelta * fraction).roundToInt()
                    )
                }

                // Total visible change: height delta plus top and bottom margin deltas, plus the
                // arrow row when it is reserved. Example: 176 - 8 + (16 - 8) + 24 = 200.
                val animatedHeight = if (useBodyArrowSpace) {
                    (heightDelta + marginTopDelta + marginBottomDelta).toFloat()
                } else {
                    heightDelta + marginTopDelta + marginBottomDelta + marginDelta
                }

                // Each frame rounds its own share, so the reported values can add up to a few
                // pixels more or less than the total.
                heightChangedListener?.invoke((((fraction - lastFraction) * animatedHeight).roundToInt()))

                with(headerBackground) {
                    cornerRadius = startCornerRadius + cornerRadiusDelta * fraction
                    setColor(argbEvaluator.evaluate(fraction, startColor, endColor) as Int)
                    // The arrow tint runs the opposite way, taking the color the background is
                    // leaving so it stays in contrast.
                    toggleArrow.setTint(
                        argbEvaluator.evaluate(fraction, endColor, startColor) as Int
                    )
                }
                with(section) {
                    elevation = startElevation + elevationDelta * fraction
                    // The layout params are mutated in place, so a layout must be requested for
                    // them to take effect.
                    requestLayout()
                }
                with(from) {
                    alpha = 1 - fraction
                }
                with(to) {
                    alpha = fraction
                }
                with(toggleArrow) {
                    translationY =
                        startArrowTranslationY + startArrowTranslationYDelta * fraction
                }

                // The top margin goes from 0 to the arrow height on expand, opening a row above
                // the body for the arrow.
                if (!useBodyArrowSpace) {
                    with(contentContainerParams) {
                        setMargins(
                            leftMargin,
                            (startMargin + marginDelta * fraction).toInt(),
                            rightMargin,
                            bottomMargin
                        )
                    }
                }

                lastFraction = fraction
            }
            setFinishedListener {
                to.visibility = View.VISIBLE
                // The faded-out child is removed from layout so it takes no space.
                from.isGone = true
                updateForegroundDrawable()
                // Collapsed, the whole section is the tap target; expanded, only the arrow is.
                section.isClickable = !expand
                toggleArrow.isEnabled = expand
                toggleArrow.isClickable = expand

                // setting height back to auto-fit
                if (expanded) {
                    // When collapsed, the height stays at the fixed headerContentHeight set by the
                    // last frame.
                    sectionParams.height = MarginLayoutParams.WRAP_CONTENT
                }
            }
            start()
        }
        // Fires immediately after start(), while the animation is still running.
        toggleListener?.invoke(expand)
    }

    private fun updateForegroundDrawable() {
        // The ripple appears only while collapsed, when the section itself is clickable.
        section.foreground = if (expanded) null else selectableItemBackground
    }
}
