package de.sellato.myposterapp.onboarding.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.onboarding.R

/**
 * Icons get a null content description so accessibility services skip them, leaving the text
 * beside each one to carry the meaning. onContinue and onSkip are forwarded unchanged, and
 * onboardingType tells OnboardingPage which page this is.
 */
@Composable
fun OnboardingStoragePermissionPage(
    onContinue: () -> Unit,
    onSkip: () -> Unit
) = OnboardingPage(
    mainIcon = { Icon(painterResource(R.drawable.ic_access_time), null) },
    title = { Text(text = stringResource(R.string.onboarding_storage_title)) },
    items = {
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_widgets), null) },
            text = { Text(stringResource(R.string.onboarding_storage_feature_widget)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_save_as_new), null) },
            text = { Text(stringResource(R.string.onboarding_storage_feature_save_images)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_link), null) },
            text = {
                Text(stringResource(R.string.onboarding_storage_feature_manage_links))
            }
        )
    },
    description = { Text(stringResource(R.string.onboarding_storage_description)) },
    onboardingType = OnboardingType.StoragePermission,
    onContinue = onContinue,
    onSkip = onSkip
)

/**
 * This page has the same structure as the storage page. Only the drawable and string resources and
 * OnboardingType.NotificationPermission differ, so a structural change to one page has to be
 * repeated in the other two.
 */
@Composable
fun OnboardingNotificationPermissionPage(
    onContinue: () -> Unit,
    onSkip: () -> Unit
) = OnboardingPage(
    mainIcon = {
        Icon(painterResource(R.drawable.ic_notifications), null)
    },
    title = { Text(stringResource(R.string.onboarding_notification_title)) },
    items = {
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_local_printshop), null) },
            text = { Text(stringResource(R.string.onboarding_notification_feature_order_updates)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_high_importance), null) },
            text = { Text(stringResource(R.string.onboarding_notification_feature_important)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_widgets), null) },
            text = { Text(stringResource(R.string.onboarding_notification_feature_get_images_via_widget)) }
        )
    },
    description = { Text(stringResource(R.string.onboarding_notification_description)) },
    onboardingType = OnboardingType.NotificationPermission,
    onContinue = onContinue,
    onSkip = onSkip
)

/**
 * This is the only page with four items. The items are passed as one content lambda, so the number
 * of entries is not fixed by the OnboardingPage parameters.
 */
@Composable
fun OnboardingTrackingPermissionPage(
    onContinue: () -> Unit,
    onSkip: () -> Unit
) = OnboardingPage(
    mainIcon = {
        Icon(painterResource(R.drawable.ic_callout_tracking), null)
    },
    title = { Text(stringResource(R.string.onboarding_tracking_title)) },
    items = {
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_widgets), null) },
            text = { Text(stringResource(R.string.onboarding_tracking_feature_suggested_products)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_today), null) },
            text = { Text(stringResource(R.string.onboarding_tracking_feature_whats_hot)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_gift_card), null) },
            text = { Text(stringResource(R.string.onboarding_tracking_feature_smart_providers)) }
        )
        OnboardingItem(
            icon = { Icon(painterResource(R.drawable.ic_question_answer), null) },
            text = { Text(stringResource(R.string.onboarding_tracking_feature_meaningful_notifications)) }
        )
    },
    description = { Text(stringResource(R.string.onboarding_tracking_description)) },
    onboardingType = OnboardingType.TrackingPermission,
    onContinue = onContinue,
    onSkip = onSkip
)
