/*
 * Maps an availability entry to the product material whose type equals the entry key; first throws
 * NoSuchElementException when none matches.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame

import de.sellato.myposterapp.core.model.domain.Material

internal class MaterialTypeFinder(
    private val model: FrameDetailViewModel
) : (Map.Entry<String, Array<String>>) -> Material {
    override fun invoke(entry: Map.Entry<String, Array<String>>): Material =
        model.initialDataManager.initialData.products.materials.first { it.type == entry.key }
}
