/*
 * Inflates the configurator's selector bottom sheet and builds its view binding by hand, looking
 * up each required child view by id. The sheet holds three sub-containers: format, mat and option.
 * Each one is found under the inflated root. Its children are then found inside it, and a nested
 * binding is built before the next container is searched. The lookups chain through nullable lets,
 * so the first missing view ends the chain with null. The shared viewId variable still holds that
 * view's id at that point, and the final NullPointerException reports it by resource name.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.LabeledSeekBar
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFormatSelectorBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFragmentBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorMatSelectorBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorOptionSelectorBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorSelectorBottomSheetBinding

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the inflater and fragment setup. Every call to the instance inflates a new sheet, so no
 * binding is reused between calls.
 */
internal class ConfiguratorSelectorBottomSheetBindingInflater(
    private val inflater: LayoutInflater,
    private val setup: ConfiguratorFragmentSetup
) {
    /**
     * Returns only a fully populated binding: the innermost lambda returns from invoke directly,
     * and every other exit reaches the throw. A missing id gives a NullPointerException. A
     * container that is not a ConstraintLayout, or a root that is not a LinearLayout, gives a
     * ClassCastException.
     */
    suspend operator fun invoke(scope: CoroutineScope): ConfiguratorSelectorBottomSheetBinding {
        // Inflated against the fragment binding's container so layout params come from that
        // parent, but not attached to it (false). The fragment binding must be a
        // ConfiguratorFragmentBinding or the cast throws.
        val inflaterRoot = inflater.inflate(R.layout.configurator_selector_bottom_sheet, (setup.fragment.binding as ConfiguratorFragmentBinding).container, false)
        // Id of the view currently looked up, reported if it is missing
        var viewId = R.id.formatSelectorContainer
        // Each step stores the id in viewId first and only then looks it up, and this order must
        // be kept. For example, if matWeiss is absent, viewId is matWeiss when the chain yields
        // null, so the exception names it. Swapping the two steps would report the previous id
        // instead.
        return ViewBindings.findChildViewById<View>(inflaterRoot, viewId)?.let { formatSelectorContainer ->
            viewId = R.id.formatDoneButton
            // Children are searched inside their own container, not the whole root, so matching
            // ids in other containers are not picked up here.
            ViewBindings.findChildViewById<ImageButton>(formatSelectorContainer, viewId)?.let { formatDoneButton ->
                viewId = R.id.formatRecyclerView
                ViewBindings.findChildViewById<SellatoRecyclerView>(formatSelectorContainer, viewId)?.let { formatRecyclerView ->
                    (formatSelectorContainer as ConstraintLayout).let { formatLayout ->
                        viewId = R.id.formatTitle
                        // return@let leaves only this let, passing the title lookup's result or
                        // null outward to the enclosing chain.
                        return@let ViewBindings.findChildViewById<TextView>(formatSelectorContainer, viewId)?.let { formatTitle ->
                            val formatBinding = ConfiguratorFormatSelectorBinding(formatDoneButton, formatTitle, formatLayout, formatLayout, formatRecyclerView)
                            viewId = R.id.matSelectorContainer
                            // The mat container is searched from inflaterRoot again. This runs
                            // only after the format binding succeeded; if any format view was
                            // missing, it is never reached.
                            ViewBindings.findChildViewById<View>(inflaterRoot, viewId)?.let { matSelectorContainer ->
                                viewId = R.id.matCreme
                                ViewBindings.findChildViewById<View>(matSelectorContainer, viewId)?.let { matCreme ->
                                    viewId = R.id.matDoneButton
                                    ViewBindings.findChildViewById<ImageButton>(matSelectorContainer, viewId)?.let { matDoneButton ->
                                        viewId = R.id.matSchwarz
                                        ViewBindings.findChildViewById<View>(matSelectorContainer, viewId)?.let { matSchwarz ->
                                            (matSelectorContainer as ConstraintLayout).let { matLayout ->
                                                viewId = R.id.matSizeSeekBar
                                                return@let ViewBindings.findChildViewById<LabeledSeekBar>(matSelectorContainer, viewId)?.let { matSizeSeekBar ->
                                                    viewId = R.id.matTitle
                                                    ViewBindings.findChildViewById<TextView>(matSelectorContainer, viewId)?.let { matTitle ->
                                                        viewId = R.id.matWeiss
                                                        ViewBindings.findChildViewById<View>(matSelectorContainer, viewId)?.let { matWeiss ->
                                                            viewId = R.id.removeMatButton
                                                            ViewBindings.findChildViewById<ImageButton>(matSelectorContainer, viewId)?.let { removeMatButton ->
                                                                val matBinding = ConfiguratorMatSelectorBinding(
                                                                        matLayout,
                                                                        matCreme,
                                                                        matDoneButton,
                                                                        matSchwarz,
                                                                        matLayout,
                                                                        matSizeSeekBar,
                                                                        matTitle,
                                                                        matWeiss,
                                                                        removeMatButton
                                                                )
                                                                viewId = R.id.optionSelectorContainer
                                                                // The option container is the last of the three and
                                                                // follows the same pattern as the format one, with
                                                                // its own recycler view, done button and title.
                                                                ViewBindings.findChildViewById<View>(inflaterRoot, viewId)?.let { optionSelectorContainer ->
                                                                    viewId = R.id.optionBottomSheetRecyclerView
                                                                    ViewBindings.findChildViewById<SellatoRecyclerView>(optionSelectorContainer, viewId)?.let { optionBottomSheetRecyclerView ->
                                                                        viewId = R.id.optionDoneButton
                                                                        ViewBindings.findChildViewById<ImageButton>(optionSelectorContainer, viewId)?.let { optionDoneButton ->
                                                                            (optionSelectorContainer as ConstraintLayout).let { optionLayout ->
                                                                                viewId = R.id.optionTitle
                                                                                return@let ViewBindings.findChildViewById<TextView>(optionSelectorContainer, viewId)?.let { optionTitle ->
                                                                                    val optionBinding = ConfiguratorOptionSelectorBinding(optionDoneButton, optionTitle, optionLayout, optionLayout, optionBottomSheetRecyclerView)
                                                                                    // This plain return exits invoke with the finished
                                                                                    // binding. The inflated root must be a LinearLayout
                                                                                    // for this cast.
                                                                                    return ConfiguratorSelectorBottomSheetBinding(
                                                                                            inflaterRoot as LinearLayout,
                                                                                            formatBinding,
                                                                                            matBinding,
                                                                                            optionBinding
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
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${inflaterRoot.resources.getResourceName(viewId)}")
    }
}
