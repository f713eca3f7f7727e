/*
 * Hosts the product adviser screen, hiding bottom navigation and tiling a background drawable.
 * Back and home presses step back one question while the view model is past the first question,
 * has no result and no transition is running. Screen setup comes from a module built by an
 * injected factory and runs once the view exists.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.productinfo.databinding.ProductAdviserFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class ProductAdviserFragment : Hilt_ProductAdviserFragment<ProductAdviserFragmentBinding>() {
    lateinit var backPressedCallback: OnBackPressedCallback
        private set
    var isTransitioning: Boolean = false

    @Inject
    lateinit var moduleFactory: ProductAdviserModuleFactory
    /**
     * Lazy, so the factory runs only after injection, with the view model available.
     */
    private val module by lazy { moduleFactory.create(this, viewModel) }
    private val setup get() = module.setup

    val viewModel: ProductAdviserViewModel by viewModels()

    /**
     * Example: at position 2 with no result and no transition, a back press calls viewModel.back()
     * rather than leaving.
     */
    private val shouldReturnToPreviousQuestion get() = viewModel.position > 0 && viewModel.result.value == null && !isTransitioning

    val backgroundImageDrawable: TileDrawable by lazy {
        TileDrawable(
            checkNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.product_adviser_background)),
            Shader.TileMode.REPEAT
        )
    }

    override val showBottomNavigation: Boolean
        get() = false

    override fun onHomePressed(): Boolean = when {
        shouldReturnToPreviousQuestion -> {
            viewModel.back()
            true
        }
        // During a transition, home is consumed and nothing else happens.
        !isTransitioning -> super.onHomePressed()
        else -> true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle; while enabled it takes every back press but acts only when
        // a previous question can be reached.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (shouldReturnToPreviousQuestion) {
                viewModel.back()
            }
        }

        setup.run()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProductAdviserFragmentBinding.inflate(inflater, container, false)
}
