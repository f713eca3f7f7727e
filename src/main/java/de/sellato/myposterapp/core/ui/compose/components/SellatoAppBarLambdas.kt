/*
 * Keeps the app bar's slot contents as top-level lambda values, so each use passes one stable
 * instance. The two column lambdas carry a ColumnScope receiver because their targets are
 * ColumnScope extensions that can only be called inside a Column. The title, subtitle and icon
 * lambdas are plain composables that take no arguments.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val sellatoAppBarEmptyColumnLambda: @Composable ColumnScope.() -> Unit = {
    SellatoAppBarEmptyColumnContent()
}

internal val sellatoAppBarColumnLambda: @Composable ColumnScope.() -> Unit = {
    SellatoAppBarColumnContent()
}

private val sellatoAppBarSubtitleLambda: @Composable () -> Unit = {
    SellatoAppBarSubtitle()
}

private val sellatoAppBarTitleLambda: @Composable () -> Unit = {
    SellatoAppBarTitle()
}

private val sellatoAppBarMoreIconLambda: @Composable () -> Unit = {
    SellatoAppBarMoreIcon()
}

private val sellatoAppBarRefreshIconLambda: @Composable () -> Unit = {
    SellatoAppBarRefreshIcon()
}
