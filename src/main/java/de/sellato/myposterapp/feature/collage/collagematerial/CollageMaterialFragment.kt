/*
 * Lists the materials that suit a collage image passed in the navigation arguments. Only tiles
 * from the material category are kept, and each one must have, for every option, a format matching
 * the image's aspect ratio in either orientation. The filtered list is built lazily once and
 * serves both to fill the adapter and to resolve tapped positions, so indices line up. A tap looks
 * the material up again, opens the configurator with that material type and the same image, and
 * logs a tracking event.
 */
package de.sellato.myposterapp.feature.collage.collagematerial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.feature.collage.databinding.CollageMaterialFragmentBinding
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs

import javax.inject.Inject

@AndroidEntryPoint
class CollageMaterialFragment : Hilt_CollageMaterialFragment<CollageMaterialFragmentBinding>() {
    override val screenName: String
        get() = getString(R.string.screen_collage_material)
    override val showBottomNavigation: Boolean
        get() = false

    private val args by navArgs<CollageMaterialFragmentArgs>()

    @Inject
    lateinit var collageMaterialAdapter: CollageMaterialAdapter

    // Material tiles whose every option offers a format matching the collage aspect ratio (either orientation)
    private val items by lazy {
        // If the category has no children, the result is an empty list and so an empty screen.
        val children = getMaterialCategory().children ?: emptyList()
        val materials = initialDataManager.initialData.products.materials
        val aspectRatio = args.collageImage.size.aspectRatio

        // The first call throws if no material has the tile's materialType.
        children.filter { tile ->
            val material = materials.first { it.type == tile.photoContext?.materialType }

            // If a material has no options, all returns true and the tile is kept.
            material.options.all { materialOption ->
                val formats = materialOption.formatGroups.flatMap { formatGroup -> formatGroup.formats }

                // An option with no formats at all excludes the tile.
                if (formats.isEmpty()) return@all false

                // Checking the reciprocal too lets a 1.5 image match a format of either 1.5 or
                // about 0.667, covering portrait and landscape.
                formats.any {
                    it.aspectRatio.fuzzyEquals(aspectRatio)
                            || it.aspectRatio.fuzzyEquals(1 / aspectRatio)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout(translations["configurator.material"])

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = collageMaterialAdapter
            addItemDecoration(
                EndSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.two),
                    RecyclerView.VERTICAL,
                    EndSpacingDecoration.Position.END,
                    1
                )
            )

            applyNavBarInsetPadding()
        }

        // The lazy items list is first evaluated here, so args and the initial data must be
        // available by onViewCreated.
        collageMaterialAdapter.submitList(items)
        collageMaterialAdapter.onClickListener = ::onItemClicked
    }

    private fun onItemClicked(position: Int) {
        // This uses the same lookup as the filter, so it finds the material that qualified the
        // tapped tile.
        val material = initialDataManager.initialData.products.materials.first {
            it.type == items[position].photoContext?.materialType
        }

        navigate(
            R.id.configuratorFragment,
            ConfiguratorFragmentArgs(
                preSelectedMaterialType = material.type,
                image = args.collageImage
            ).toBundle(),
            defaultNavOptions()
        )

        // The event marks the collage flow as the entrance point into photo configuration.
        tracking.tools.event("start_foto_config", mapOf("entrance_point" to "collage_config"))
    }

    // region Helpers
    private fun getMaterialCategory(): ProductTile {
        return initialDataManager.run {
            // This throws if no tile is flagged as the material category.
            initialData.productTiles.first { it.isMaterialCategory() }
        }
    }
    // endregion

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        CollageMaterialFragmentBinding.inflate(inflater, parent, false)
}
