/*
 * Builds the navigation directions that lead away from the products start screen. Each companion
 * factory returns a NavDirections that pairs a navigation action id with an arguments Bundle.
 * Actions that take no input use ActionOnlyNavDirections. The three actions that take input use
 * private data classes that put each value under a fixed string key. Those keys must match the
 * argument names the destination screens read.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.util.Size
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * factories.
 */
class StartFragmentDirections private constructor() {
  companion object {
    fun actionProductsFragmentToShopFragment(
      shopId: String
    ): NavDirections = ActionProductsFragmentToShopFragment(shopId)

    fun actionProductsFragmentToMaterialCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_materialCategoryFragment)

    fun actionProductsFragmentToFrameCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_frameCategoryFragment)

    fun actionProductsFragmentToPhotoboxCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_photoboxCategoryFragment)

    fun actionProductsFragmentToPhotoprintCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_photoprintCategoryFragment)

    fun actionProductsFragmentToPhotobookGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_photobookGraph)

    fun actionProductsFragmentToPhotowallCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_photowallCategoryFragment)

    /**
     * startImageSize defaults to null and transition to false, so a caller passing only
     * productContext gets a bundle with a null size and transition false.
     */
    fun actionProductsFragmentToProductDetailFragment(
      productContext: ProductContext,
      startImageSize: Size? = null,
      transition: Boolean = false
    ): NavDirections = ActionProductsFragmentToProductDetailFragment(productContext, startImageSize,
        transition)

    fun actionProductsFragmentToAccessoriesDetailFragment(productContext: ProductContext):
        NavDirections = ActionProductsFragmentToAccessoriesDetailFragment(productContext)

    fun actionProductsFragmentToSharedAlbumsGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragment_to_sharedAlbumsGraph)
  }

  /**
   * Being a data class, two instances with the same shopId compare equal.
   */
  private data class ActionProductsFragmentToShopFragment(
    val shopId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsFragment_to_shopFragment

    /**
     * The custom getter builds a new Bundle on every read, so later reads never share or mutate an
     * earlier bundle.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("shopId", this.shopId)
      return result
    }
  }

  private data class ActionProductsFragmentToProductDetailFragment(
    val productContext: ProductContext,
    val startImageSize: Size? = null,
    val transition: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsFragment_to_productDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The bundle writer is chosen at runtime by checking which interface ProductContext
      // implements, trying Parcelable first and then Serializable. If it implements neither, the
      // UnsupportedOperationException is thrown when arguments is read, not when the directions
      // object is created.
      if (Parcelable::class.java.isAssignableFrom(ProductContext::class.java)) {
        result.putParcelable("productContext", this.productContext as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProductContext::class.java)) {
        result.putSerializable("productContext", this.productContext as Serializable)
      } else {
        throw UnsupportedOperationException(ProductContext::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // This check has no else branch, so if Size implements neither interface, startImageSize is
      // left out of the bundle without an error. The nullable casts let a null size be stored as a
      // null value under its key.
      if (Parcelable::class.java.isAssignableFrom(Size::class.java)) {
        result.putParcelable("startImageSize", this.startImageSize as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Size::class.java)) {
        result.putSerializable("startImageSize", this.startImageSize as Serializable?)
      }
      // transition is always written, so the bundle holds false when the caller did not ask for a
      // transition.
      result.putBoolean("transition", this.transition)
      return result
    }
  }

  private data class ActionProductsFragmentToAccessoriesDetailFragment(
    val productContext: ProductContext
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsFragment_to_accessoriesDetailFragment

    /**
     * Uses the same Parcelable-then-Serializable choice for productContext as the product detail
     * action, but carries no size or transition.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ProductContext::class.java)) {
        result.putParcelable("productContext", this.productContext as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProductContext::class.java)) {
        result.putSerializable("productContext", this.productContext as Serializable)
      } else {
        throw UnsupportedOperationException(ProductContext::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
