/*
 * Fills the footer of a photobox list item with a VAT footnote and a fully underlined shipping
 * label, and sends taps on that label to an optional listener.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.widget.TextView
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.R

class PhotoboxShippingPriceInfoBinder(private val translations: Translations) {
  
  fun bind(holder: PhotoboxAdapter.ViewHolder, shippingPriceInfoClickedListener: (() -> Unit)?) {
    holder.itemView.findViewById<TextView>(R.id.vatLabel).text = translations.get("configurator.order.footnote")
    holder.itemView.findViewById<TextView>(R.id.shippingPriceLabel).text = SpannableStringBuilder().apply {
      val underlineSpan = UnderlineSpan()
      // `from` is read before appending so the underline covers exactly the appended text; the
      // builder is then copied into an immutable `SpannedString`.
      val from = length
      append(translations.get("configurator.order.footnoteShipping"))
      setSpan(underlineSpan, from, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }.let { SpannedString(it) }
    // With a null listener, the tap does nothing.
    holder.itemView.findViewById<TextView>(R.id.shippingPriceLabel).setOnClickListener { shippingPriceInfoClickedListener?.invoke() }
  }
}
