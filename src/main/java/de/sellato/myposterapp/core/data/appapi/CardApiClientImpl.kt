/*
 * Exposes the card endpoints of CardApi as suspend methods that each return an AppApiResult. Every
 * method wraps a single CardApi request in a lambda and hands it to the package-level appApiCall
 * together with the onApiResponse callback given to the constructor. Methods keep no state between
 * calls, so they can be used in any order.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.card.model.CardComposition
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardDesign
import de.sellato.myposterapp.card.model.CardDetails
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.card.model.api.CardOrderResponsePayload
import de.sellato.myposterapp.card.model.api.CardThemesDetailResponsePayload
import de.sellato.myposterapp.card.model.api.CardThemesResponsePayload
import de.sellato.myposterapp.core.model.api.AppApiError
import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.core.model.api.AppApiResult

/**
 * The callback takes a payload, a Throwable and an AppApiError, and is passed unchanged to every
 * request made through this client.
 */
class CardApiClientImpl(
    private val api: CardApi,
    private val onApiResponse: (Any?, Throwable?, AppApiError?) -> Unit
) {

    /**
     * The fully qualified name selects the package-level appApiCall rather than this member of the
     * same name, so the call is not resolved back to itself.
     */
    suspend fun <T> appApiCall(call: suspend () -> AppApiResponse<T>) =
        de.sellato.myposterapp.core.data.appapi.appApiCall(call, onApiResponse)

    /**
     * All four filters are nullable and are forwarded to getCardData unchanged.
     */
    suspend fun getData(themeId: Long?, occasion: String?, category: String?, cardType: String?): AppApiResult<CardData> = appApiCall {  api.getCardData(themeId, occasion, category, cardType) }

    suspend fun getDesign(id: Long):AppApiResult<CardDesign> = appApiCall { api.getCardDesign(id) }

    /**
     * The article methods map to the card-order endpoints: getCardOrder, postCardOrder and
     * putCardOrder.
     */
    suspend fun getCardArticle(id: String): AppApiResult<CardComposition> = appApiCall { api.getCardOrder(id) }

    suspend fun createCardArticle(composition: CardComposition): AppApiResult<CardOrderResponsePayload> = appApiCall { api.postCardOrder(composition) }

    suspend fun updateCardArticle(id: String, composition: CardComposition): AppApiResult<Unit> =
        appApiCall { api.putCardOrder(id, composition) }

    suspend fun getAllCustomerCards(customerId: Long): AppApiResult<List<CustomerCard>> =
        appApiCall { api.getAllCustomerCards(customerId) }

    suspend fun getCustomerCard(id: Long): AppApiResult<CardComposition> =
        appApiCall { api.getCustomerCard(id) }

    /**
     * This method and the two after it declare no return type, so it is inferred from the matching
     * CardApi method.
     */
    suspend fun createCustomerCard(composition: CardComposition) =
        appApiCall { api.createCustomerCard(composition) }

    suspend fun updateCustomerCard(id: Long, composition: CardComposition) =
        appApiCall { api.updateCustomerCard(id, composition)}

    suspend fun deleteCustomerCard(id: Long) =appApiCall { api.deleteCustomerCard(id) }

    /**
     * Only isSample is non-nullable. The other price parameters may be null.
     */
    suspend fun getPrice(
        type: String?,
        paper: String?,
        punching: String?,
        refinement: String?,
        occasion: String?,
        isSample: Boolean,
        amount: Int?
    ) = appApiCall { api.getCardPrice(type, paper, punching, refinement, occasion, isSample, amount) }

    suspend fun getThemes(
        category: String?,
        occasion: String?,
        label: String?,
        colors: List<String>?,
        products: List<String>?,
        cards: List<String>?,
        punching: List<String>?
    ): AppApiResult<CardThemesResponsePayload> = appApiCall {  api.getCardThemes(category, occasion, label, colors, products, cards, punching) }

    suspend fun getDetails(
        themeId: Long,
        occasion: String?,
        category: String?,
        cardType: String?
    ): AppApiResult<CardDetails> = appApiCall {  api.getCardDetails(themeId, occasion, category, cardType) }

    /**
     * This calls the overload of getCardThemes that takes a single id, not the filtered list query
     * used by getThemes.
     */
    suspend fun getThemesDetail(id: Long): AppApiResult<CardThemesDetailResponsePayload> = appApiCall {  api.getCardThemes(id) }
}
