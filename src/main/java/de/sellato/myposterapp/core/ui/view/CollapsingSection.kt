/*
 * A custom FrameLayout that shows a header layout while collapsed and a body layout while
 * expanded, both inflated from styled attributes into one content container. Setting `expanded`,
 * by tapping the section or the arrow, starts a single 250 ms ValueAnimator. Each frame it
 * interpolates the section's height, margins, corner radius, colors, elevation, content alpha and
 * arrow position. Requests made while that animator runs are dropped. The lazily resolved layout
 * params and background drawable are shared by init and the animation, and listeners get per-frame
 * height increments and the new state.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewbinding.ViewBindings
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.databinding.CollapsingSectionBinding
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.view.util.setTint
import kotlin.math.roundToInt

/**
 * The constructor throws NullPointerException if the inflated collapsing_section layout lacks
 * contentContainer, section or toggleArrow.
 */
class CollapsingSection(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    var expanded: Boolean = false
        set(value) {
            // Setting the same value is ignored, so it neither restarts the animation nor fires
            // toggleListener.
            if (value == field) return
            // A toggle during an animation is dropped entirely: the field keeps its value and no
            // listener fires.
            if (animator?.isRunning == true) {
                return
            }
            field = value
            arrowIconSwitcher.toggle(value)
            val newContent = if (value) bodyContent else headerContent
            val oldContent = if (value) headerContent else bodyContent
            // The incoming content starts visible at alpha 0 so it can fade in, and both contents
            // stay visible until doOnEnd hides the old one.
            newContent.visibility = View.VISIBLE
            newContent.alpha = 0f
            val sectionInitialHeight = sectionBinding.section.height
            val arrowIcon = sectionBinding.toggleArrow

            val sectionHeightEnd =
                if (value) {
                    // Measuring at AT_MOST the current width with an UNSPECIFIED height gives the
                    // section's natural height, which now includes the just-shown body.
                    val fullWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                    val naturalHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    sectionBinding.section.measure(fullWidth, naturalHeight)
                    if (useBodyArrowSpace) {
                        // arrow placed inside content/body space (not overlapping) is part of the measured height,
                        // otherwise the arrow height is added to the measured height
                        sectionBinding.section.measuredHeight
                    } else {
                        (sectionBinding.section.measuredHeight + arrowIcon.height.toFloat()).toInt()
                    }
                } else {
                    // Collapsing always targets the fixed header content height dimension, not a
                    // measured value.
                    headerContentHeight
                }
            val heightDelta = sectionHeightEnd - sectionInitialHeight

            val arrowInitialY = arrowIcon.translationY
            // Expanding cancels the current translation, so the arrow ends at 0. Collapsing adds
            // the centering offset, e.g. 0 + 16 * fraction ends at 16.
            val arrowTranslationY = if (value) -arrowInitialY else headerArrowTranslationY
            // The content top margin runs from 0 to the arrow height on expand and back on
            // collapse. It is applied only when useBodyArrowSpace is false.
            val contentInitialTopMargin = if (value) 0f else arrowIcon.height.toFloat()
            val contentTopMarginDelta = if (value) arrowIcon.height.toFloat() else -arrowIcon.height.toFloat()

            // "header" changes in margin, background color and corner radius
            val (horizontalMarginStart, verticalMarginTop, horizontalMarginEnd, marginBottom, horizontalMarginDelta, verticalMarginDelta, horizontalMarginEndDelta, marginBottomDelta) = if (value) {
                // Expanding starts from the header margins and adds their negation, so start, top
                // and end reach 0. With headerMarginStart = 16, the start margin is 8 at fraction
                // 0.5.
                MarginStyles(headerMarginStart, headerMarginTop, headerMarginEnd, headerMarginBottom, (-headerMarginStart), (-headerMarginTop), (-headerMarginEnd), bodyMarginBottom - headerMarginBottom)
            } else {
                // Collapsing is the mirror case: margins grow from 0 back to the header margins,
                // and the bottom returns from bodyMarginBottom to headerMarginBottom.
                MarginStyles(0, 0, 0, bodyMarginBottom, headerMarginStart, headerMarginTop, headerMarginEnd, headerMarginBottom - bodyMarginBottom)
            }
            val cornerRadiusStart = if (value) headerCornerRadius else 0f
            val cornerRadiusEnd = if (value) 0f else headerCornerRadius

            // These locals shadow the properties and hold the start and end background colors. The
            // arrow tint below runs the opposite way.
            val headerColor = if (value) this.headerColor else this.bodyColor
            val bodyColor = if (value) this.bodyColor else this.headerColor

            // Elevation goes from 0 to bodyElevation on expand and from bodyElevation to 0 on
            // collapse.
            val bodyElevationDelta = if (value) bodyElevation else bodyElevation * -1f
            val initialElevation = if (value) 0f else bodyElevation

            // an expanding section drops its ripple foreground right away
            if (value) {
                updateForegroundDrawable()
            }

            // Holds the previous frame's fraction, so the listener receives increments rather than
            // running totals.
            var previousFraction = 0f

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250
                interpolator = context.getStandardThemeInterpolator()
                addUpdateListener {
                    val fraction = it.animatedFraction
                    // Truncating toInt can leave a frame up to one pixel short of the exact
                    // interpolated height.
                    sectionParams.height = (sectionInitialHeight + heightDelta * fraction).toInt()
                    sectionParams.setMargins(
                        (horizontalMarginStart + horizontalMarginDelta * fraction).roundToInt(),
                        (verticalMarginTop + verticalMarginDelta * fraction).roundToInt(),
                        (horizontalMarginEnd + horizontalMarginEndDelta * fraction).roundToInt(),
                        (marginBottom + marginBottomDelta * fraction).roundToInt()
                    )

                    // This is the total vertical change of the section's outer box, margins
                    // included. The content margin counts only when it is animated.
                    val sectionHeightChange = if (useBodyArrowSpace) {
                        heightDelta + verticalMarginDelta + marginBottomDelta + 0f
                    } else {
                        heightDelta + verticalMarginDelta + marginBottomDelta + contentTopMarginDelta
                    }
                    // The listener gets this frame's share, e.g. a total of 200 with fraction
                    // moving from 0.3 to 0.5 gives 40. Because each frame is rounded, the sum can
                    // differ slightly from the total.
                    heightChangedListener?.invoke(((fraction - previousFraction) * sectionHeightChange).roundToInt())

                    sectionBackground.cornerRadius = cornerRadiusStart + (cornerRadiusEnd - cornerRadiusStart) * fraction
                    // ArgbEvaluator returns Any, so the result is cast back to a packed color Int.
                    sectionBackground.setColor(argbEvaluator.evaluate(fraction, headerColor, bodyColor) as Int)
                    sectionBinding.toggleArrow.setTint(argbEvaluator.evaluate(fraction, bodyColor, headerColor) as Int)
                    sectionBinding.section.elevation = initialElevation + bodyElevationDelta * fraction
                    // The layout params are mutated in place, so a layout pass must be requested
                    // for the new height and margins to apply.
                    sectionBinding.section.requestLayout()

                    oldContent.alpha = 1 - fraction
                    newContent.alpha = fraction

                    arrowIcon.translationY = arrowInitialY + arrowTranslationY * fraction
                    if (!useBodyArrowSpace) {
                        contentContainerParams.setMargins(
                            contentContainerParams.leftMargin,
                            (contentInitialTopMargin + contentTopMarginDelta * fraction).toInt(),
                            contentContainerParams.rightMargin,
                            contentContainerParams.bottomMargin
                        )
                    }
                    previousFraction = fraction
                }
                // When expanded, the section stops handling clicks and the arrow becomes the only
                // toggle. When collapsed, the whole section is clickable and the arrow is
                // disabled.
                doOnEnd {
                    newContent.visibility = View.VISIBLE
                    oldContent.visibility = View.GONE
                    updateForegroundDrawable()
                    sectionBinding.section.isClickable = !value
                    sectionBinding.toggleArrow.isEnabled = value
                    sectionBinding.toggleArrow.isClickable = value
                    if (expanded) {
                        // Switching to WRAP_CONTENT lets the expanded body resize later. The
                        // collapsed section keeps its fixed pixel height.
                        sectionParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                start()
            }.also {
                // The animator is kept so the setter can refuse toggles while it runs.
                animator = it
            }
            // This fires when the animation starts, not when it finishes.
            toggleListener?.invoke(value)
        }

    /**
     * The collapsed background color and, at the end of an expansion, the arrow tint.
     */
    @ColorInt
    var headerColor: Int = 0

    /**
     * The expanded background color and, after a collapse, the arrow tint.
     */
    @ColorInt
    var bodyColor: Int = 0

    /**
     * These margins surround the collapsed section and animate to 0 on expansion.
     */
    var headerMarginStart: Int = 0
    var headerMarginTop: Int = 0
    var headerMarginEnd: Int = 0
    var headerMarginBottom: Int = 0
    /**
     * This is only the default for the four side margins when their own attributes are absent.
     */
    var headerMargin: Int = 0
    /**
     * The bottom margin used while expanded.
     */
    var bodyMarginBottom: Int = 0
    var headerCornerRadius: Float = 0f

    /**
     * When true, the arrow's space is part of the measured body height and the content top margin
     * is never animated.
     */
    var useBodyArrowSpace: Boolean = false
    /**
     * This centers the arrow vertically within the header. With a 56 px header and a 24 px arrow,
     * integer division gives 16.
     */
    private val headerArrowTranslationY get() = ((headerContentHeight - sectionBinding.toggleArrow.height) / 2).toFloat()

    private val sectionBinding: CollapsingSectionBinding
    private var animator: ValueAnimator? = null
    /**
     * Header and body are the first and second children of contentContainer, in the order init
     * inflates them.
     */
    val headerContent: View by lazy {
        sectionBinding.contentContainer[0]
    }
    val bodyContent: View by lazy {
        sectionBinding.contentContainer[1]
    }
    /**
     * The cast requires the section's parent to supply MarginLayoutParams.
     */
    private val sectionParams: ViewGroup.MarginLayoutParams by lazy {
        sectionBinding.section.layoutParams as ViewGroup.MarginLayoutParams
    }
    private val contentContainerParams: ViewGroup.MarginLayoutParams by lazy {
        sectionBinding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams
    }
    private val headerContentHeight by bindDimen(R.dimen.collapsing_section_header_content_height)
    /**
     * The background must be a GradientDrawable, because the animation changes its radius and
     * color directly.
     */
    private val sectionBackground: GradientDrawable by lazy {
        sectionBinding.section.background as GradientDrawable
    }
    private val bodyElevation = resources.getDimension(R.dimen.section_elevation)

    private val selectableItemBackground: Drawable?

    private val arrowIconSwitcher: IconSwitcher

    var heightChangedListener: ((Int) -> Unit)? = null
    var toggleListener: ((Boolean) -> Unit)? = null

    private val argbEvaluator = ArgbEvaluator()

    init {
        var headerLayout = 0
        var bodyLayout = 0
        // attribute indices within CustomAttrs
        withStyledAttrs(attrs, de.sellato.myposterapp.core.ui.R.styleable.CustomAttrs, 0) {
            // The four side margins below fall back to headerMargin, which is read first.
            headerLayout = getResourceId(11, 0)
            bodyLayout = getResourceId(1, 0)
            headerColor = getColor(9, Color.WHITE)
            bodyColor = getColor(0, Color.WHITE)
            headerMargin = getDimensionPixelSize(12, 0)
            headerMarginStart = getDimensionPixelSize(15, headerMargin)
            headerMarginTop = getDimensionPixelSize(16, headerMargin)
            headerMarginEnd = getDimensionPixelSize(14, headerMargin)
            headerMarginBottom = getDimensionPixelSize(13, headerMargin)
            bodyMarginBottom = getDimensionPixelSize(2, resources.getDimensionPixelSize(R.dimen.collapsing_section_body_margin_bottom))
            headerCornerRadius = getDimension(10, resources.getDimension(R.dimen.collapsing_section_header_corner_radius))
            useBodyArrowSpace = getBoolean(24, false)
        }
        val inflater = LayoutInflater.from(context)
        // The layout is inflated into this view and then bound by hand, which fails fast if a
        // required child is missing.
        inflater.inflate(R.layout.collapsing_section, this)
        val contentContainer = ViewBindings.findChildViewById<FrameLayout>(this, R.id.contentContainer)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.contentContainer))
        val section = ViewBindings.findChildViewById<FrameLayout>(this, R.id.section)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.section))
        val toggleArrow = ViewBindings.findChildViewById<ImageButton>(this, R.id.toggleArrow)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toggleArrow))
        sectionBinding = CollapsingSectionBinding(this, contentContainer, section, toggleArrow)
        // The inflation order fixes the child indices that headerContent and bodyContent read.
        inflater.inflate(headerLayout, sectionBinding.contentContainer, true)
        inflater.inflate(bodyLayout, sectionBinding.contentContainer, true)
        sectionBackground.cornerRadius = headerCornerRadius
        sectionBackground.setColor(headerColor)
        // The initial state is collapsed: header color and radius, header margins, and the body
        // hidden.
        sectionParams.setMargins(
            headerMarginStart,
            headerMarginTop,
            headerMarginEnd,
            headerMarginBottom
        )
        bodyContent.visibility = View.GONE
        sectionBinding.section.setOnClickListener {
            this.expanded = !this.expanded
        }
        sectionBinding.toggleArrow.setOnClickListener {
            this.expanded = !this.expanded
        }

        arrowIconSwitcher = IconSwitcher(sectionBinding.toggleArrow, R.drawable.asl_expand_close)
        // The ripple is kept so updateForegroundDrawable can restore it whenever the section is
        // collapsed.
        selectableItemBackground = ContextCompat.getDrawable(sectionBinding.section.context, R.drawable.rounded_corners_ripple)
        updateForegroundDrawable()
        // This is posted because the centering offset depends on the arrow's height, which is
        // known only after layout.
        headerContent.postWithLifecycle {
            sectionBinding.toggleArrow.translationY = headerArrowTranslationY
        }
        sectionBinding.toggleArrow.isEnabled = false
        sectionBinding.toggleArrow.isClickable = false
        // After layout, the header gets the fixed height and an end margin equal to the arrow's
        // width, so the header content doesn't extend under the arrow.
        sectionBinding.toggleArrow.postWithLifecycle {
            (headerContent.layoutParams as MarginLayoutParams).apply {
                height = headerContentHeight
                setMargins(leftMargin, topMargin, sectionBinding.toggleArrow.width, bottomMargin)
            }.also {
                headerContent.layoutParams = it
            }
        }
    }

    /**
     * A ripple foreground is shown only while collapsed, since only the collapsed section is
     * clickable.
     */
    fun updateForegroundDrawable() {
        sectionBinding.section.foreground = if (expanded) null else selectableItemBackground
    }

    /**
     * The fields are destructured by position in the setter, so their declaration order must
     * match: four start values, then four deltas.
     */
    private data class MarginStyles(
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
        val marginStartDelta: Int,
        val marginTopDelta: Int,
        val marginEndDelta: Int,
        val marginBottomDelta: Int
    )
}
