/*
 * Helpers that narrow the loaded templates, first by orientation, which also rebuilds the category
 * list, and then by the currently selected category.
 */
@file:JvmName("PhotobookTemplateOverviewStoreKt")

package de.sellato.myposterapp.feature.photobook.template.overview

import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

fun filterTemplateInfos(selectedCategory: String?, templateInfos: List<PhotobookTemplateInfo>): List<PhotobookTemplateInfo> {
    // A null category means no filter, so every template passes.
    return templateInfos.filter { selectedCategory == null || it.category == selectedCategory }
}

fun PhotobookTemplateOverviewState.setOrientation(selectedOrientation: PhotobookOrientation): PhotobookTemplateOverviewState {
    // Missing data yields empty lists rather than failing.
    val templateInfos = (data?.templateInfos.orEmpty()).filter { it.orientation == selectedOrientation }
    val categories = templateInfos.map { it.category }.distinct()

    return copy(
        categories = categories,
        templateInfos = templateInfos,
        filteredTemplateInfos = filterTemplateInfos(selectedCategory, templateInfos)
    )
}
