/*
 * Shows a customer's name either as a read-only row with an edit button or as an editable form,
 * fading between the two whenever isEditNameModeEnabled changes. The title and name values all
 * come in as parameters, and every edit goes back out through callbacks, so the caller owns the
 * state and must pass the new values back before the screen changes. CustomerDataNameEditMode lays
 * out the title dropdown and both name fields, and swaps its edit button for a spinner while
 * isUpdating is true. CustomerTitleDropdown keeps only its own expanded flag and will not open
 * during an update.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorSmall
import de.sellato.myposterapp.core.ui.compose.du

@Composable
fun CustomerDataName(
    modifier: Modifier = Modifier,
    title: CustomerTitle,
    firstName: String,
    lastName: String,
    isEditNameModeEnabled: Boolean,
    isUpdating: Boolean,
    onEditNameButtonClick: () -> Unit,
    onTitleChange: (CustomerTitle) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
) {
    val t = LocalTranslations.current
    // Only MRS and MR can be picked, yet NONE can still arrive as the current title. remember
    // keeps one list instance across recompositions.
    val titles = remember { listOf(CustomerTitle.MRS, CustomerTitle.MR) }

    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        MediumEmphasis {
            // The icon's top padding animates between 24.dp in edit mode and 1.5.du otherwise, so
            // the icon slides instead of jumping when the mode flips.
            val size by animateDpAsState(if (isEditNameModeEnabled) 24.dp else 1.5.du)
            Icon(
                Icons.Filled.Person,
                null,
                Modifier.padding(
                    start = 8.dp,
                    top = size,
                    end = 1.5.du,
                ),
            )
        }
        // Keyed on the boolean, so each switch fades the old layout out and the new one in.
        AnimatedContent(
            isEditNameModeEnabled,
            transitionSpec = { ContentTransform(fadeIn(), fadeOut()) },
        ) { editMode ->
            if (editMode) {
                CustomerDataNameEditMode(
                    title = title,
                    titles = titles,
                    firstName = firstName,
                    lastName = lastName,
                    isUpdating = isUpdating,
                    onEditNameButtonClick = onEditNameButtonClick,
                    onTitleChange = onTitleChange,
                    onFirstNameChange = onFirstNameChange,
                    onLastNameChange = onLastNameChange,
                )
            } else {
                // Rebuilt only when title, first name or last name changes.
                val fullName = remember(title, firstName, lastName) {
                    buildString {
                        if (title != CustomerTitle.NONE) {
                            // The translation key comes from the enum name: MR becomes
                            // "common.mr". With first name "A" and last name "B", MR gives that
                            // translation followed by " A B", and NONE gives just "A B".
                            append(t["common.${title.name.lowercase()}"])
                            append(" ")
                        }
                        // A single space always joins the two names, so two empty names still
                        // yield one space.
                        append(firstName).append(" ").append(lastName)
                    }
                }
                // The button uses the same callback as the edit-mode button, so the caller decides
                // how each press changes the mode.
                CustomerDataRow(
                    text = { Text(fullName) },
                    buttonIcon = { Icon(Icons.Default.Edit, t["common.edit"]) },
                    onButtonClick = onEditNameButtonClick,
                )
            }
        }
    }
}

@Composable
fun CustomerDataNameEditMode(
    modifier: Modifier = Modifier,
    title: CustomerTitle,
    titles: List<CustomerTitle>,
    firstName: String,
    lastName: String,
    isUpdating: Boolean,
    onEditNameButtonClick: () -> Unit,
    onTitleChange: (CustomerTitle) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
) {
    val t = LocalTranslations.current

    Column(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dropdown and the first-name field both take weight(1f), so they split the width
            // left after the trailing button evenly.
            CustomerTitleDropdown(
                titles = titles,
                selectedTitle = title,
                isUpdating = isUpdating,
                modifier = Modifier.weight(1f),
                onTitleChange = onTitleChange,
            )
            // While updating, the field still shows its value but ignores typing.
            OutlinedTextField(
                value = firstName,
                onValueChange = onFirstNameChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                label = { Text(t["common.firstname"]) },
                readOnly = isUpdating,
                singleLine = true,
            )
            // The spinner's box uses the platform's minimum touch target size, so swapping it with
            // the IconButton keeps the row width steady.
            Crossfade(isUpdating) { updating ->
                if (updating) {
                    Box(
                        modifier = Modifier
                            .size(LocalViewConfiguration.current.minimumTouchTargetSize),
                        contentAlignment = Alignment.Center,
                    ) {
                        SellatoCircularProgressIndicatorSmall()
                    }
                } else {
                    // The test tag lets UI tests find this button.
                    IconButton(
                        onClick = onEditNameButtonClick,
                        Modifier
                            .testTag("TEST_TAG_ACCOUNT_CUSTOMER_NAME_BUTTON"),
                    ) {
                        Icon(Icons.Default.Edit, t["common.edit"])
                    }
                }
            }
        }
        // The last-name field sits below the row across the full width, less 48.dp at the end.
        OutlinedTextField(
            value = lastName,
            onValueChange = onLastNameChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, end = 48.dp),
            label = { Text(t["common.lastname"]) },
            readOnly = isUpdating,
            singleLine = true,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerTitleDropdown(
    titles: List<CustomerTitle>,
    selectedTitle: CustomerTitle,
    isUpdating: Boolean,
    modifier: Modifier,
    onTitleChange: (CustomerTitle) -> Unit,
) {
    // rememberSaveable keeps the menu's open or closed state across configuration changes. It
    // starts closed.
    var isTitleDropdownExpanded by rememberSaveable { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = isTitleDropdownExpanded,
        onExpandedChange = { isTitleDropdownExpanded = it && !isUpdating },
        modifier = modifier,
    ) {
        val t = LocalTranslations.current
        // The field only displays the selection, so typing does nothing. NONE shows an empty
        // value, leaving only the label.
        OutlinedTextField(
            value = if (selectedTitle == CustomerTitle.NONE) {
                ""
            } else {
                t["common.${selectedTitle.name.lowercase()}"]
            },
            onValueChange = {},
            label = { Text(t["common.title"]) },
            readOnly = true,
            trailingIcon = {
                val icon = if (isTitleDropdownExpanded) {
                    Icons.Filled.KeyboardArrowUp
                } else {
                    Icons.Filled.KeyboardArrowDown
                }
                Icon(icon, null)
            },
        )
        // ExposedDropdownMenu comes from the scope of ExposedDropdownMenuBox, so it needs no
        // import.
        ExposedDropdownMenu(
            expanded = isTitleDropdownExpanded,
            onDismissRequest = { isTitleDropdownExpanded = false },
        ) {
            // Choosing an item reports it and closes the menu. The field shows the new title only
            // after the caller passes it back as selectedTitle.
            titles.forEach { titleItem ->
                DropdownMenuItem(onClick = {
                    onTitleChange(titleItem)
                    isTitleDropdownExpanded = false
                }) {
                    // Items use the same "common.<lowercased name>" key scheme as the field above.
                    Text(t["common.${titleItem.name.lowercase()}"])
                }
            }
        }
    }
}
