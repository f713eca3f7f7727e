/*
 * Renders a stateless form for naming and dating a photo cluster: a centered headline and hint, a
 * name row, a button showing the date range, and a submit area. All values come in as parameters
 * and every user action goes out through a callback, so the caller owns the state and must pass
 * updated values back for the screen to change. The name row and the submit area each crossfade
 * between two looks, chosen by the isEditName and isLoading flags.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorSmall
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

import java.util.Date

/**
 * Lays the sections out top to bottom in a padded column. Every callback defaults to a no-op, so a
 * caller that omits one gets a control that does nothing when tapped.
 */
@Composable
fun PhotoClusterEditContent(
    name: String,
    isEditName: Boolean,
    fromDate: Date,
    toDate: Date,
    isLoading: Boolean,
    isEditMode: Boolean,
    onNameChange: (String) -> Unit = {},
    onToggleEditNameButtonClick: () -> Unit = {},
    onEditDateButtonClick: () -> Unit = {},
    onSaveButtonClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = LocalTranslations.current.get("geoTagPhotobook.edit.headline"),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )
        Text(
            text = LocalTranslations.current.get("geoTagPhotobook.edit.text"),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
        PhotoClusterEditName(
            name = name,
            isEditName = isEditName,
            onNameChange = onNameChange,
            onToggleEditNameButtonClick = onToggleEditNameButtonClick,
        )
        TextButton(
            onClick = onEditDateButtonClick,
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
        ) {
            // The range is formatted by the composition-local date formatter; fromDate and toDate
            // are passed as given, with no ordering check here.
            Text(text = LocalDateFormatUtil.current.formatDateRange(fromDate, toDate))
            // The icon has no content description because it only decorates the button, whose text
            // already describes it.
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
        PhotoClusterEditSubmitButton(
            isLoading = isLoading,
            isEditMode = isEditMode,
            onSaveButtonClick = onSaveButtonClick,
        )
    }
}

@Composable
fun PhotoClusterEditName(
    name: String,
    isEditName: Boolean,
    onNameChange: (String) -> Unit = {},
    onToggleEditNameButtonClick: () -> Unit = {},
) {
    // The fade is keyed on isEditName. The lambda's it is the state being drawn, which differs
    // from isEditName while the old content fades out, so the branch must test it and not the
    // parameter.
    Crossfade(targetState = isEditName, Modifier.padding(top = 24.dp)) {
        if (it) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field always shows the name parameter and only reports keystrokes through
                // onNameChange. If the caller does not feed the new text back into name, typing
                // has no visible effect. The keyboard's Done action calls the same toggle as the
                // check button.
                OutlinedTextField(
                    value = name,
                    onValueChange = onNameChange,
                    modifier = Modifier.weight(1f),
                    label = { Text(text = LocalTranslations.current.get("geoTagPhotobook.edit.name")) },
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    keyboardActions = KeyboardActions(onDone = { onToggleEditNameButtonClick() }),
                    singleLine = true,
                )

                // Confirming only toggles the mode. No separate commit step exists, because each
                // edit has already gone out through onNameChange.
                IconButton(
                    onClick = onToggleEditNameButtonClick,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                ) {
                    Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                }
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // In read mode, the whole name button toggles into editing.
                TextButton(
                    onClick = onToggleEditNameButtonClick,
                    modifier = Modifier.align(Alignment.Center),
                ) {
                    Text(
                        text = name.ifBlank {
                            LocalTranslations.current.get("geoTagPhotobook.edit.noName")
                        },
                    )
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            }
        }
    }
}

@Composable
fun PhotoClusterEditSubmitButton(
    isLoading: Boolean,
    isEditMode: Boolean,
    onSaveButtonClick: () -> Unit = {},
) {
    // The Box has a fixed 80dp height, of which 24dp is top padding, so the spinner and the button
    // occupy the same space and the content below does not shift when isLoading flips.
    Crossfade(targetState = isLoading) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(top = 24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            if (it) {
                SellatoCircularProgressIndicatorSmall(Modifier.align(Alignment.Center))
            } else {
                // The label reads save when isEditMode is true and create otherwise. Either way,
                // the click goes to the same onSaveButtonClick.
                val buttonText = if (isEditMode) {
                    LocalTranslations.current.get("geoTagPhotobook.edit.saveButton")
                } else {
                    LocalTranslations.current.get("geoTagPhotobook.edit.createButton")
                }

                SellatoPrimaryButton(
                    content = { Text(text = buttonText) },
                    modifier = Modifier.align(Alignment.Center),
                    buttonColor = MaterialTheme.colors.primary,
                    onClick = onSaveButtonClick,
                )
            }
        }
    }
}
