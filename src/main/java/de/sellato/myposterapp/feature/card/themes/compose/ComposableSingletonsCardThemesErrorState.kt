/*
 * Holds the error state's two text lambdas, each looked up by key from LocalTranslations when
 * composed.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal object ComposableSingletonsCardThemesErrorState {
  val generalErrorText: @Composable () -> Unit = {
    Text(
      text = LocalTranslations.current.get("error.generalError"),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.h5,
    )
  }

  /**
   * The RowScope receiver lets this be passed straight in as row-scoped slot content, such as a
   * button's label.
   */
  val tryAgainText: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("common.tryAgain"))
  }
}
