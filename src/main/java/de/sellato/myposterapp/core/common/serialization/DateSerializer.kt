/*
 * Maps Date to a string, using one SimpleDateFormat per thread for each of two patterns, since
 * that class keeps mutable parse state. Decoding accepts either a full timestamp with a numeric
 * zone offset or a date alone, and encoding always writes the full timestamp.
 */
package de.sellato.myposterapp.core.common.serialization

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
  private val dateTimeFormat: DateFormat?
    get() = dateTimeFormatThreadLocal.get()

  private val dateTimeFormatThreadLocal = object : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat {
      // Z reads and writes offsets such as +0100, and Locale.ROOT keeps the digits and fields
      // independent of the device locale.
      return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT)
    }
  }

  private val dateFormat: DateFormat?
    get() = dateFormatThreadLocal.get()

  private val dateFormatThreadLocal = object : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat {
      return SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    }
  }

  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): Date {
    val string = decoder.decodeString()

    // An empty string gives the current time instead of failing.
    if (string.isEmpty()) {
      return Date()
    }

    // Tries the timestamp pattern first; a date-only string fails that parse and falls through to
    // the yyyy-MM-dd pattern.
    return try {
      checkNotNull(dateTimeFormat) { "DateSerializer.dateTimeFormat must be set." }.parse(string)
    } catch (e: ParseException) {
      try {
        checkNotNull(checkNotNull(dateFormat) { "DateSerializer.dateFormat must be set." }.parse(string)) {
          "DateSerializer result must not be null."
        }
      } catch (e: ParseException) {
        // Thrown only when both patterns reject the text.
        throw SerializationException("Could not deserialize date \"$string\".")
      }
    }
  }

  override fun serialize(encoder: Encoder, value: Date) {
    // Date-only input comes back out in timestamp form, at midnight in the formatter's default
    // time zone.
    val string = checkNotNull(dateTimeFormat) { "DateSerializer.dateTimeFormat must be set." }.format(value)
    encoder.encodeString(string)
  }
}
