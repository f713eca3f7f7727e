/*
 * Connects an OnboardingViewModel to OnboardingContent: the list of types is passed through as is,
 * and the selected type is read as lifecycle-aware state, so the content recomposes when it
 * changes.
 */
package de.sellato.myposterapp.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.onboarding.OnboardingViewModel

/**
 * Both click callbacks are passed through unchanged, and only the positive one receives an
 * OnboardingType.
 */
@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: (OnboardingType) -> Unit
) = OnboardingContent(
    onboardingTypes = viewModel.onboardingTypes,
    selectedOnboardingType = viewModel.selectedOnboardingType.collectAsStateWithLifecycle().value,
    onNegativeButtonClick = onNegativeButtonClick,
    onPositiveButtonClick = onPositiveButtonClick
)
