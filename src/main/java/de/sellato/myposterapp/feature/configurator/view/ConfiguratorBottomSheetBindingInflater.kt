/*
 * Turns the inflated configurator bottom sheet layout into a typed binding for the configurator
 * fragment. Besides the inflater, the only input is the setup's fragment, whose binding supplies
 * the parent container. The only state is the local viewId, which travels down the nested lookups
 * so the single error at the end can name the absent view. Lookups run strictly in the order
 * written, each inside the let of the one before. Once a view is missing, no later view is
 * searched for, and the call ends either with a complete binding or with an exception, never a
 * partly filled binding.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.google.android.material.progressindicator.CircularProgressIndicator

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.StrikeTextView
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorBottomSheetBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFragmentBinding

import kotlinx.coroutines.CoroutineScope

/**
 * Inflates the configurator bottom sheet and resolves each required child by id into a
 * ConfiguratorBottomSheetBinding. If any child is missing, it throws a NullPointerException naming
 * that id.
 */
internal class ConfiguratorBottomSheetBindingInflater(
    private val inflater: LayoutInflater,
    private val setup: ConfiguratorFragmentSetup
) {
    /**
     * The binding is returned through a non-local return from the innermost block. A null from any
     * lookup falls through every outer let to the elvis throw.
     */
    suspend operator fun invoke(scope: CoroutineScope): ConfiguratorBottomSheetBinding {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // added to it here. The cast throws ClassCastException if the fragment binding is another
        // type.
        val inflaterRoot = inflater.inflate(R.layout.configurator_bottom_sheet, (setup.fragment.binding as ConfiguratorFragmentBinding).container, false)
        // Id of the view currently looked up, reported if it is missing
        var viewId = R.id.addToCartButton
        // viewId is reassigned before each lookup, so the final error names the first id that
        // failed, not the last one tried.
        return ViewBindings.findChildViewById<FrameLayout>(inflaterRoot, viewId)?.let { addToCartButton ->
            viewId = R.id.addToCartButtonIcon
            // Like every nested step, this block runs only if the lookup above returned non-null.
            // Its own null result becomes the result of the enclosing let and so travels outward.
            ViewBindings.findChildViewById<ImageView>(inflaterRoot, viewId)?.let { addToCartButtonIcon ->
                viewId = R.id.addToCartButtonProgressBar
                // The view is matched by id alone; the type argument only sets the static type the
                // following blocks see.
                ViewBindings.findChildViewById<CircularProgressIndicator>(inflaterRoot, viewId)?.let { addToCartButtonProgressBar ->
                    viewId = R.id.addToCartButtonText
                    // This closes the button lookups; the next step treats the same inflated root
                    // as a ConstraintLayout.
                    ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { addToCartButtonText ->
                        (inflaterRoot as ConstraintLayout).let { rootLayout ->
                            viewId = R.id.bottomSheetHandle
                            // The cast above throws ClassCastException, not the
                            // NullPointerException below, if the layout root is not a
                            // ConstraintLayout. return@let makes this lookup chain the value of
                            // that let, so a null here still reaches the elvis throw.
                            return@let ViewBindings.findChildViewById<ImageView>(rootLayout, viewId)?.let { bottomSheetHandle ->
                                viewId = R.id.bottomSheetSpacer
                                // rootLayout and inflaterRoot are the same object, so searching
                                // either one gives the same view; rootLayout is what the binding
                                // receives as its root.
                                ViewBindings.findChildViewById<Space>(rootLayout, viewId)?.let { bottomSheetSpacer ->
                                    viewId = R.id.currentProductPrice
                                    // Worked case: if currentProductPrice is absent, viewId
                                    // already holds R.id.currentProductPrice when this returns
                                    // null, and nothing below runs. The message then reads Missing
                                    // required view with ID: followed by the resource name in
                                    // package:type/entry form.
                                    ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { currentProductPrice ->
                                        viewId = R.id.originalProductPrice
                                        ViewBindings.findChildViewById<StrikeTextView>(inflaterRoot, viewId)?.let { originalProductPrice ->
                                            viewId = R.id.peekAreaBackground
                                            ViewBindings.findChildViewById<View>(inflaterRoot, viewId)?.let { peekAreaBackground ->
                                                viewId = R.id.peekGuideline
                                                // A Guideline is a view inside the ConstraintLayout,
                                                // so it is found by id like any other child.
                                                ViewBindings.findChildViewById<Guideline>(inflaterRoot, viewId)?.let { peekGuideline ->
                                                    viewId = R.id.priceOverviewList
                                                    ViewBindings.findChildViewById<LinearLayout>(inflaterRoot, viewId)?.let { priceOverviewList ->
                                                        viewId = R.id.priceOverviewTitle
                                                        ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { priceOverviewTitle ->
                                                            viewId = R.id.productPriceLabel
                                                            ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { productPriceLabel ->
                                                                viewId = R.id.productPriceProgressBar
                                                                // This is a second CircularProgressIndicator,
                                                                // distinct from the one in the add-to-cart button,
                                                                // so each needs its own id in the layout.
                                                                ViewBindings.findChildViewById<CircularProgressIndicator>(inflaterRoot, viewId)?.let { productPriceProgressBar ->
                                                                    viewId = R.id.shippingPriceLabel
                                                                    ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { shippingPriceLabel ->
                                                                        viewId = R.id.vatLabel
                                                                        // The arguments are positional, so their order must
                                                                        // follow ConfiguratorBottomSheetBinding's
                                                                        // constructor. Swapping two arguments of the same
                                                                        // type, such as the TextView labels, would still
                                                                        // compile but would put each text in the wrong
                                                                        // place.
                                                                        ViewBindings.findChildViewById<TextView>(inflaterRoot, viewId)?.let { vatLabel ->
                                                                            return ConfiguratorBottomSheetBinding(
                                                                                    rootLayout,
                                                                                    addToCartButton,
                                                                                    addToCartButtonIcon,
                                                                                    addToCartButtonProgressBar,
                                                                                    addToCartButtonText,
                                                                                    bottomSheetSpacer,
                                                                                    currentProductPrice,
                                                                                    originalProductPrice,
                                                                                    peekAreaBackground,
                                                                                    priceOverviewList,
                                                                                    priceOverviewTitle,
                                                                                    productPriceLabel,
                                                                                    productPriceProgressBar,
                                                                                    shippingPriceLabel,
                                                                                    vatLabel
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${inflaterRoot.resources.getResourceName(viewId)}")
    }
}
