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
    headline = lambda1,
    message = lambda2,
    negativeButtonContent = lambda3,
    positiveButtonContent = lambda4,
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
    headline = lambda9,
    message = lambda10,
    negativeButtonContent = lambda11,
    positiveButtonContent = lambda12,
    type = OnboardingType.NotificationPermission,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)

@Composable
fun OnboardingTrackingPermissionPage(
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) = OnboardingPage(
    headline = lambda5,
    message = lambda6,
    negativeButtonContent = lambda7,
    positiveButtonContent = lambda8,
    type = OnboardingType.TrackingPermission,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)
