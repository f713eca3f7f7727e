/*
 * Function object that decodes a JSON stream into a Customer using the shared json configuration;
 * the nullable serializer turns a JSON null into a null result.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

private object CustomerStreamReader : (InputStream) -> Customer? {
    override fun invoke(stream: InputStream) =
        json.decodeFromStream(Customer.serializer().nullable, stream)
}
