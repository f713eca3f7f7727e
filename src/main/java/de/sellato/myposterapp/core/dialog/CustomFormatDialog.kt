/*
 * Shows a dialog where the user enters a custom width and height, checks them against optional
 * min/max bounds and shows a price for valid entries. show builds the dialog lazily through
 * createDialog, fills the hints and fields, and subscribes to text changes on both fields. Each
 * change runs onTextChange, which resets the price and positive button, parses and validates the
 * input, and then calls either updatePrice or setInvalid. Dismissing the dialog disposes the text
 * subscriptions; subclasses supply title, message and getPrice.
 */
package de.sellato.myposterapp.core.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.textChanges
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.SimplePrice
import de.sellato.myposterapp.core.type.util.CustomFormatConstraint
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindView
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.getInputMethodManager
import de.sellato.myposterapp.core.util.function.util.parseLength
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.NumberFormat

abstract class CustomFormatDialog(
    private val rootView: ViewGroup,
    private val priceFormatter: PriceFormatter,
    private val translations: Translations
) {
    /**
     * Inflated with rootView as parent only for layout parameters and not attached to it, because
     * the dialog hosts this view.
     */
    private val view by lazy { LayoutInflater.from(rootView.context).inflate(R.layout.custom_format_dialog, rootView, false) as ViewGroup }
    /**
     * Receives the raw field texts rather than parsed numbers, so the listener must parse them
     * itself.
     */
    var positiveButtonClickListener: ((width: String, height: String) -> Unit)? = null
    var negativeButtonClickListener: (() -> Unit)? = null

    /**
     * Each binding reads from view, so the first access also forces the layout to be inflated.
     */
    private val titleTextView by view.bindView<TextView>(R.id.titleTextView)
    private val messageTextView by view.bindView<TextView>(R.id.messageTextView)
    private val currentPriceTextView by view.bindView<TextView>(R.id.currentPriceTextView)
    private val originalPriceTextView by view.bindView<TextView>(R.id.originalPriceTextView)
    private val progressBar by view.bindView<ProgressBar>(R.id.progressBar)
    private val widthEditText by view.bindView<EditText>(R.id.formatWidth)
    private val heightEditText by view.bindView<EditText>(R.id.formatHeight)
    private val widthLayout by view.bindView<TextInputLayout>(R.id.formatWidthLayout)
    private val heightLayout by view.bindView<TextInputLayout>(R.id.formatHeightLayout)

    /**
     * Holds both text-change subscriptions until the dialog is dismissed.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * Only the latest price request is kept here, so a new request can cancel the previous one.
     */
    private var priceDisposable: Disposable? = null

    /**
     * Built on first access in show, so title and message are read at that moment and not earlier.
     */
    private val dialog by lazy { createDialog(rootView) }
    private val numberFormatter by lazy { NumberFormat.getInstance() }

    protected abstract val title: String?
    protected abstract val message: String?

    protected abstract fun getPrice(format: Format): Single<SimplePrice>

    protected fun show(customFormatConstraint: CustomFormatConstraint, size: Size?) {
        val (minWidth, maxWidth, minHeight, maxHeight) = customFormatConstraint
        // getButton only returns the button once the dialog is shown, so the button can only be
        // disabled after show.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

        // Constraints are in millimeters, hints show centimeters
        widthLayout.hint = if (minWidth != null && maxWidth != null) Translations.format(translations.get("configurator.format.imageWidth"), arrayOf("MIN", "MAX"), arrayOf<Any>(minWidth / 10, maxWidth / 10))
        else translations.get("common.width")
        // Bounds are divided by 10 for the hint, so a 300 mm minimum is shown as 30.
        heightLayout.hint = if (minHeight != null && maxHeight != null) Translations.format(translations.get("configurator.format.imageHeight"), arrayOf("MIN", "MAX"), arrayOf<Any>(minHeight / 10, maxHeight / 10))
        else translations.get("common.height")

        // Sizes are divided by 10.0 and formatted for the current locale, so a width of 305
        // becomes "30.5" or "30,5".
        val (width, height) = if (size != null) {
            numberFormatter.format((size.width / 10.0)) to numberFormatter.format((size.height / 10.0))
        } else {
            "" to ""
        }
        widthEditText.setText(width)
        heightEditText.setText(height)

        // textChanges emits the current text on subscribe, so a prefilled size is validated and
        // priced at once.
        disposable = CompositeDisposable(
            widthEditText.textChanges().subscribe { onTextChange(customFormatConstraint) },
            heightEditText.textChanges().subscribe { onTextChange(customFormatConstraint) }
        )

        widthEditText.requestFocus()
        // Posted so the keyboard request runs after the focused field is attached to its window.
        widthEditText.post { rootView.context.getInputMethodManager().showSoftInput(widthEditText, InputMethodManager.SHOW_IMPLICIT) }
    }

    private fun onTextChange(customFormatConstraint: CustomFormatConstraint) {
        val (minWidth, maxWidth, minHeight, maxHeight) = customFormatConstraint
        currentPriceTextView.text = ""
        originalPriceTextView.text = ""
        // Resetting first means a stale price or an enabled button never survives an edit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        val widthString = widthEditText.text.toString()
        val heightString = heightEditText.text.toString()
        // If either field is empty the dialog stays in the reset state and shows no error text.
        if (widthString.isNotEmpty() && heightString.isNotEmpty()) {
            try {
                // The parsed values are compared directly with the constraint bounds, and
                // unparsable text ends in setInvalid through the catch below.
                val width = widthString.parseLength()
                val height = heightString.parseLength()
                if (isFormatValid(
                        width,
                        height,
                        CustomFormatConstraint(minWidth, maxWidth, minHeight, maxHeight)
                    )
                ) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                    val format = Format(width, height)
                    progressBar.visibility = View.VISIBLE
                    updatePrice(format)
                } else {
                    setInvalid()
                }
            } catch (e: NumberFormatException) {
                setInvalid()
            }
        }
    }

    /**
     * A null bound places no limit on that side, and the bounds are inclusive: with 100 to 500, a
     * width of 500 passes and 501 fails.
     */
    private fun isFormatValid(width: Int, height: Int, customFormatConstraint: CustomFormatConstraint): Boolean {
        val (minWidth, maxWidth, minHeight, maxHeight) = customFormatConstraint
        return (minWidth == null || width >= minWidth) &&
                (maxWidth == null || width <= maxWidth) &&
                (minHeight == null || height >= minHeight) &&
                (maxHeight == null || height <= maxHeight)
    }

    private fun updatePrice(format: Format) {
        // Cancelling the previous request stops a late answer for an older format from overwriting
        // the current one.
        priceDisposable?.dispose()
        priceDisposable = getPrice(format)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { price, throwable ->
                if (throwable == null) {
                    currentPriceTextView.text = priceFormatter.format(price.current)
                    originalPriceTextView.text = priceFormatter.format(price.original)
                    // A discount is any difference between current and original price; only then
                    // is the original price shown and the current price tinted.
                    val discount = price.current != price.original
                    val color = if (discount) de.sellato.myposterapp.core.R.color.discount else dialog.context.getThemeColor(android.R.attr.textColorPrimary)
                    currentPriceTextView.setTextColor(ContextCompat.getColor(rootView.context, color))
                    originalPriceTextView.visibility = if (discount) View.VISIBLE else View.GONE
                }
                progressBar.visibility = View.GONE
            }
    }

    private fun setInvalid() {
        // Cancels a pending request so its result cannot replace the error text.
        priceDisposable?.dispose()
        progressBar.visibility = View.GONE
        currentPriceTextView.text = translations.get("error.updateData.invalid")
    }

    private fun createDialog(rootView: ViewGroup): AlertDialog {
        // Runs only once, when the lazy dialog is first created.
        titleTextView.text = title
        messageTextView.text = message
        messageTextView.visibility = if (message != null) View.VISIBLE else View.GONE
        return MaterialAlertDialogBuilder(rootView.context)
            .setView(view)
            .setPositiveButton(translations.get("common.forward")) { _, _ ->
                positiveButtonClickListener?.invoke(
                    view.findViewById<EditText>(R.id.formatWidth).text.toString(),
                    view.findViewById<EditText>(R.id.formatHeight).text.toString()
                )
            }
            .setNegativeButton(translations.get("common.cancel")) { _, _ -> negativeButtonClickListener?.invoke() }
            .setOnDismissListener {
                // Hides the keyboard and stops the text subscriptions, so edits made after
                // dismissal no longer trigger validation or price requests.
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                disposable?.dispose()
            }
            .create()
    }
}
