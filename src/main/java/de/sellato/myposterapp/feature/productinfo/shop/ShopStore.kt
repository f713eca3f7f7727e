/*
 * Holds the shop screen's state machine: initialState builds groups for the shop named by the
 * navigation args, and reduce turns filter, option, variant and photobook-loading actions into new
 * ShopState copies. The top-level functions do the building: createProductGroup picks a branch per
 * product category, filterSelectedReducer rebuilds the groups for a tab, and getFilters derives
 * the tab list. The option and variant ids written into each ShopGroup are the same values the
 * builders compare selectedOptionId and selectedVariantId against, so an id sent back in an action
 * reselects that entry. Photobook groups stay absent until PhotobookDataLoaded supplies
 * photobookData.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.model.domain.ShopProduct
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.PhotobookData

class ShopStore(
  private val initialDataManager: InitialDataManager,
  private val translations: Translations,
  savedStateHandle: SavedStateHandle
) : Store<ShopState, ShopStore.Action, Store.Event>(savedStateHandle) {

  /**
   * Read once, at construction, from the navigation arguments held by savedStateHandle.
   */
  private val shopId = ShopFragmentArgs.fromSavedStateHandle(savedStateHandle).shopId

  /**
   * Built without photobookData, so photobook groups come back null and are dropped by mapNotNull,
   * and getFilters leaves photobook filters out. The IllegalArgumentException fires only when the
   * shop list is null; if no shop has shopId, first throws NoSuchElementException.
   */
  override val initialState: ShopState get() {
    val shop = initialDataManager.initialData.shops?.first {
      it.id == shopId
    }
      ?: throw IllegalArgumentException("Shop with id $shopId must exist.")

    return ShopState(
      shop = shop,
      filters = getFilters(shop, null),
      groups = shop.productGroups.mapNotNull {
        createProductGroup(it, translations, photobookData = null, selectedOptionId = null, selectedVariantId = null, supportsExpress = shop.type == ShopType.EXPRESS)
      },
      isLoadingPhotobookData = false,
      photobookData = null,
      selectedFilterPosition = 0
    )
  }

  override fun reduce(state: ShopState, action: Action): ShopState = when (action) {
    is Action.FilterSelected -> {
      filterSelectedReducer(state, action, translations)
    }
    is Action.ProductVariantSelected -> {
      // An unknown groupId gives -1, getOrNull then yields null, and the state is returned
      // unchanged.
      val positionOfUpdatedProduct = state.groups.indexOfFirst { it.id == action.groupId }
      val oldGroup = state.groups.getOrNull(positionOfUpdatedProduct)
      if (oldGroup != null) {
        val newGroups = state.groups.toMutableList()
        // Rebuilds the group from its source product with the new variant and carries over the
        // currently selected option's id, so changing the size keeps the chosen frame or design.
        // first throws if no shop product has this shopGroupId.
        val newGroup = createProductGroup(state.shop.productGroups.first { it.shopGroupId == action.groupId },
          translations = translations,
          selectedVariantId = action.variantId,
          selectedOptionId = oldGroup.options.getOrNull(oldGroup.selectedOptionPosition)?.id,
          photobookData = state.photobookData,
          supportsExpress = state.shop.type == ShopType.EXPRESS
        )

        // If the builder returns null, as for a photobook group without photobookData, the old
        // group stays in place.
        if (newGroup != null) {
          newGroups[positionOfUpdatedProduct] = newGroup
        }
        state.copy(groups = newGroups)
      } else {
        state
      }
    }
    is Action.ProductOptionSelected -> {
      val positionOfUpdatedProduct = state.groups.indexOfFirst { it.id == action.groupId }
      val oldGroup = state.groups.getOrNull(positionOfUpdatedProduct)
      if (oldGroup != null) {
        val newGroups = state.groups.toMutableList()
        // Mirrors the variant case: the new option id is applied and the current variant's id is
        // kept. If that variant does not exist under the new option, the builders fall back to
        // position 0.
        val newGroup = createProductGroup(state.shop.productGroups.first { it.shopGroupId == action.groupId },
          translations = translations,
          selectedVariantId = oldGroup.selectedVariant.id,
          selectedOptionId = action.optionId,
          photobookData = state.photobookData,
          supportsExpress = state.shop.type == ShopType.EXPRESS
        )

        if (newGroup != null) {
          newGroups[positionOfUpdatedProduct] = newGroup
        }
        state.copy(groups = newGroups)
      } else {
        state
      }
    }
    is Action.StartLoadingPhotobookData -> {
      // Only sets the flag; the consumer then shows the progress bar and hides the list.
      state.copy(isLoadingPhotobookData = true)
    }
    is Action.PhotobookDataLoadingError -> {
      // Clears the flag and leaves groups and filters as they were, so photobook products stay
      // absent.
      state.copy(isLoadingPhotobookData = false)
    }
    is Action.PhotobookDataLoaded -> {
      // Recomputes the filters now that photobook categories qualify, then reapplies the current
      // tab through filterSelectedReducer. That rebuilds every group from scratch, so earlier
      // option and variant choices are lost.
      filterSelectedReducer(
        state.copy(
          filters = getFilters(state.shop, action.photobookData),
          isLoadingPhotobookData = false,
          photobookData = action.photobookData
        ),
        Action.FilterSelected(state.selectedFilterPosition),
        translations
      )
    }
  }

  /**
   * Group, option and variant ids carried by these actions are the ids emitted in ShopGroup, not
   * list positions.
   */
  sealed class Action : Store.Action {

    /**
     * Tab index: 0 means all products, and n selects filters[n - 1].
     */
    class FilterSelected(val position: Int) : Action()

    class ProductOptionSelected(
      val groupId: Long,
      val optionId: Long
    ) : Action()

    class ProductVariantSelected(
      val groupId: Long,
      val variantId: Long
    ) : Action()

    object StartLoadingPhotobookData : Action()
    object PhotobookDataLoadingError : Action()
    class PhotobookDataLoaded(val photobookData: PhotobookData) : Action()

  }

}

