/*
 * Renders the account's customer data screen as a stateless composable. It reads everything it
 * shows from a CustomerDataState and reports every user action through callback lambdas, leaving
 * all state changes to the caller. A Scaffold supplies an app bar whose navigation button calls
 * onHomeButtonClick. The body crossfades between a scrollable column of name, email and password
 * sections with logout and delete buttons, and a centered large progress indicator shown while the
 * customer is being deleted.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge
import de.sellato.myposterapp.core.ui.compose.gray3
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.feature.account.R
import de.sellato.myposterapp.feature.account.customerdata.CustomerDataState

/**
 * onEditNameButtonClick is the only parameter besides state with no default, so every caller must
 * pass it. Every other callback defaults to an empty lambda, so an action that is left out does
 * nothing when tapped.
 */
@Composable
internal fun CustomerDataContent(
    state: CustomerDataState,
    onHomeButtonClick: () -> Unit = {},
    onEditNameButtonClick: () -> Unit,
    onTitleChange: (CustomerTitle) -> Unit = {},
    onFirstNameChange: (String) -> Unit = {},
    onLastNameChange: (String) -> Unit = {},
    onEmailButtonClick: () -> Unit = {},
    onPasswordButtonClick: () -> Unit = {},
    onLogoutButtonClick: () -> Unit = {},
    onDeleteAccountButtonClick: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            SellatoAppBar(
                title = { Text(stringResource(R.string.sellato_account_customer_title)) },
                onNavigationButtonClick = onHomeButtonClick,
            )
        },
    ) { scaffoldPadding ->
        val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()

        // The animation runs only when the boolean flips. The branch tests the lambda parameter
        // rather than state.isDeletingCustomer, so the outgoing content keeps its old value while
        // it fades out.
        Crossfade(state.isDeletingCustomer, label = "CustomerDataContent") { isDeletingCustomer ->
            if (!isDeletingCustomer) {
                // Field reads below go through this local, and they return the same values as
                // state.customer.
                val customer = state.customer
                // Modifier order matters here. The paddings come after verticalScroll, so they are
                // part of the scrolled content and scroll with it. They add up: the scaffold
                // padding, then the bottom navigation inset, then 16dp on every side. For example,
                // with a bottom inset of 56dp, the bottom padding is the scaffold's bottom padding
                // plus 56dp plus 16dp.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(scaffoldPadding)
                        .padding(bottom = bottomNavigationInset.toDp())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Edit mode and the updating flag come straight from state. Typed changes to
                    // the title and names leave only through the three change callbacks, so
                    // nothing entered here is kept by this composable.
                    CustomerDataName(
                        modifier = Modifier.letterboxedWidth(),
                        title = state.customer.title,
                        firstName = customer.firstName,
                        lastName = customer.lastName,
                        isEditNameModeEnabled = state.isEditNameModeEnabled,
                        isUpdating = state.isUpdating,
                        onEditNameButtonClick = onEditNameButtonClick,
                        onTitleChange = onTitleChange,
                        onFirstNameChange = onFirstNameChange,
                        onLastNameChange = onLastNameChange,
                    )

                    // Shows the current email. A tap only calls onEmailButtonClick and does not
                    // edit the email here.
                    CustomerDataEmail(
                        modifier = Modifier
                            .letterboxedWidth()
                            .padding(top = 16.dp),
                        email = customer.email,
                        onClick = onEmailButtonClick,
                    )

                    // Unlike the email section, this one receives no value from the customer. It
                    // only forwards taps.
                    CustomerDataPassword(
                        modifier = Modifier
                            .letterboxedWidth()
                            .padding(top = 16.dp),
                        onClick = onPasswordButtonClick,
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // Tests that look up the logout button by this tag must change along with it.
                    TextButton(
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .align(Alignment.CenterHorizontally)
                            .testTag("TEST_TAG_ACCOUNT_CUSTOMER_LOGOUT_BUTTON"),
                        onClick = onLogoutButtonClick,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colors.gray3,
                        ),
                    ) {
                        Text(stringResource(R.string.sellato_account_customer_logout_button_text))
                    }
                    // A tap only calls the callback. The spinner appears only once the caller sets
                    // isDeletingCustomer in the state.
                    TextButton(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        onClick = onDeleteAccountButtonClick,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colors.gray3,
                        ),
                    ) {
                        Text(stringResource(R.string.sellato_account_customer_delete_button_text))
                    }
                }
            } else {
                // This branch applies no scaffold padding, so the spinner is centered in the whole
                // Scaffold body area.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    SellatoCircularProgressIndicatorLarge()
                }
            }
        }
    }
}
