/*
 * Picks the poster formats offered for a chosen material, option and optional frame type, and
 * limits mat sizes by frame and format size. createFormatConfiguration first narrows the option's
 * format groups through getCurrentDefaultFormatGroups, then builds a list of formats in one of
 * three branches. It then clears the current format if it falls outside the material or frame size
 * ranges, and picks the list entry nearest the selected format. findClosestFormatGroup compares
 * aspect ratios, and findClosestMatSize relies on the thresholds in isFrameMatSizeAvailable.
 */
@file:JvmName("FormatHelpers")

package de.sellato.myposterapp.core.util.format

import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import kotlin.math.min
import timber.log.Timber

fun findClosestFormatGroup(format: Format, formatGroups: List<FormatGroup>): FormatGroup {
    return findClosestFormatGroup(format.aspectRatio, formatGroups)
}

/**
 * Scores each group by its nearest format's aspect ratio and returns the lowest score; ratio 1.5
 * against groups whose nearest ratios are 1.41 and 1.33 gives the first (0.09 against 0.17). minBy
 * throws on an empty group list, and minOf throws on a group with no formats.
 */
fun findClosestFormatGroup(aspectRatio: Double, formatGroups: List<FormatGroup>): FormatGroup {
    return formatGroups.minBy { group ->
        group.formats.minOf { kotlin.math.abs(aspectRatio - it.aspectRatio) }
    }
}

/**
 * Returns the narrowed groups, the offered list, the kept current format or null, and the list
 * entry nearest selectedFormat.
 */
fun createFormatConfiguration(
    selectedMaterial: Material,
    selectedOption: MaterialOption,
    frameType: FrameType?,
    selectedFormat: Format,
    formatGroup: FormatGroup?,
    fallbackFormat: Format?,
    aspectRatio: Double?,
    sortAllFormats: Boolean
): FormatConfiguration {
    var currentFormat: Format? = selectedFormat
    val currentFormatGroups = getCurrentDefaultFormatGroups(selectedOption, frameType)

    var currentFormats: List<Format>
    // Custom formats count only when the option allows them and either there is no frame type or
    // the frame type allows them too.
    val customFormatsConfigured = selectedOption.hasCustomFormats && (frameType == null || frameType.hasCustomFormats)
    val currentFormatAvailableInDefaultFormats =
        currentFormatGroups.any { formatGroup -> formatGroup.formats.any { it == currentFormat } }

    if (customFormatsConfigured && !currentFormatAvailableInDefaultFormats) {
        // currentFormat is outside of all allowed formats
        if (formatGroup != null && formatGroup.formats.contains(selectedFormat)) {
            // currentFormat belongs to the given FormatGroup
            currentFormats = if (frameType == null) {
                formatGroup.formats
            } else {
                val typeGroups = frameType.formatGroups
                // Keeps a format if its size fits the frame's ranges and type matches. A null
                // typeGroups matches all; otherwise the group with a fuzzily equal aspect ratio
                // needs a format of the same type.
                formatGroup.formats.filter { format ->
                    val typeMatches = if (typeGroups != null) {
                        typeGroups.firstOrNull { format.aspectRatio.fuzzyEquals(it.aspectRatio) }
                            ?.formats?.any { format.type == it.type }
                            ?: false
                    } else {
                        true
                    }
                    typeMatches && format.width in frameType.widthRange && format.height in frameType.heightRange
                }
            }
            // The fallback replaces the selected format here, so it is what the size check below
            // tests.
            currentFormat = fallbackFormat
        } else {
            // With no matching group, the nearest default group by aspect ratio supplies the list
            // and currentFormat stays the selected one.
            currentFormats = findClosestFormatGroup(selectedFormat.aspectRatio, currentFormatGroups).formats
        }
    } else if (aspectRatio == null) {
        var closestFormatGroup = findClosestFormatGroup(selectedFormat, currentFormatGroups)

        currentFormats = if (sortAllFormats) {
            // More than one frame-type group flattens all default formats and sorts them by width.
            // Zero or one group uses only the closest group.
            val isNotMatTypes = (frameType?.formatGroups?.size ?: 0) > 1

            if (isNotMatTypes) {
                currentFormatGroups.flatMap { it.formats }.sortedBy { it.width }
            } else {
                closestFormatGroup.formats
            }
        } else {
            closestFormatGroup.formats
        }
        // In this branch and the next no current format is kept, so the size check is skipped and
        // the closest entry comes from minBy.
        currentFormat = null
    } else {
        var closestFormatGroup = findClosestFormatGroup(aspectRatio, currentFormatGroups)
        currentFormats = closestFormatGroup
            .formats
            .filter { it.aspectRatio.fuzzyEquals(aspectRatio) }

        // If no format matches the requested ratio within fuzzyEquals, the miss is logged and the
        // whole closest group is offered instead.
        if (currentFormats.isEmpty()) {
            Timber.i(
                "createFormatConfiguration didn't find any formats. (${selectedOption.type}, ${frameType?.type}, ${selectedFormat.type}, $aspectRatio)"
            )
            currentFormats = closestFormatGroup.formats
        }
        currentFormat = null
    }

    // The material size ranges are always checked, the frame type's only with a frame type.
    if (currentFormat != null) {
        val validMaterialSize =
            currentFormat.width in selectedMaterial.widthRange &&
                    currentFormat.height in selectedMaterial.heightRange
        val validFrameSize = frameType == null ||
            currentFormat.width in frameType.widthRange &&
                    currentFormat.height in frameType.heightRange

        // Failing either range check clears currentFormat.
        if (!(validMaterialSize && validFrameSize)) {
            currentFormat = null
        }
    }

    // A selected format that survived unchanged is its own closest entry. Otherwise distance picks
    // the nearest list entry, and minBy throws if the list is empty.
    val closestCurrentFormat = if (selectedFormat == currentFormat) {
        currentFormat
    } else {
        currentFormats.minBy { selectedFormat.distance(it) }
    }

    return FormatConfiguration(currentFormatGroups, currentFormats, currentFormat, closestCurrentFormat)
}

