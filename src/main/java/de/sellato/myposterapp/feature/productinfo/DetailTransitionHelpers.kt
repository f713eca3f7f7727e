/*
 * Builds the shared-element transition data for opening a product detail from a list item. The
 * item's views with ids backgroundView and image are paired with the transition names they already
 * carry, so those names must be set before createTransitionData is called. Two helpers derive
 * those names from a product id. A flag tag on the image decides whether the transition runs at
 * all.
 */
package de.sellato.myposterapp.feature.productinfo

import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.type.domain.ProductContext

object DetailTransitionHelpers {

    fun createTransitionData(viewHolder: RecyclerView.ViewHolder): FragmentNavigator.Extras {
        val background = viewHolder.itemView.findViewById<View>(R.id.backgroundView)
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.image)

        val backgroundTransitionPair =
            Pair(background as View, background.transitionName)
        val imageTransitionPair =
            Pair(image as View, image.transitionName)

        return FragmentNavigatorExtras(backgroundTransitionPair, imageTransitionPair)
    }

    /**
     * The suffix is literal text inside the template, so an id of 42 gives
     * "42TRANSITION_IMAGE_POSTFIX".
     */
    fun createImageTransitionName(productContext: ProductContext) =
        "${productContext.id}TRANSITION_IMAGE_POSTFIX"

    fun createBackgroundTransitionName(productContext: ProductContext) =
        "${productContext.id}TRANSITION_BACKGROUND_POSTFIX"

    fun shouldRunTransition(viewHolder: RecyclerView.ViewHolder): Boolean {
        val imageView = viewHolder.itemView.findViewById<ImageView>(R.id.image)
        // A missing tag or a non-Boolean tag gives false, so the transition is skipped until the
        // tag has been set to true.
        return imageView.getTag(R.id.tag_is_image_loaded) as? Boolean ?: false
    }
}
