/*
 * Reads a number as a Double and rounds it to the nearest Int, so 2.5 becomes 3 and -2.5 becomes
 * -2. Writing emits the Int unchanged, so the value is rounded only on decode.
 */
package de.sellato.myposterapp.core.common.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.math.roundToInt

object RoundToIntSerializer : KSerializer<Int> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RoundToInt", PrimitiveKind.INT)

  override fun deserialize(decoder: Decoder): Int {
    // roundToInt throws for NaN and clamps values outside the Int range.
    return decoder.decodeDouble().roundToInt()
  }

  override fun serialize(encoder: Encoder, value: Int) {
    encoder.encodeInt(value)
  }
}