/**
 * With no frame type, the option's groups are returned unchanged. With frame groups, each is kept
 * only if the option has a group of that type, filtered to that group's formats, and dropped if
 * that leaves it empty. Otherwise the option's groups are narrowed to the frame's ranges, and
 * empty ones are dropped.
 */
fun getCurrentDefaultFormatGroups(materialOption: MaterialOption, frameType: FrameType?): List<FormatGroup> =
    frameType?.let { type ->
        type.formatGroups?.mapNotNull { typeFormatGroup ->
            val formatGroup = materialOption.formatGroups.firstOrNull { it.type == typeFormatGroup.type } ?: return@mapNotNull null
            // An empty result stays empty: the elvis below falls back to range filtering only when
            // the frame type's groups are null.
            val supportedFormats = formatGroup.formats

            FormatGroup(
                typeFormatGroup.type,
                typeFormatGroup.aspectRatioString,
                typeFormatGroup.formats.filter { supportedFormats.contains(it) }
            )
        }?.filter { it.formats.isNotEmpty() } ?: materialOption.formatGroups
            .map { formatGroup ->
                FormatGroup(
                    formatGroup.type,
                    formatGroup.aspectRatioString,
                    formatGroup.formats.filter {
                        it.width in type.widthRange && it.height in type.heightRange
                    }
                )
            }
            .filter { it.formats.isNotEmpty() }
    } ?: materialOption.formatGroups

fun isFrameMatSizeAvailable(format: Format, frame: Frame, size: Int): Boolean {
    // The limits use the shorter edge; an 800 by 1200 format gives 800.
    val minEdge = min(format.width, format.height)

    return when {
        // A shorter edge of 900 allows a size of 90 but not 120; above 950 only sizes up to 60
        // pass. Frames of any other type never allow a mat.
        Frame.isHolzrahmen(frame.type) -> {
            when {
                minEdge <= 850 -> true
                minEdge <= 950 && size <= 90 -> true
                minEdge > 950 && size <= 60 -> true
                else -> false
            }
        }
        Frame.isAlurahmen(frame.type) -> {
            when {
                minEdge <= 400 -> true
                minEdge <= 500 && size <= 90 -> true
                minEdge <= 600 && size <= 60 -> true
                minEdge <= 650 && size <= 30 -> true
                else -> false
            }
        }
        else -> false
    }
}

/**
 * Returns the largest allowed mat size not above maxSize, or 0 if none fits. Sizes 30, 60 and 90
 * with maxSize 100 and a shorter edge of 550 in an Alurahmen frame give 60.
 */
fun findClosestMatSize(format: Format, frame: Frame, mat: Mat, maxSize: Int): Int {
    return mat.sizes
        .filter { it <= maxSize && isFrameMatSizeAvailable(format, frame, it) }
        .maxOrNull()
        ?: 0
}