/**
 * Builds a calendar group with no options and one variant per child, each identified by the hash
 * of its calendarFormat. With selectedVariantId null the first variant is chosen: children in
 * formats A3 and A4 give index 0 and the A3 child's image. Empty children make first() throw, and
 * a null calendarType throws IllegalArgumentException.
 */
fun createCalendarProductGroup(
    product: ShopProduct,
    selectedVariantId: Long?,
    translations: Translations,
    supportsExpress: Boolean
): ShopGroup {
    val calendarTypeVariants = product.children.orEmpty().map { child ->
        ShopProductVariant(
            id = child.calendarFormat.hashCode().toLong(),
            name = translations.get("calendar.size.${child.calendarFormat}"),
            priceCurrent = child.priceCurrent,
            priceOriginal = child.priceOriginal,
            description = child.description
        )
    }
    val selectedId = selectedVariantId ?: calendarTypeVariants.first().id
    val selectedVariantIndex = calendarTypeVariants.indexOfFirst { it.id == selectedId }
    // Indexes the raw children with the variant index, which works because the variants were
    // mapped one-to-one in the same order.
    val selectedProduct = product.children.orEmpty()[selectedVariantIndex]

    return ShopGroup(
        id = product.shopGroupId,
        name = translations.get(
            "material.type." + (
                product.calendarType
                    ?: throw IllegalArgumentException("Calendar shop product must have a calendar type.")
                )
        ),
        imageUrl = selectedProduct.imageUrl,
        options = emptyList(),
        variants = calendarTypeVariants,
        selectedOptionPosition = 0,
        selectedVariantPosition = selectedVariantIndex,
        isExpress = supportsExpress
    )
}

/**
 * Turns one shop product group into a ShopGroup according to its category. Frame, material and
 * photobox/photoprint products go through createShopGroup, photobooks are built here, calendars go
 * through createCalendarProductGroup, and any other category returns null. In the createShopGroup
 * branches, selected ids become positions, with a fallback to 0 when an id is null or unmatched.
 */
