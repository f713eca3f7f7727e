/*
 * Builds a reusable product-info dialog around one inflated layout. Subclasses fill the bound
 * views, use updatePosition for the position label and createImageRequest for sized Picasso loads,
 * then call showDialog. The layout is inflated lazily, and the AlertDialog is created on the first
 * access to dialog, which also wires the previous and next buttons to the public listener
 * properties. Those listeners are read at click time, so they can be replaced at any point.
 */
package de.sellato.myposterapp.core.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.bindBool
import de.sellato.myposterapp.core.util.bindView
import de.sellato.myposterapp.core.util.formatPosition
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.smoothScrollToTop
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

open class ProductInfoDialog(
    private val rootView: ViewGroup,
    protected val translations: Translations,
    protected val imagePaths: ImagePaths,
    protected val picasso: Picasso
) {
    /**
     * Inflated with attachToRoot false, so the dialog hosts the view while rootView only supplies
     * the context and layout params.
     */
    protected val view: ViewGroup by lazy {
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.product_info_dialog, rootView, false) as ViewGroup
    }
    /**
     * The first access runs createDialog, and only then do the previous and next buttons get click
     * handlers.
     */
    protected val dialog: AlertDialog by lazy {
        createDialog(
            rootView
        )
    }
    /**
     * Reset to null on every dismiss, so a stale selection never survives closing the dialog.
     */
    protected var selectedObject: Any? = null
    var dismissListener: (() -> Unit)? = null
    var nextButtonClickedListener: (() -> Unit)? = null
    var previousButtonClickedListener: (() -> Unit)? = null

    /**
     * Read from a boolean resource and used only to decide whether the dialog background gets
     * vertical insets.
     */
    private val isTablet: Boolean by rootView.context.bindBool(R.bool.is_tablet)
    protected val navigationContainer: ConstraintLayout by bindView(
        view,
        R.id.navigationContainer
    )
    protected val viewPager: ViewPager2 by bindView(view, R.id.viewPager)
    protected val tabs: TabLayout by bindView(view, R.id.tabs)
    private val previousButton: ImageButton by bindView(view, R.id.previousButton)
    private val nextButton: ImageButton by bindView(view, R.id.nextButton)
    private val positionTextView: TextView by bindView(view, R.id.positionTextView)
    protected val scrollView: ScrollView by bindView(view, R.id.scrollView)
    protected val largeImageView: ImageView by bindView(view, R.id.previewImageView)
    protected val smallImageView: ImageView by bindView(view, R.id.smallImage)
    protected val title: TextView by bindView(view, R.id.title)
    protected val description: TextView by bindView(view, R.id.description)
    protected val deliveryDivider: View by bindView(view, R.id.divider)
    protected val productionTimeIcon: ImageView by bindView(view, R.id.productionTimeIcon)
    protected val productionTimeInfo: TextView by bindView(view, R.id.productionTimeInfo)
    protected val expressShippingInfo: TextView by bindView(view, R.id.expressShippingInfo)

    /**
     * When the dialog is already open, for example after paging to another item, the scroll
     * animates back to the top. Otherwise the reset is posted so that it runs after the content is
     * laid out, and the dialog is then shown.
     */
    protected fun showDialog() {
        if (dialog.isShowing) {
            scrollView.smoothScrollToTop()
        } else {
            scrollView.post {
                scrollView.scrollTo(0, 0)
            }
            dialog.show()
        }
    }

    /**
     * indexOf compares with equals, so an object missing from the list yields -1, which is passed
     * on unchanged. For example, the third of five items gives index 2 and size 5.
     */
    protected fun <T> updatePosition(selectedObject: T, list: List<T>) {
        val index = list.indexOf(selectedObject)

        positionTextView.text =
            formatPosition(rootView.context, index, list.size, true)
    }

    /**
     * The placeholder is derived from the URL hash, so one URL always gets the same placeholder.
     * The request is only built here; the caller must still load it into a target.
     */
    protected fun createImageRequest(
        url: String,
        size: Size
    ): RequestCreator =
        picasso.load(url)
            .resize(size.width, size.height)
            .placeholder(getPlaceholderResId(url.hashCode()))

    private fun createDialog(rootView: ViewGroup): AlertDialog {
        previousButton.setOnClickListener {
            previousButtonClickedListener?.invoke()
        }
        nextButton.setOnClickListener {
            nextButtonClickedListener?.invoke()
        }

        return MaterialAlertDialogBuilder(
            rootView.context,
            R.style.ThemeOverlay_Sellato_AlertDialog_Wide
        )
            .setView(view)
            .setPositiveButton(translations["common.finish"], null)
            .setOnDismissListener {
                selectedObject = null
                dismissListener?.invoke()
            }
            .apply {
                // Only non-tablet layouts get top and bottom insets, sized from the dimension
                // resource two.
                if (!isTablet) {
                    val insetSize = getDimen(rootView.context, R.dimen.two)
                    setBackgroundInsetTop(insetSize)
                    setBackgroundInsetBottom(insetSize)
                }
            }
            .create()
    }
}
