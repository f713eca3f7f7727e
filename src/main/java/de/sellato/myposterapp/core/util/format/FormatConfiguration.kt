/*
 * Bundles format groups and formats with an optional custom format and a required format value.
 */
package de.sellato.myposterapp.core.util.format

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup

data class FormatConfiguration(
    val formatGroups: List<FormatGroup>,
    val formats: List<Format>,
    val customFormat: Format?,
    val format: Format
)