fun createProductGroup(
    product: ShopProduct,
    translations: Translations,
    photobookData: PhotobookData?,
    selectedOptionId: Long?,
    selectedVariantId: Long?,
    supportsExpress: Boolean
): ShopGroup? {
    return if (product.isFrameCategory) {
        val productGroups = product.children.orEmpty()
        // One representative child per frame type becomes an option; distinctBy keeps the first
        // child of each type.
        val groupsOfOneTypeOfFrame = productGroups.distinctBy { shopProduct -> shopProduct.frameType }
        // Example: children woodS, woodM and aluS give options woodS and aluS. An id equal to the
        // hash of the alu frameType gives index 1 and variants aluS only; a null id gives index 0
        // and variants woodS and woodM.
        val selectedOptionIndex = groupsOfOneTypeOfFrame.indexOfFirstOrElse(
            orElse = 0,
            predicate = { shopProduct -> shopProduct.frameType.hashCode().toLong() == selectedOptionId }
        )
        val selectedOption = groupsOfOneTypeOfFrame[selectedOptionIndex]
        val groupsOfOneTypeOfFrameWithSizeVariations = productGroups.filter { shopProduct ->
            shopProduct.frameType == selectedOption.frameType
        }
        // The matching variant position, not an id, is passed as selectedVariantId, and
        // createShopGroup indexes variants with it.
        createShopGroup(
            product = product,
            options = groupsOfOneTypeOfFrame,
            variants = groupsOfOneTypeOfFrameWithSizeVariations,
            optionIndex = selectedOptionIndex,
            selectedVariantId = groupsOfOneTypeOfFrameWithSizeVariations.indexOfFirstOrElse(
                orElse = 0,
                predicate = { shopProduct -> shopProduct.formatType.hashCode().toLong() == selectedVariantId }
            ),
            translations = translations,
            getOptionId = { shopProduct -> shopProduct.frameType.hashCode().toLong() },
            getVariantId = { shopProduct -> shopProduct.formatType.hashCode().toLong() },
            supportsExpress = supportsExpress
        )
    } else if (product.isMaterialCategory) {
        val productChildren = product.children.orEmpty()
        // Materials have only sizes: no options and optionIndex -1, which is never indexed because
        // the name lookup takes the options.size <= 1 path.
        createShopGroup(
            product = product,
            translations = translations,
            getOptionId = { -1 },
            getVariantId = { shopProduct -> shopProduct.formatType.hashCode().toLong() },
            options = emptyList(),
            variants = productChildren,
            optionIndex = -1,
            selectedVariantId = productChildren.indexOfFirstOrElse(
                orElse = 0,
                predicate = { shopProduct -> shopProduct.formatType.hashCode().toLong() == selectedVariantId }
            ),
            supportsExpress = supportsExpress
        )
    } else if (product.isPhotoboxCategory || product.isPhotoprintCategory) {
        // Same pattern as frames, with photoboxDesignType as the option and the hash of
        // photoboxFormatSets as the variant id.
        val productGroups = product.children.orEmpty()
        val groupsOfOneTypeOfDesign =
            productGroups.distinctBy { shopProduct -> shopProduct.photoboxDesignType }
        val selectedOptionIndex = groupsOfOneTypeOfDesign.indexOfFirstOrElse(
            orElse = 0,
            predicate = { shopProduct -> shopProduct.photoboxDesignType.hashCode().toLong() == selectedOptionId }
        )
        val selectedOption = groupsOfOneTypeOfDesign[selectedOptionIndex]
        val groupsOfOneTypeOfDesignWithSizeVariations = productGroups.filter { shopProduct ->
            shopProduct.photoboxDesignType == selectedOption.photoboxDesignType
        }
        createShopGroup(
            product = product,
            options = groupsOfOneTypeOfDesign, // photoboxDesigns
            variants = groupsOfOneTypeOfDesignWithSizeVariations, // photoboxSizes
            optionIndex = selectedOptionIndex,
            selectedVariantId = groupsOfOneTypeOfDesignWithSizeVariations.indexOfFirstOrElse(
                orElse = 0,
                predicate = { shopProduct -> shopProduct.photoboxFormatSets.hashCode().toLong() == selectedVariantId }
            ),
            translations = translations,
            getOptionId = { shopProduct -> shopProduct.photoboxDesignType.hashCode().toLong() },
            getVariantId = { shopProduct -> shopProduct.photoboxFormatSets.hashCode().toLong() },
            supportsExpress = supportsExpress
        )
    } else if (product.isPhotobookCategory) {
        // Without photobookData no group is built, so photobook groups appear only after
        // PhotobookDataLoaded.
        if (photobookData == null) return null
        // Here the option id is a raw template id, not a hash. With none given, the first child's
        // template is used, and empty children make first() throw.
        val currentPhotobookTemplateId = selectedOptionId ?: product.children.orEmpty().first().photobookTemplateId
        val groupsOfOneTypeOfTemplate =
            product.children.orEmpty().filter { shopProduct -> shopProduct.photobookTemplateId == currentPhotobookTemplateId }
        // Position, within the current template's children, of the format whose hash equals
        // selectedVariantId, or 0; it becomes selectedVariantPosition below.
        val selectedOptionIndex = groupsOfOneTypeOfTemplate.indexOfFirstOrElse(
            orElse = 0,
            predicate = { shopProduct ->
                shopProduct.photobookFormat.hashCode().toLong() == selectedVariantId
            }
        )
        val selectedOption = groupsOfOneTypeOfTemplate[selectedOptionIndex]
        // Collects children that share the selected child's orientation and format and whose
        // template id appears in photobookData.templateInfos with the same orientation; these
        // templates are offered as options for that size.
        val groupsWithMatchingSizeType = product.children.orEmpty().filter { shopProduct ->
            shopProduct.photobookOrientation == selectedOption.photobookOrientation &&
                shopProduct.photobookFormat == selectedOption.photobookFormat &&
                photobookData.templateInfos.any { templateInfo ->
                    shopProduct.photobookTemplateId != null &&
                        templateInfo.id == shopProduct.photobookTemplateId &&
                        templateInfo.orientation == shopProduct.photobookOrientation
                }
        }
        // One option per distinct template id; an empty result returns null, so the group is
        // dropped.
        val options = groupsWithMatchingSizeType
            .distinctBy { shopProduct -> shopProduct.photobookTemplateId }
            .mapNotNull { shopProduct ->
                shopProduct.photobookTemplateId?.let { templateId ->
                    ShopProductOption(
                        id = templateId,
                        imageName = "photobook-design-$templateId"
                    )
                }
            }
            .takeIf(List<ShopProductOption>::isNotEmpty) ?: return null
        // Points at the current template among the options, or at the first option when the
        // current template is not offered in this size.
        val selectedTemplateOptionIndex = options.indexOfFirstOrElse(
            orElse = 0,
            predicate = { option -> option.id == currentPhotobookTemplateId }
        )
        val photobookTemplate = options[selectedTemplateOptionIndex]
        // This lookup always finds a match, because every option id came from a child already
        // matched against templateInfos.
        val templateInfo = photobookData.templateInfos
            .first { templateInfo -> templateInfo.id == photobookTemplate.id }

        // Variants and their selected position come from the current template's children, while
        // the options span all templates available in the selected size.
        ShopGroup(
            id = product.shopGroupId,
            name = translations.get("shop.product.photobook")
                .replace("[NAME]", templateInfo.name.toString()),
            imageUrl = selectedOption.imageUrl,
            options = options,
            variants = groupsOfOneTypeOfTemplate
                .map { shopProduct ->
                    ShopProductVariant(
                        id = shopProduct.photobookFormat.hashCode().toLong(),
                        name = translations.shopProductVariant(shopProduct),
                        priceCurrent = shopProduct.priceCurrent,
                        priceOriginal = shopProduct.priceOriginal,
                        description = shopProduct.description
                    )
                },
            selectedOptionPosition = selectedTemplateOptionIndex,
            selectedVariantPosition = selectedOptionIndex,
            isExpress = supportsExpress
        )
    } else if (product.isCalendarCategory) {
        createCalendarProductGroup(
            product = product,
            selectedVariantId = selectedVariantId,
            translations = translations,
            supportsExpress = supportsExpress
        )
    } else {
        null
    }
}

