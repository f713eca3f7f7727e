/*
 * Holds the rename dialog's fixed composable lambdas: its headline and its cancel and accept
 * labels. Each lambda looks up its text by key in LocalTranslations when it is composed.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Suppress("ktlint")
object ComposableSingletons {
  object ChangeProjectNameDialogKt {
    val lambda_1: @Composable () -> Unit = {
      Text(text = LocalTranslations.current.get("account.projectsOverview.changeNameHeadline"))
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
      Text(text = LocalTranslations.current.get("common.cancel"))
    }
    val lambda_3: @Composable RowScope.() -> Unit = {
      Text(text = LocalTranslations.current.get("common.accept"))
    }
  }
}
