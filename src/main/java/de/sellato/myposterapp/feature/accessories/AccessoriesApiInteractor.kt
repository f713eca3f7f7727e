/*
 * Requests one price per accessory and gathers the results into a single list in the same order as
 * the input.
 */
package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.price.Price
import de.sellato.myposterapp.core.type.api.price.PriceRequest
import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.util.function.domain.calculateAluGalerieAufhaengungFormat
import io.reactivex.Observable
import io.reactivex.Single

class AccessoriesApiInteractor(private val appApiClient: AppApiClient) {

  fun requestPrices(
      accessories: List<Accessory>,
      format: Format?
  ): Single<List<Price>> {
    val priceObservables = accessories.map { accessory ->
      val formatOverride = if (format != null && accessory.type == "alu-galerie-aufhaengung")
        calculateAluGalerieAufhaengungFormat(format) else null

      appApiClient.getPrice(
          PriceRequest(
              format = formatOverride,
              accessory = accessory
          )
      )
          .map { it.requirePayload().prices[0][0] }
          .toObservable()
    }

    // concatEager subscribes to all requests at once but emits their results in source order. Any
    // single failure fails the whole Single, and an empty accessory list yields an empty list.
    return Observable.concatEager(priceObservables).toList()
  }
}
