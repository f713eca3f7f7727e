/*
 * Supplies identity checks for list diffing: cart items match on concrete class plus id, frame
 * type items on equal frame type alone.
 */
package de.sellato.myposterapp.feature.checkout.cart

import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter

private class CartAdapterItemComparison : (CartAdapter.Item, CartAdapter.Item) -> Boolean {
  override fun invoke(oldItem: CartAdapter.Item, newItem: CartAdapter.Item): Boolean {
    // The class check comes first so two different item kinds that happen to share an id still
    // count as different items.
    return oldItem::class == newItem::class && oldItem.id == newItem.id
  }
}

private class FrameTypeAdapterItemComparison : (FrameTypeAdapter.Item, FrameTypeAdapter.Item) -> Boolean {
  override fun invoke(oldItem: FrameTypeAdapter.Item, newItem: FrameTypeAdapter.Item): Boolean {
    return oldItem.frameType == newItem.frameType
  }
}
