/*
 * Fetches one price per accessory article concurrently from the app API and returns the prices
 * only if every request succeeded. createRequests starts one async getPrice call per article,
 * using a derived format for the alu-galerie hanging. run then collects the results, keeping each
 * response's first price or failing with the first error's throwable.
 */
package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.order.model.AccessoryArticle
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class AccessoriesPricesMiddleware(private val appApiClient: AppApiClient) {
  suspend fun run(
    accessoryArticles: List<AccessoryArticle>,
    productFormat: Format?,
  ): Result<List<WallPicturePrice>> {
    // coroutineScope returns only once every async child has finished, so these Deferreds are
    // already complete here.
    val priceDefferds = createRequests(accessoryArticles, productFormat)

    val priceResults = priceDefferds.awaitAll()

    val priceSuccessResults = priceResults.filterIsInstance<AppApiResult.Success<*>>()

    // An empty article list gives 0 == 0 and so succeeds with an empty list.
    return if (priceSuccessResults.size == priceResults.size) {
      // Results keep input order, so the i-th price belongs to the i-th article; only prices[0][0]
      // of each response is used.
      Result.success(
        priceSuccessResults
          .map { it.response.requirePayload() as PriceResponse }
          .map { it.prices[0][0] }
      )
    } else {
      // The first failure in article order decides the returned exception; later errors are
      // dropped.
      val priceErrorResult = priceResults.first { it is AppApiResult.Error } as AppApiResult.Error

      Result.failure(priceErrorResult.throwable)
    }
  }

  private suspend fun createRequests(
    accessoryArticles: List<AccessoryArticle>,
    productFormat: Format?,
  ) = coroutineScope {
    accessoryArticles.map { accessoryArticle ->
      // the Alu-Galerie hanging is priced for a format derived from the product's edge lengths
      val maybeGaleryEdgeLengthFactorFormat =
        productFormat
          ?.takeIf { accessoryArticle.accessory.type == "alu-galerie-aufhaengung" }
          ?.let { format ->
            val widthEdgeLength = calculateAluGalerieAufhaengungEdgeLength(format.width)
            val heightEdgeLength = calculateAluGalerieAufhaengungEdgeLength(format.height)
            // The longer edge always becomes the width, so 600x400 and 400x600 both map to edges
            // 400 and 300 and give Format(400, 300).
            Format(max(widthEdgeLength, heightEdgeLength), min(widthEdgeLength, heightEdgeLength))
          }

      async {
        appApiClient.getPrice(
          PriceRequest(
            accessory = accessoryArticle.accessory,
            format = maybeGaleryEdgeLengthFactorFormat
            )
          )
      }
    }
  }
}

// Rounds down to whole hundreds, then subtracts 100 for lengths up to 400 and 200 above.
private fun calculateAluGalerieAufhaengungEdgeLength(length: Int) = (floor(length / 100f) * 100f - (if (length <= 400) 50 else 100) * 2)
  .roundToInt()
  .coerceIn(100, 2200)
