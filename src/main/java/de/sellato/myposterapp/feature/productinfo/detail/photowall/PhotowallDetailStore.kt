/*
 * Holds the state of the photo wall detail screen: the photo walls for the chosen material and
 * frame, the offered materials and frame types, the chosen size and the prices. The starting state
 * comes from the product tile's photowall context in the preloaded initial data, and the public
 * handlers rebuild it through setState. A coroutine started in init watches selectedPhotowalls and
 * refetches one price per photo wall in parallel each time that list changes.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.toSimplePrice
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PhotowallDetailStore(
  initialDataManager: InitialDataManager,
  private val appApiClient: AppApiClient,
  private val translations: Translations,
  savedStateHandle: SavedStateHandle,
) : SimpleStore<PhotowallDetailState, Store.Event>(savedStateHandle) {
  private val args = ProductDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

  private val initialData = initialDataManager.initialData
  private val productTile = initialData.getProductTile(args.productTileId)
  /**
   * Construction fails if the tile has no photowall context, so every later use of
   * photowallContext can rely on it.
   */
  private val photowallContext = productTile.contexts?.photowallContext
    ?: throw IllegalArgumentException("Photowall product tile must have a photowall context.")
  private val photowallType =
    initialData.getProductTile(args.productTileId).photowallContext?.photowallType!!

  init {
    // distinctUntilChanged keeps the prices update inside updatePrices from triggering itself
    // again. collectLatest cancels a running fetch, including its retry delay, when the selection
    // changes, so older prices never overwrite newer ones.
    viewModelScope.launch {
      state
        .map { it.selectedPhotowalls }
        .distinctUntilChanged()
        .collectLatest { updatePrices() }
    }
  }

  /**
   * Because this is a getter, it is recomputed on each read. getPhotowalls must return at least
   * one photo wall, or first() throws.
   */
  override val initialState: PhotowallDetailState get() {
    val initialPhotowalls = getPhotowalls(photowallContext.materialType, photowallContext.frameType)

    val initialPhotowall = initialPhotowalls.first()
    val initialMaterial = initialData.products.findMaterial(initialPhotowall.materialType)
      ?: throw IllegalArgumentException("The photo wall must have an existing material type.")
    val initialFrameType = initialPhotowall.frameType?.let { initialData.products.findFrameType(it) }

    val initialSize = initialPhotowalls.first().size
    val initialMaterials = getMaterials(initialSize)

    // Frame types are offered only when the context names a frame type. They come from the frames
    // entry of type "holzrahmen", narrowed to the frame types used by photo walls of this type.
    val availableFrameTypes = productTile.photowallContext?.frameType?.let {
      val photowallFrameTypes = initialData.products.photowalls
        .filter { it.type == photowallType }
        .map { it.frameType }
        .distinct()

      initialData.products.frames
        .firstOrNull { it.type == "holzrahmen" }
        ?.frameTypes
        ?.filter { photowallFrameTypes.contains(it.type) }
    } ?: emptyList()

    return PhotowallDetailState(
      baseState = ProductDetailContentBaseState(
        name = translations.get("material.type.photowall-name").replace(
          "[NAME]",
          translations.get("material.type.photowall-${initialPhotowall.type}"),
        ),
        subtitle = createSubtitle(initialPhotowall),
        price = productTile.priceCurrent,
        productionTime = maxOf(
          initialMaterial.options.first().productionTime,
          initialFrameType?.productionTime ?: 0,
        ),
        isExpressAvailable = initialMaterial.options.first().expressAvailable
            && (initialFrameType?.expressAvailable ?: true),
        isXmasProductionTimeGuarantee = initialData.isXmasProductionTimeGuarantee,
        description = null,
        bulletPoints = null,
      ),
      selectedPhotowalls = initialPhotowalls,
      frameTypes = availableFrameTypes,
      materials = initialMaterials,
      prices = null,
      selectedSize = initialSize,
      selectedFrameType = productTile.photowallContext?.frameType?.let { availableFrameTypes.first() },
    )
  }

  /**
   * Keeps the current size if the new material offers it. Otherwise it falls back to the
   * smallest-area size. For example, 30x40 is kept when present, else the first entry of the
   * sorted list is used. The materials list and the frame type stay unchanged.
   */
  fun onMaterialSelected(material: Material, productTile: ProductTile) {
    setState { state ->
      val photowalls = getPhotowalls(material.type, state.selectedFrameType?.type)
      val selectedSize = when {
        photowalls.any { it.size == state.selectedSize } -> state.selectedSize
        else -> photowalls.first().size
      }
      val subtitle = createSubtitle(photowalls.first())
      val productionTimeInfo = material.options.first()

      state.copy(
        baseState = state.baseState.copy(
          subtitle = subtitle,
          price = productTile.priceCurrent,
          productionTime = maxOf(
            productionTimeInfo.productionTime,
            state.selectedFrameType?.productionTime ?: 0,
          ),
          isExpressAvailable = productionTimeInfo.expressAvailable
              && (state.selectedFrameType?.expressAvailable ?: true),
        ),
        selectedPhotowalls = photowalls,
        selectedSize = selectedSize,
      )
    }
  }

  /**
   * Only the offered materials and the size change. selectedPhotowalls stays the same, so no price
   * refetch follows.
   */
  fun onSizeSelected(size: PhotowallSize) {
    setState {
      it.copy(
        materials = getMaterials(size),
        selectedSize = size,
      )
    }
  }

  /**
   * Clearing prices first lets the screen show a loading state. The resulting list has the same
   * order as selectedPhotowalls.
   */
  private suspend fun updatePrices() {
    setState { it.copy(prices = null) }

    coroutineScope {
      val priceResults = currentState.selectedPhotowalls
        .map { photowall ->
          async {
            appApiClient.getPrice(
              PriceRequest(
                photowallId = photowall.id,
              ),
            )
          }
        }
        .awaitAll()

      // Retry after a pause as long as any price request fails
      if (priceResults.any { it !is AppApiResult.Success }) {
        delay(10.seconds)
        // The retry clears prices again and refetches all photo walls, not just the ones that
        // failed.
        updatePrices()
        return@coroutineScope
      }

      val prices = priceResults
        .map {
          (it as AppApiResult.Success<PriceResponse>).response
            .requirePayload()
            .prices
            .toSimplePrice()
        }

      setState { it.copy(prices = prices) }
    }
  }

  /**
   * Adds the "-gerahmt" key suffix when a frame type is set. [NUMBER] becomes the element count,
   * so 3 elements gives 3.
   */
  fun createSubtitle(photowall: Photowall): String {
    val typeText = if (photowall.frameType.isNullOrEmpty()) {
      translations.get("material.type.${photowall.materialType}")
    } else {
      translations.get("material.type.${photowall.materialType}-gerahmt")
    }
    val setText = translations.get("photowall.set.text")
      .replace("[NUMBER]", photowall.elements.size.toString())

    return translations.verticalSeparator(typeText, setText)
  }

  /**
   * Keeps one photo wall per size, the first one found, sorted by ascending area, so first() is
   * the smallest. A null frameType matches only photo walls without a frame.
   */
  fun getPhotowalls(materialType: String, frameType: String?) = initialData.products.photowalls
    .filter {
      it.type == photowallType
          && it.materialType == materialType
          && it.frameType == frameType
    }
    .distinctBy { it.size }
    .sortedBy { it.area }

  /**
   * Returns the materials in which this size exists, in order of first appearance. Material types
   * without a matching material are dropped.
   */
  fun getMaterials(size: PhotowallSize) = initialData.products.photowalls
    .filter { it.type == photowallType && it.size == size }
    .map { it.materialType }
    .distinct()
    .mapNotNull { materialType -> initialData.products.materials.find { it.type == materialType } }
}
