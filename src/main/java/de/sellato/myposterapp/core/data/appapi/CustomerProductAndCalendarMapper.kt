/*
 * Maps one untyped input to another, choosing the branch by the classId given to the constructor.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.ProductTileContexts
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse

// classId 0 unwraps a customer product response, any other id maps tile contexts to the calendar type
class CustomerProductAndCalendarMapper(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val internalClassId = classId

        return when (internalClassId) {
            // Only exactly 0 takes this branch; for example, classId 1 and classId -1 both fall to
            // else.
            0 -> {
                val response = input as PayloadAppApiResponse<*>
                // The cast below throws ClassCastException unless the payload is a
                // CreateCustomerProductResponse.
                val payload = response.requirePayload()
                val customerProduct = payload as CreateCustomerProductResponse
                customerProduct
            }
            else -> {
                val contexts = input as ProductTileContexts
                val calendarContext = contexts.calendarContext
                // A missing calendarContext yields null instead of an exception, so this branch
                // can return null.
                val calendarType = calendarContext?.calendarType
                calendarType
            }
        }
    }
}
