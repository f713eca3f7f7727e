package de.sellato.myposterapp.onboarding.compose

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.OnboardingType

/**
 * The texts come from the lambdas in ComposableSingletonsOnboardingPages. onNegativeButtonClick and
 * onPositiveButtonClick are forwarded unchanged, and type tells OnboardingPage which page this is.
 */
@Composable
fun OnboardingStoragePermissionPage(
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) = OnboardingPage(
    headline = storagePermissionHeadline,
    message = storagePermissionMessage,
    negativeButtonContent = storagePermissionNegativeButtonContent,
    positiveButtonContent = storagePermissionPositiveButtonContent,
    type = OnboardingType.StoragePermission,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)

/**
 * This page has the same structure as the storage page. Only the texts and
 * OnboardingType.NotificationPermission differ, so a structural change to one page has to be
 * repeated in the other two.
 */
@Composable
fun OnboardingNotificationPermissionPage(
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) = OnboardingPage(
    headline = notificationPermissionHeadline,
    message = notificationPermissionMessage,
    negativeButtonContent = notificationPermissionNegativeButtonContent,
    positiveButtonContent = notificationPermissionPositiveButtonContent,
    type = OnboardingType.NotificationPermission,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)

@Composable
fun OnboardingTrackingPermissionPage(
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) = OnboardingPage(
    headline = trackingPermissionHeadline,
    message = trackingPermissionMessage,
    negativeButtonContent = trackingPermissionNegativeButtonContent,
    positiveButtonContent = trackingPermissionPositiveButtonContent,
    type = OnboardingType.TrackingPermission,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)
