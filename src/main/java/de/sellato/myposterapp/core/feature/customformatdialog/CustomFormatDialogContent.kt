/*
 * Renders a dialog for entering a custom width and height and showing the resulting price.
 * CustomFormatDialogContent puts CustomFormatDialogTitle in the AlertDialog title slot, and an
 * optional message plus CustomFormatDialogInput in the content slot. Every dismiss, edit and
 * button click is handed to the callback. No input text is stored here, so the fields only change
 * when the caller passes the edited widthInput and heightInput strings back in. The title row
 * shows a spinner, an error icon or the price, depending on the flags it receives.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.CustomFormatConstraint
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.AlertDialog
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorSmall

/**
 * The default callback is built from five empty lambdas, so without a real callback every click,
 * dismissal and edit has no effect and the fields keep showing the strings passed in.
 */
@Composable
fun CustomFormatDialogContent(
    title: String,
    message: String?,
    widthRequired: Boolean,
    heightRequired: Boolean,
    widthInput: String,
    heightInput: String,
    formatConstraint: CustomFormatConstraint,
    isLoading: Boolean,
    price: Price.FinalPrice?,
    isInputError: Boolean,
    callback: CustomFormatDialogContentCallback = CustomFormatDialogContentCallbackImpl({}, {}, {}, {}, {})
) {
    // Neither button reads isLoading or isInputError, so the positive button stays clickable while
    // a price is loading or the input is flagged as wrong.
    AlertDialog(
        onDismissRequest = callback::onDismissRequest,
        title = {
            CustomFormatDialogTitle(
                modifier = Modifier.padding(bottom = 8.dp),
                title = title,
                isLoading = isLoading,
                price = price,
                isInputError = isInputError
            )
        },
        content = {
            if (message != null) {
                // When message is null the Text is skipped entirely, so its 16dp bottom gap
                // disappears and the inputs sit directly under the title.
                Text(
                    text = message,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.body1
                )
            }
            CustomFormatDialogInput(
                showWidth = widthRequired,
                showHeight = heightRequired,
                widthInput = widthInput,
                heightInput = heightInput,
                formatConstraint = formatConstraint,
                onWidthChange = callback::onWidthInputChange,
                onHeightChange = callback::onHeightInputChange
            )
        },
        buttons = {
            TextButton(
                modifier = Modifier.testTag("NEGATIVE_BUTTON"),
                onClick = callback::onNegativeButtonClick,
                content = ComposableSingletonsCustomFormatDialogContent.cancelLabel
            )

            TextButton(
                modifier = Modifier.testTag("POSITIVE_BUTTON"),
                onClick = callback::onPositiveButtonClick,
                content = ComposableSingletonsCustomFormatDialogContent.finishLabel
            )
        }
    )
}

/**
 * Both fields are controlled: they show the given strings and pass raw edits to the lambdas
 * without filtering. KeyboardType.Number only chooses the soft keyboard and does not reject other
 * characters.
 */
@Composable
fun CustomFormatDialogInput(
    showWidth: Boolean,
    showHeight: Boolean,
    widthInput: String,
    heightInput: String,
    formatConstraint: CustomFormatConstraint,
    onWidthChange: (String) -> Unit,
    onHeightChange: (String) -> Unit
) {
    val translations = LocalTranslations.current
    // remember is keyed only on formatConstraint, so the label is rebuilt when the constraint
    // changes. A change in LocalTranslations alone keeps the label computed with the earlier
    // translations.
    val widthLabel = remember(formatConstraint) {
        val minWidth = formatConstraint.minWidth
        val maxWidth = formatConstraint.maxWidth
        // Both bounds must be present; if either is null the plain "common.width" translation is
        // used without any range.
        if (minWidth != null && maxWidth != null) {
            // Fill the "[MIN]" and "[MAX]" placeholders of the translation
            var label = translations.get("configurator.format.imageWidth")
            val placeholders = arrayOf("MIN", "MAX")
            // The bounds are divided by 10 before display, so minWidth 200 and maxWidth 1500
            // appear as 20 and 150.
            val values = arrayOf<Any>(minWidth / 10, maxWidth / 10)
            for (index in placeholders.indices) {
                // replace swaps every case-sensitive "[MIN]", then every "[MAX]"; for example
                // "Width [MIN]-[MAX]" becomes "Width 20-150". A placeholder missing from the
                // translation leaves the text unchanged.
                label = label.replace("[" + placeholders[index] + "]", values[index].toString(), false)
            }
            label
        } else translations.get("common.width")
    }
    // Built the same way as widthLabel, using the height bounds and the height translation keys.
    val heightHint = remember(formatConstraint) {
        val minHeight = formatConstraint.minHeight
        val maxHeight = formatConstraint.maxHeight
        if (minHeight != null && maxHeight != null) {
            var label = translations.get("configurator.format.imageHeight")
            val placeholders = arrayOf("MIN", "MAX")
            val values = arrayOf<Any>(minHeight / 10, maxHeight / 10)
            for (index in placeholders.indices) {
                label = label.replace("[" + placeholders[index] + "]", values[index].toString(), false)
            }
            label
        } else {
            translations.get("common.height")
        }
    }
    val focusManager = LocalFocusManager.current
    // The width field's Next action moves focus downward, which reaches the height field when that
    // field is shown.
    if (showWidth) {
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .testTag("INPUT_1"),
            value = widthInput,
            onValueChange = onWidthChange,
            label = { Text(widthLabel) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true
        )
    }
    // The height field sets no IME action or keyboard actions. When showWidth and showHeight are
    // both false, this composable draws nothing.
    if (showHeight) {
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("INPUT_2"),
            value = heightInput,
            onValueChange = onHeightChange,
            label = { Text(heightHint) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
}

@Composable
fun CustomFormatDialogTitle(
    modifier: Modifier,
    title: String,
    isLoading: Boolean,
    price: Price.FinalPrice?,
    isInputError: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all width not used by the trailing item, pushing it to
        // the end. alignByBaseline puts the title and the price texts on one baseline.
        Text(
            modifier = Modifier
                .weight(1f)
                .alignByBaseline(),
            text = title,
            style = MaterialTheme.typography.h2
        )
        // Loading takes precedence over the error flag, and the error flag over the price. With no
        // error and a null price, only the title is shown.
        if (isLoading) {
            SellatoCircularProgressIndicatorSmall()
        } else {
            if (isInputError) {
                Icon(
                    imageVector = Icons.Filled.ErrorOutline,
                    contentDescription = null,
                    tint = MaterialTheme.colors.error
                )
            } else if (price != null) {
                // The original price is shown struck through only when current compares less than
                // original; if current is equal or higher, only the current price appears.
                if (price.current < price.original) {
                    Text(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .alignByBaseline(),
                        text = LocalPriceFormatter.current.format(null, price.original),
                        color = colorResource(R.color.pink),
                        style = MaterialTheme.typography.caption,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = LocalPriceFormatter.current.format(null, price.current),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
