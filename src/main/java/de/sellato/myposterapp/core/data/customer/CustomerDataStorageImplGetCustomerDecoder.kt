/*
 * Decodes a JSON input stream into a nullable Customer using the shared json instance.
 * readCustomer passes it to ObjectStorage.getStream.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

/**
 * [CustomerDataStorageImpl]
 */
internal object CustomerDataStorageImplGetCustomerDecoder : Function1<InputStream, Customer?> {
    override fun invoke(it: InputStream): Customer? {
        // Customer.serializer().nullable decodes a top-level JSON null to null instead of failing.
        // JSON that is malformed or does not match throws.
        return json.decodeFromStream<Customer?>(deserializer = Customer.serializer().nullable, stream = it)
    }
}
