/*
 * Builds the card product detail screen: a scrolling detail column with a hero image,
 * call-to-action buttons that fade in over its bottom, a transparent top bar with a home button,
 * and a modal bottom sheet for choosing paper, card, punching and graduation. The sheet's
 * visibility follows state.isSelectionBottomSheetExpanded. When the sheet settles hidden on its
 * own, the screen calls onDismissBottomSheet so that state and sheet agree again. The image height
 * and the sheet height are both derived from the layout constraints, so the sheet fills the space
 * below the image. Every user action is passed out as a callback; only the sheet state and the
 * list scroll state are kept here.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.roundToPx
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailCard
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet.CardProductDetailBottomSheet

/**
 * Lower limit for the sheet height: on short screens, or under a tall image, the sheet keeps at
 * least this much room even if it then covers part of the image.
 */
private val BOTTOM_SHEET_MIN_HEIGHT = 384.dp

/**
 * Callers own CardProductDetailState and must update it in response to these callbacks.
 * onModeTabClick is the only callback without a default.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod")
@Composable
fun CardProductDetailContent(
    state: CardProductDetailState,
    onHomeButtonClick: () -> Unit = {},
    onModeTabClick: (CardProductDetailState.TabMode) -> Unit,
    onColorSetClick: (sameOrContrastIndex: Int) -> Unit = {},
    onRefinementTypeClick: (RefinementType) -> Unit = {},
    onSelectionClick: (CardProductDetailState.SelectionMode) -> Unit = {},
    onPaperItemClick: (paperItemId: String) -> Unit = {},
    onCardItemClick: (CardProductDetailCard) -> Unit = {},
    onPunchingItemClick: (PunchingType) -> Unit = {},
    onGraduationItemClick: (CardGraduation) -> Unit = {},
    onRetryButtonClick: () -> Unit = {},
    onDismissBottomSheet: () -> Unit = {},
    onSampleCardsButtonClick: () -> Unit = {},
    onStartButtonClick: () -> Unit = {},
) {
    // With skipHalfExpanded set, show() goes straight to the fully expanded position with no
    // half-open stop. The sheet starts hidden, and the first effect below opens it if the state
    // already asks for it.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Shared by the scroll effect below and CardProductDetailColumn, so scrolling here moves the
    // detail column's list, not the sheet.
    val listState = rememberLazyListState()

    // Show bottom sheet if needed
    LaunchedEffect(state.isSelectionBottomSheetExpanded) {
        // The effect is keyed on the flag, so it restarts only when the flag changes. show() and
        // hide() suspend until their animation ends, and a flip mid-animation cancels the running
        // call and animates toward the new target.
        if (state.isSelectionBottomSheetExpanded) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }

    // Scroll to top when the selection bottom sheet opens
    LaunchedEffect(state.isSelectionBottomSheetExpanded) {
        if (state.isSelectionBottomSheetExpanded) {
            // Runs alongside the show effect, bringing the detail list back to its first item each
            // time the sheet opens.
            listState.animateScrollToItem(0)
        }
    }

    // Cancel bottom sheet if needed
    LaunchedEffect(bottomSheetState.currentValue) {
        // Fires whenever the sheet settles at Hidden while the state still says expanded, such as
        // after a drag down. The flag check keeps a hide requested by the state itself from being
        // reported back as a dismissal.
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden && state.isSelectionBottomSheetExpanded) {
            onDismissBottomSheet()
        }
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Pixel values
        val letterboxedWidth = constraints.maxWidth
            .coerceAtMost(LayoutDefaults.MAX_LETTERBOXED_WIDTH.roundToPx())

        // Widths and heights here are in pixels until toDp() converts them.
        val availableWidth = letterboxedWidth
        // Proportional to the available width
        val bottomSheetWidthMultiplier = 0.93f
        // Dividing by 0.93 makes the image taller than it is wide. For example, an available width
        // of 1000 px gives a height of about 1075 px.
        val widthBasedImageHeight = availableWidth / bottomSheetWidthMultiplier
        // On wider windows the height is capped at 60% of the screen height. For example, a
        // maxHeight of 1600 px caps the image at 960 px. Compact windows keep the width-based
        // height even if it reaches past the screen.
        val determinedImageHeight = if (LocalWindowSizeClass.current.windowWidthSizeClass != WindowWidthSizeClass.COMPACT) {
            widthBasedImageHeight.coerceAtMost(constraints.maxHeight * 0.6f)
        } else {
            widthBasedImageHeight
        }

        // The sheet takes the height left below the image. For example, 1600 − 1075 = 525 px,
        // converted to dp. A negative or small remainder is raised to BOTTOM_SHEET_MIN_HEIGHT.
        val bottomSheetHeight = (constraints.maxHeight - determinedImageHeight).toDp()
            .coerceAtLeast(BOTTOM_SHEET_MIN_HEIGHT)

        // The scrim is transparent, so the detail content behind an open sheet stays undimmed.
        ModalBottomSheetLayout(
            sheetContent = {
                CardProductDetailBottomSheet(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bottomSheetHeight),
                    state = state,
                    onClose = onDismissBottomSheet,
                    onPaperClick = onPaperItemClick,
                    onCardClick = onCardItemClick,
                    onPunchingClick = onPunchingItemClick,
                    onGraduationClick = onGraduationItemClick,
                )
            },
            sheetState = bottomSheetState,
            sheetShape = SellatoShapeTokens.BottomSheet,
            scrimColor = Color.Transparent,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Built once per composition lifetime, since there are no keys. The gradient runs
                // from half-opaque black at the top to clear at the bottom, behind the top bar.
                val startButtonGradient = remember {
                    Brush.verticalGradient(
                        0.0f to Color.Black.copy(alpha = 0.5f),
                        0.9f to Color.Black.copy(alpha = 0.025f),
                        1.0f to Color.Black.copy(alpha = 0.0f),
                    )
                }
                // The bottom system bar inset, converted to dp, plus a fixed 144 dp. This is used
                // as bottom content padding so the last list items can scroll clear of the buttons
                // overlaid at the bottom.
                val ctaButtonsBottomPadding = WindowInsets.systemBars
                    .getBottom(LocalDensity.current)
                    .toDp() + 144.dp
                // Declared first in the Box, so the buttons and the top bar draw over it. The
                // image height is passed in dp after the pixel calculation above.
                CardProductDetailColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter)
                        .testTag("PRIMARY_SCROLLING_CONTAINER"),
                    state = state,
                    lazyListState = listState,
                    contentPadding = PaddingValues(
                        bottom = ctaButtonsBottomPadding,
                    ),
                    imageHeight = determinedImageHeight.toDp(),
                    onModeTabClick = onModeTabClick,
                    onColorSetClick = onColorSetClick,
                    onRefinementTypeClick = onRefinementTypeClick,
                    onSelectionClick = onSelectionClick,
                    onRetryButtonClick = onRetryButtonClick,
                )

                // The buttons appear, fading in and out, only while the theme loading state is
                // LOADED.
                AnimatedVisibility(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    visible = state.themeLoadingState == LoadingState.LOADED,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The navigation bar padding keeps the buttons above the system navigation
                    // bar. The secondary sample-cards button is shown only when the state has
                    // sample cards.
                    CardProductDetailCtaButtons(
                        modifier = Modifier.navigationBarsPadding(),
                        showSecondaryButton = state.hasSampleCards,
                        onSecondaryClick = onSampleCardsButtonClick,
                        onPrimaryClick = onStartButtonClick,
                    )
                }

                // Declared last, so it draws on top. Because background comes before
                // systemBarsPadding, the gradient also spans the status bar area while the bar's
                // content is pushed below it.
                TopAppBar(
                    modifier = Modifier
                        .background(startButtonGradient)
                        .systemBarsPadding(),
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp,
                ) {
                    // The app logo with a caption below it acts as the home button and forwards
                    // clicks to onHomeButtonClick.
                    IconButton(
                        onClick = onHomeButtonClick,
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // Fixed at 32 dp and tinted white so it stands out against the dark
                            // top of the gradient.
                            Icon(
                                modifier = Modifier.size(32.dp),
                                painter = painterResource(id = R.drawable.ic_app_logo),
                                contentDescription = "Back",
                                tint = Color.White,
                            )
                            // On a dark backdrop: the gradient is nearly clear this low, over a light image.
                            Text(
                                stringResource(R.string.card_detail_back),
                                Modifier.background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 2.dp),
                                color = Color.White,
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
            }
        }
    }
}
