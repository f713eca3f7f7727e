/*
 * Chooses which print formats to offer for a material option and an optional frame type, and which
 * format ends up selected. getCurrentDefaultFormatGroups narrows the option's groups by the type.
 * createFormatConfiguration then picks the listed formats, checks any custom format against the
 * material and type size ranges, and snaps the selection to the closest listed format. Groups are
 * matched by aspect-ratio difference and single formats by Format.distance. Mat widths are limited
 * by frame kind and the format's short side.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.util.extension.fuzzyEquals
import kotlin.math.abs
import kotlin.math.min
import timber.log.Timber

object FormatHelpers {

    fun findClosestFormatGroup(format: Format, formatGroups: List<FormatGroup>): FormatGroup {
        return findClosestFormatGroup(format.aspectRatio, formatGroups)
    }

    /**
     * Each group scores the smallest absolute ratio difference among its formats, and the lowest
     * score wins, the first one on a tie. For example, ratio 1.5 against groups with {1.33, 1.41}
     * and {1.5} scores 0.09 and 0, so the second group wins. An empty list or a group with no
     * formats throws.
     */
    fun findClosestFormatGroup(aspectRatio: Double, formatGroups: List<FormatGroup>): FormatGroup {
        return formatGroups.minByOrNull { formatGroup ->
            formatGroup.formats.map { format -> abs(aspectRatio - format.aspectRatio) }.minOrNull()!!
        }!!
    }

    /**
     * Throws on an empty list, and the first format wins on a tie.
     */
    fun findClosestFormat(format: Format, formats: List<Format>): Format {
        return formats.minByOrNull { format.distance(it) }!!
    }

    /**
     * The custom branch runs only when the option allows custom formats, the type is absent or
     * allows them, and the selected format is in none of the default groups.
     */
    fun createFormatConfiguration(selectedMaterial: Material, selectedOption: MaterialOption, type: FrameType?, selectedFormat: Format, group: FormatGroup?, groupFormat: Format?, aspectRatio: Double?, sortAllFormats: Boolean): FormatConfiguration {
        val currentDefaultFormatGroups = getCurrentDefaultFormatGroups(selectedOption, type)

        val formats: List<Format>
        val customFormat: Format?
        if (selectedOption.hasCustomFormats && (type == null || type.hasCustomFormats) && currentDefaultFormatGroups.none { it.formats.contains(selectedFormat) }) {
            // If the passed group holds the selection, its formats are filtered by the type and
            // groupFormat becomes the custom candidate. Otherwise the selection itself is the
            // candidate.
            if (group?.formats?.contains(selectedFormat) == true) {
                formats = filterFormats(group.formats, type)
                customFormat = groupFormat
            } else {
                val formatGroup = findClosestFormatGroup(selectedFormat.aspectRatio, currentDefaultFormatGroups)
                formats = formatGroup.formats
                customFormat = selectedFormat
            }
        } else {
            // A given aspectRatio overrides the selected format's ratio when choosing the group.
            val formatGroup = if (aspectRatio == null) {
                findClosestFormatGroup(selectedFormat, currentDefaultFormatGroups)
            } else {
                findClosestFormatGroup(aspectRatio, currentDefaultFormatGroups)
            }

            if (aspectRatio == null) {
                // Applies only when the type has more than one group; a null type counts as 0. All
                // default formats are then listed by ascending width.
                if (sortAllFormats && (type?.formatGroups?.size ?: 0) > 1) {
                    val allFormats = currentDefaultFormatGroups.flatMap { it.formats }
                    formats = allFormats.sortedBy { it.width }
                } else {
                    formats = formatGroup.formats
                }
            } else {
                val matchingFormats = formatGroup.formats.filter { fuzzyEquals(it.aspectRatio, aspectRatio) }
                // When no format fuzzily matches the ratio, the whole group is used and the miss
                // is logged.
                if (matchingFormats.isNotEmpty()) {
                    formats = matchingFormats
                } else {
                    Timber.i("createFormatConfiguration didn't find any formats. (${selectedOption.type}, ${type?.type}, ${selectedFormat.type}, $aspectRatio)")
                    formats = formatGroup.formats
                }
            }
            customFormat = null
        }

        // A custom format outside the material size ranges, or outside the type size ranges when
        // a type is given, is dropped.
        val fittingCustomFormat = if (customFormat === null) null else if (!selectedMaterial.widthRange.contains(customFormat.width) || !selectedMaterial.heightRange.contains(customFormat.height) || (type !== null && (!type.widthRange.contains(customFormat.width) || !type.heightRange.contains(customFormat.height)))) {
            null
        } else {
            customFormat
        }

        // A selection equal to the surviving custom format is kept. Otherwise the closest listed
        // format is used, so a dropped custom format is replaced, and an empty formats list
        // throws.
        val formatConfigurationFormat = if (selectedFormat == fittingCustomFormat) {
            fittingCustomFormat!!
        } else {
            findClosestFormat(selectedFormat, formats)
        }

        return FormatConfiguration(formatGroups = currentDefaultFormatGroups, formats = formats, customFormat = fittingCustomFormat, format = formatConfigurationFormat)
    }

    /**
     * Type groups, when present, are intersected with the option's groups. A type without groups
     * only filters by size ranges, and no type returns the option's groups as they are.
     */
    fun getCurrentDefaultFormatGroups(materialOption: MaterialOption, type: FrameType?): List<FormatGroup> {
        val typeFormatGroups = type?.formatGroups
        return if (typeFormatGroups != null) {
            intersectFormatGroups(typeFormatGroups, materialOption.formatGroups)
        } else if (type != null) {
            filterFormatGroups(materialOption.formatGroups, type)
        } else {
            materialOption.formatGroups
        }
    }

    /**
     * The allowed mat width shrinks as the short side grows. Holzrahmen with short side 900 allows
     * up to 90, and Alurahmen with 620 allows up to 30. Alurahmen above 650 and any other frame
     * type allow no mat width.
     */
    private fun isFrameMatSizeAvailable(format: Format, frame: Frame, matWidth: Int): Boolean {
        return when {
            Frame.isHolzrahmen(frame.type) -> {
                val shortSide = min(format.width, format.height)
                when {
                    shortSide <= 850 -> true
                    shortSide <= 950 -> matWidth <= 90
                    else -> matWidth <= 60
                }
            }
            Frame.isAlurahmen(frame.type) -> {
                val shortSide = min(format.width, format.height)
                when {
                    shortSide <= 400 -> true
                    shortSide <= 500 -> matWidth <= 90
                    shortSide <= 600 -> matWidth <= 60
                    shortSide <= 650 -> matWidth <= 30
                    else -> false
                }
            }
            else -> false
        }
    }

    fun filterMatSizes(format: Format, frame: Frame, matSizes: List<Int>): List<Int> {
        return matSizes.filter { isFrameMatSizeAvailable(format, frame, it) }
    }

    fun findClosestMatSize(format: Format, frame: Frame, mat: Mat, selectedMatWidth: Int): Int {
        // Takes the largest size that is at most the selected width and is allowed. For example,
        // sizes [30, 60, 90], selection 80 and Alurahmen short side 550 give 60. Returns 0 when
        // none fits.
        return mat.sizes.filter { it <= selectedMatWidth && isFrameMatSizeAvailable(format, frame, it) }.maxOrNull() ?: 0
    }

    /**
     * Groups missing from second, or left with no formats, are dropped.
     */
    private fun intersectFormatGroups(first: List<FormatGroup>, second: List<FormatGroup>): List<FormatGroup> {
        // Keeps the order of first, matches groups by type, and keeps first's aspectRatioString.
        return first.mapNotNull { firstGroup ->
            val secondGroup = second.firstOrNull { it.type == firstGroup.type }
            secondGroup?.let {
                FormatGroup(type = firstGroup.type, aspectRatioString = firstGroup.aspectRatioString, formats = intersectFormats(firstGroup.formats, secondGroup.formats))
            }
        }.filter { it.formats.isNotEmpty() }
    }

    /**
     * Keeps first's order and any duplicates, testing membership with equals.
     */
    private fun intersectFormats(first: List<Format>, second: List<Format>): List<Format> {
        return first.mapNotNull { firstFormat ->
            if (second.contains(firstFormat)) firstFormat else null
        }
    }

    private fun filterFormats(formats: List<Format>, type: FrameType?): List<Format> {
        if (type == null) {
            return formats
        }
        val formatGroups = type.formatGroups
        return formats.filter { format ->
            val isValidFormatType = formatGroups == null || formatGroups.firstOrNull { fuzzyEquals(format.aspectRatio, it.aspectRatio) }?.formats?.any { it.type == format.type } == true
            val isValidWidth = type.widthRange.contains(format.width)
            val isValidHeight = type.heightRange.contains(format.height)

            isValidFormatType && isValidWidth && isValidHeight
        }
    }

    /**
     * Keeps only formats inside the type's width and height ranges, then drops groups left empty.
     */
    private fun filterFormatGroups(formatGroups: List<FormatGroup>, type: FrameType): List<FormatGroup> {
        return formatGroups
            .map { formatGroup ->
                FormatGroup(type = formatGroup.type,
                    aspectRatioString = formatGroup.aspectRatioString,
                    formats = formatGroup.formats.filter { type.widthRange.contains(it.width) && type.heightRange.contains(it.height) })
            }
            .filter { it.formats.isNotEmpty() }
    }

    /**
     * Folds portrait ratios onto landscape, so 0.5 becomes 2.0 and 1.5 stays 1.5.
     */
    fun normalizeAspectRatio(aspectRatio: Double) = if (aspectRatio < 1) 1 / aspectRatio else aspectRatio
}
