/*
 * Shows the given onboarding types as pages of a horizontal pager, with a page indicator below and
 * a strip of theme colour over the top system bar. The pager follows the selected type by
 * springing to that type's index whenever the selection changes. The selection can only move from
 * outside: each page's positive button reports its own type upward, and the caller decides the
 * next selected type.
 */
package de.sellato.myposterapp.onboarding.compose

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.core.ui.compose.components.HorizontalPagerIndicator

@Composable
fun OnboardingContent(
  onboardingTypes: List<OnboardingType>,
  selectedOnboardingType: OnboardingType,
  onNegativeButtonClick: () -> Unit,
  onPositiveButtonClick: (OnboardingType) -> Unit
) {
  val pageCount = onboardingTypes.size
  val pagerState = rememberPagerState { pageCount }
  // indexOf gives the first match, or -1 when the type is not in the list.
  val selectedPosition = onboardingTypes.indexOf(selectedOnboardingType)

  // Keyed on the index, so it runs on first composition and again on each change. For example,
  // with Storage, Notification and Tracking, selecting Notification springs the pager to page 1.
  LaunchedEffect(selectedPosition) {
    pagerState.animateScrollToPage(selectedPosition, animationSpec = spring())
  }

  Box {
    // Keeps the indicator above the navigation bar.
    Column(modifier = Modifier.navigationBarsPadding()) {
      // weight(1f) gives the pager the height left over after the indicator.
      HorizontalPager(
        state = pagerState,
        modifier = Modifier
          .fillMaxSize()
          .weight(1f)
      ) { page ->
        when (val onboardingType = onboardingTypes[page]) {
          OnboardingType.StoragePermission -> OnboardingStoragePermissionPage(
            onNegativeButtonClick = onNegativeButtonClick,
            onPositiveButtonClick = remember(onPositiveButtonClick, onboardingType) { { onPositiveButtonClick.invoke(onboardingType) } }
          )

          OnboardingType.NotificationPermission -> OnboardingNotificationPermissionPage(
            onNegativeButtonClick = onNegativeButtonClick,
            onPositiveButtonClick = remember(onPositiveButtonClick, onboardingType) { { onPositiveButtonClick.invoke(onboardingType) } }
          )

          OnboardingType.TrackingPermission -> OnboardingTrackingPermissionPage(
            onNegativeButtonClick = onNegativeButtonClick,
            onPositiveButtonClick = remember(onPositiveButtonClick, onboardingType) { { onPositiveButtonClick.invoke(onboardingType) } }
          )
        }
      }

      HorizontalPagerIndicator(
        pagerState = pagerState,
        modifier = Modifier
          .align(alignment = Alignment.CenterHorizontally)
          .padding(bottom = 16.dp)
      )
    }

    // Declared after the column, so it draws on top of it, with a height equal to the top system
    // bar inset.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .windowInsetsTopHeight(WindowInsets.systemBars)
        .background(Color(LocalContext.current.getThemeColor(R.attr.systemBarDefaultColor)))
    )
  }
}
