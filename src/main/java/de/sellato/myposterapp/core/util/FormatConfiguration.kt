/*
 * Bundles the format groups, offered formats, optional custom format and chosen format for one
 * selection.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup

data class FormatConfiguration(
    val formatGroups: List<FormatGroup>,
    val formats: List<Format>,
    val customFormat: Format?,
    val format: Format,
)
