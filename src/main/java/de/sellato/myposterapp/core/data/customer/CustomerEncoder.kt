/*
 * Writes a possibly absent customer to the given stream as JSON, using the shared json
 * configuration.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.util.serialization.json
import java.io.OutputStream
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.encodeToStream

class CustomerEncoder(private val value: Customer?) : (OutputStream) -> Unit {
    override fun invoke(stream: OutputStream) {
        // The nullable serializer lets a null customer be written as the JSON literal null.
        json.encodeToStream(Customer.serializer().nullable, value, stream)
    }
}
