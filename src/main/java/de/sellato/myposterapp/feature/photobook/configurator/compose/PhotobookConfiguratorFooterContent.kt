package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorAddToCartButton
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton
import de.sellato.myposterapp.core.ui.R as CoreUiR
import de.sellato.myposterapp.shared.R as SharedR

/**
 * Footer column content: invoked with the footer's ColumnScope from a footer content lambda.
 */
internal class PhotobookConfiguratorFooterContent(
  private val addToCartButtonState: CanvasAddToCartButtonStateImpl,
  private val onAddToCartButtonClick: () -> Unit,
  private val onPreviewButtonClick: () -> Unit,
) {
  /**
   * Children land in the caller's column in call order, so the add-to-cart button sits above the
   * preview button.
   */
  @Composable
  operator fun invoke(scope: ColumnScope) {
    CanvasConfiguratorAddToCartButton(
      state = addToCartButtonState,
      onClick = onAddToCartButtonClick,
      modifier = Modifier.testTag("PRIMARY_CTA_BUTTON")
    )
    // The icon's content description and the word beside it both name the button. Less vertical
    // padding than the default keeps it at the add-to-cart button's height now that it holds a word.
    OutlinedSellatoPrimaryButton(
      onClick = onPreviewButtonClick,
      contentPadding = PaddingValues(horizontal = 40.dp, vertical = 6.dp),
    ) {
      Icon(
        painter = painterResource(id = CoreUiR.drawable.core_ui_ic_preview),
        contentDescription = stringResource(id = SharedR.string.shared_general_preview),
      )
      Text(stringResource(id = SharedR.string.shared_general_preview), Modifier.padding(start = 8.dp))
    }
  }
}
