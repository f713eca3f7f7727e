/*
 * Wraps template info, click handler and modifier into a composable lambda that renders
 * PhotobookChangeTemplateButton when invoked.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo

/**
 * All three arguments are captured when this is called and are passed unchanged on every
 * composition.
 */
internal fun photobookChangeTemplateButtonLambda(
    photobookTemplateInfo: PhotobookTemplateInfo?,
    onClick: () -> Unit,
    modifier: Modifier
): @Composable () -> Unit = { PhotobookChangeTemplateButton(photobookTemplateInfo, onClick, modifier) }
