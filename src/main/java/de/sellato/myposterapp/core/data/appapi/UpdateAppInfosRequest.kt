/*
 * Sends the image permission info and accessible image count as one request body to one of two
 * app-infos endpoints, chosen by a flag.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.appinfos.AppInfosRequestBody
import de.sellato.myposterapp.core.model.domain.appinfos.ImagePermissionInfo

internal suspend fun AppApiClientImpl.updateAppInfosRequest(
    imagePermissionInfo: ImagePermissionInfo,
    imagesAccessible: Int,
    withPurchaseEventMarker: Boolean
): PayloadAppApiResponse<Unit> {
    val body = AppInfosRequestBody(imagePermissionInfo, imagesAccessible)
    // The same body goes to both endpoints; true selects the purchase-event-marker variant.
    return if (withPurchaseEventMarker) {
        api.putAppInfosWithPurchaseEventMarker(body)
    } else {
        api.putAppInfos(body)
    }
}