/**
 * Converts pre-grouped ShopProducts into a ShopGroup: options and variants are mapped with the
 * supplied id functions, and selectedVariantId is used as a position into variants whose imageUrl
 * becomes the group image. An empty variants list throws IndexOutOfBoundsException.
 */
fun createShopGroup(
    product: ShopProduct,
    options: List<ShopProduct>,
    variants: List<ShopProduct>,
    optionIndex: Int,
    selectedVariantId: Int,
    translations: Translations,
    getOptionId: (ShopProduct) -> Long,
    getVariantId: (ShopProduct) -> Long,
    supportsExpress: Boolean
): ShopGroup {
    val selectedVariant = variants[selectedVariantId]
    // Groups with at most one option use the plain group translation. Only multi-option frame and
    // photobox groups get composed names, and anything else gets the literal fallback.
    val name = when {
        options.size <= 1 -> translations.shopProductGroup(product)

        product.isFrameCategory -> {
            // Frame names join four translated parts: the category, the chosen option's frame
            // type, the common.with text and the material type.
            val frameType = product.frameType
                ?: error("ShopProduct.frameType logically cannot be null here.")
            val optionFrameType = options[optionIndex].frameType
                ?: error("ShopProduct.frameType logically cannot be null here.")

            "${translations.frameCategoryName(frameType)} " +
                "${translations.frameTypeName(optionFrameType)} " +
                "${translations.get("common.with")} " +
                translations.get("material.type.${product.materialType}")
        }
        product.isPhotoboxCategory -> {
            val option = options[optionIndex]

            // checkNotNull throws IllegalStateException if the chosen option has no photoboxType.
            translations.photobox(
                checkNotNull(option.photoboxType),
                option.photoboxDesignType,
                null,
                true
            )
        }
        else -> "invalid product"
    }

    return ShopGroup(
        id = product.shopGroupId,
        name = name,
        imageUrl = selectedVariant.imageUrl,
        options = options.map { option ->
            ShopProductOption(
                id = getOptionId(option),
                imageName = option.imageName
            )
        },
        variants = variants.map { variant ->
            ShopProductVariant(
                id = getVariantId(variant),
                name = translations.shopProductVariant(variant),
                priceCurrent = variant.priceCurrent,
                priceOriginal = variant.priceOriginal,
                description = variant.description
            )
        },
        selectedOptionPosition = optionIndex,
        selectedVariantPosition = selectedVariantId,
        isExpress = supportsExpress
    )
}

