/*
 * Stateless Compose UI for creating or editing a photo cluster: a headline, a caption, an editable
 * name, a date-range button and a submit button. Every value comes in as a parameter and every
 * user action goes out through a callback, so the caller owns the name, the editing flag, the
 * dates and the loading state, and must pass changes back before the UI shows them.
 * PhotoClusterEditContent stacks the pieces in a column and hands the name row and the submit
 * button to two smaller composables, each of which crossfades between two layouts driven by one
 * boolean.
 */
package de.sellato.myposterapp.photoclusters.editcluster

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
import de.sellato.myposterapp.core.ui.compose.du
import java.util.Date

/**
 * All callbacks default to no-ops, so a caller or preview may omit them; taps on the matching
 * controls then do nothing.
 */
@Composable
fun PhotoClusterEditContent(
	name: String,
	isEditingName: Boolean,
	fromDate: Date,
	toDate: Date,
	isLoading: Boolean,
	isEditMode: Boolean,
	onNameChange: (String) -> Unit = {},
	onToggleEditNameButtonClick: () -> Unit = {},
	onDateClick: () -> Unit = {},
	onSaveButtonClick: () -> Unit = {}
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				horizontal = 16.dp,
				vertical = 24.dp
			),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Text(
			text = LocalTranslations.current["geoTagPhotobook.edit.headline"],
			modifier = Modifier.fillMaxWidth(),
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.h5
		)

		Text(
			text = LocalTranslations.current["geoTagPhotobook.edit.text"],
			modifier = Modifier
				.padding(
					top = 16.dp
				)
				.fillMaxWidth(),
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.caption
		)

		PhotoClusterEditName(
			name = name,
			isEditingName = isEditingName,
			onNameChange = onNameChange,
			onToggleEditNameButtonClick = onToggleEditNameButtonClick
		)

		TextButton(
			onClick = onDateClick,
			modifier = Modifier
				.padding(
					top = 24.dp
				)
				.align(Alignment.CenterHorizontally)
		) {
			// The label is whatever LocalDateFormatUtil.current builds from the two dates; the
			// order of fromDate and toDate is not checked here.
			val text = LocalDateFormatUtil.current.formatDateRange(fromDate, toDate)
			Text(text)
			Icon(
				Icons.Filled.Edit,
				null,
				modifier = Modifier.padding(
					start = 8.dp
				)
			)
		}

		PhotoClusterEditSubmitButton(
			isLoading = isLoading,
			isEditMode = isEditMode,
			onSaveButtonClick = onSaveButtonClick
		)
	}
}

@Composable
fun PhotoClusterEditName(
	name: String,
	isEditingName: Boolean,
	onNameChange: (String) -> Unit,
	onToggleEditNameButtonClick: () -> Unit
) {
	// Inside the Crossfade, the branch reads the lambda's state value rather than isEditingName,
	// because during the animation the outgoing and incoming layouts are drawn with their own
	// values.
	Crossfade(
		targetState = isEditingName,
		modifier = Modifier.padding(
			top = 24.dp
		)
	) {
		if (it) {
			Row(
				modifier = Modifier.fillMaxWidth(),
				verticalAlignment = Alignment.CenterVertically
			) {
				// The field is controlled: it always shows name, so typed text appears only after
				// the caller passes the updated name back after onNameChange.
				OutlinedTextField(
					value = name,
					onValueChange = onNameChange,
					modifier = Modifier.weight(1f),
					label = { Text(LocalTranslations.current["geoTagPhotobook.edit.name"]) },
					keyboardOptions = KeyboardOptions(
						capitalization = KeyboardCapitalization.Words
					),
					keyboardActions = KeyboardActions(onDone = { onToggleEditNameButtonClick() }),
					singleLine = true
				)
				// The keyboard's Done action and this icon both call the same toggle, so
				// confirming only leaves edit mode; nothing is saved until the submit button is
				// pressed.
				IconButton(
					onClick = onToggleEditNameButtonClick,
					modifier = Modifier.padding(
						start = 16.dp,
						top = 0.5.du
					)
				) {
					Icon(Icons.Filled.Edit, null)
				}
			}
		} else {
			Box(
				modifier = Modifier.fillMaxWidth(),
				contentAlignment = Alignment.TopStart
			) {
				TextButton(
					onClick = onToggleEditNameButtonClick,
					modifier = Modifier.align(Alignment.Center)
				) {
					// An empty or whitespace-only name shows the noName translation instead, so
					// the button never has a blank label.
					Text(name.ifBlank { LocalTranslations.current["geoTagPhotobook.edit.noName"] })
					Icon(
						Icons.Filled.Edit,
						null,
						modifier = Modifier.padding(start = 8.dp)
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
	onSaveButtonClick: () -> Unit
) {
	Crossfade(targetState = isLoading) {
		// The fixed 80dp height, which includes the 24dp top padding, gives the spinner and the
		// button the same box, so switching between them does not change the column's size.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(80.dp)
				.padding(
					top = 24.dp
				),
			contentAlignment = Alignment.TopStart
		) {
			// While loading, only the spinner is shown, so onSaveButtonClick cannot fire again
			// until the caller clears isLoading.
			if (it) {
				SellatoCircularProgressIndicatorSmall(
					modifier = Modifier.align(Alignment.Center)
				)
			} else {
				// isEditMode only picks the label; the same onSaveButtonClick runs in both modes.
				val text = if (isEditMode) {
					LocalTranslations.current["geoTagPhotobook.edit.saveButton"]
				} else {
					LocalTranslations.current["geoTagPhotobook.edit.createButton"]
				}
				SellatoPrimaryButton(
					onClick = onSaveButtonClick,
					modifier = Modifier.align(Alignment.Center),
					color = MaterialTheme.colors.primary
				) {
					Text(text = text)
				}
			}
		}
	}
}
