/*
 * Hosts the price summary: it inflates the layout, builds a PriceTotalController on each new view
 * and forwards update calls from the host screen to it. The controller exists only between
 * onViewCreated and onDestroyView, so updates outside that window are dropped.
 */
package de.sellato.myposterapp.core.pricetotal

import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.databinding.PriceTotalBinding
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.order.model.api.OrderResponse
import javax.inject.Inject

@AndroidEntryPoint
class PriceTotalFragment : Hilt_PriceTotalFragment<PriceTotalBinding>() {
    @Inject
    lateinit var priceFormatter: PriceFormatter

    companion object {
        fun newInstance() = PriceTotalFragment()
    }

    /**
     * Null whenever no view exists; keeping it past onDestroyView would hold on to the destroyed
     * view's binding.
     */
    private var controller: PriceTotalController? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): PriceTotalBinding =
        PriceTotalBinding.bind(inflater.inflate(R.layout.price_total, container, false))

    override fun onDestroyView() {
        controller = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // translations is inherited from the base fragment; setup runs once per view to write the
        // static labels.
        controller = PriceTotalController(binding, translations, priceFormatter).apply { setup() }
    }

    fun update(response: OrderResponse, shouldDisplayDeliveryDate: Boolean) {
        controller?.update(response, shouldDisplayDeliveryDate)
    }
}