/**
 * Rebuilds a tab's groups from scratch with no option or variant selected. Tab 0 gives every group
 * the shop can build, a calendar filter gives all of the shop's calendar groups, and any other
 * filter gives only that product's group, or none if it cannot be built. It also clears the
 * loading flag and records the position; a position above filters.size throws
 * IndexOutOfBoundsException.
 */
fun filterSelectedReducer(
    state: ShopState,
    action: ShopStore.Action.FilterSelected,
    translations: Translations
): ShopState {
    val shop = state.shop
    val selectedFilterCategory = if (action.position == 0) null else state.filters[action.position - 1]
    val newGroups = when {
        selectedFilterCategory == null ->
            shop.productGroups.mapNotNull { product ->
                createProductGroup(
                    product = product,
                    translations = translations,
                    photobookData = state.photobookData,
                    selectedOptionId = null,
                    selectedVariantId = null,
                    supportsExpress = shop.type == ShopType.EXPRESS
                )
            }
        // The calendar filter expands to every calendar group of the shop, not to the children
        // carried by the filter entry.
        selectedFilterCategory.isCalendarCategory ->
            shop.productGroups.filter { group -> group.isCalendarCategory }.map { group ->
                createCalendarProductGroup(
                    product = group,
                    selectedVariantId = null,
                    translations = translations,
                    supportsExpress = shop.type == ShopType.EXPRESS
                )
            }
        else ->
            listOfNotNull(
                createProductGroup(
                    product = selectedFilterCategory,
                    translations = translations,
                    photobookData = state.photobookData,
                    selectedOptionId = null,
                    selectedVariantId = null,
                    supportsExpress = shop.type == ShopType.EXPRESS
                )
            )
    }

    return state.copy(
        groups = newGroups,
        isLoadingPhotobookData = false,
        selectedFilterPosition = action.position
    )
}

/**
 * Builds the list behind tabs 1..n in order: qualifying non-calendar groups first, then at most
 * one calendar entry at the end. Photobook groups qualify only once photobookData is non-null, so
 * the list can grow after loading.
 */
fun getFilters(shop: Shop, photobookData: PhotobookData?): List<ShopProduct> {
    val productGroups = shop.productGroups.filterNot { group ->
        group.isCalendarCategory
    }

    return buildList {
        addAll(
            productGroups.filter { group ->
                !group.isValid && (!group.isPhotobookCategory || photobookData != null)
            }
        )

        // All calendar categories are combined into a single filter entry
        if (shop.productGroups.any { group -> group.isCalendarCategory }) {
            // The entry borrows the first calendar group's children; filterSelectedReducer's
            // calendar branch reads the shop's calendar groups instead.
            add(
                ShopProduct(
                    null,
                    "",
                    children = shop.productGroups.first { group -> group.isCalendarCategory }.children
                )
            )
        }
    }
}
