/*
 * Shows the customer data screen by collecting the store's state and passing it to
 * CustomerDataContent. Title and name edits call the store's own methods, while home, email,
 * password, logout and delete-account clicks go to callbacks from the caller.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataStore

@Composable
internal fun CustomerDataScreen(
    viewModel: CustomerDataStore,
    onHomeButtonClick: () -> Unit,
    onEmailButtonClick: () -> Unit,
    onPasswordButtonClick: () -> Unit,
    onLogoutButtonClick: () -> Unit,
    onDeleteAccountButtonClick: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the content.
    val state by viewModel.state.collectAsStateWithLifecycle()

    CustomerDataContent(
        state = state,
        onHomeButtonClick = onHomeButtonClick,
        onEditNameButtonClick = viewModel::onEditNameButtonClick,
        onTitleChange = viewModel::onTitleChange,
        onFirstNameChange = viewModel::onFirstNameChange,
        onLastNameChange = viewModel::onLastNameChange,
        onEmailButtonClick = onEmailButtonClick,
        onPasswordButtonClick = onPasswordButtonClick,
        onLogoutButtonClick = onLogoutButtonClick,
        onDeleteAccountButtonClick = onDeleteAccountButtonClick,
    )
}
