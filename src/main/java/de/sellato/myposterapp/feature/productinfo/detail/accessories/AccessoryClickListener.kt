/*
 * Turns a click on an accessory tile, given as a list position, into one of two actions: a size
 * dialog for the sized accessory types, or a direct add to cart for all others.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.core.model.domain.Accessory

class AccessoryClickListener(private val setup: AccessoriesDetailSetup) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val position = p1 as Int
        val eventHandler = setup.eventHandler
        // A position outside the filtered list gives null here, and the elvis below then returns
        // without any action.
        val tile = eventHandler.store.state.value.filteredAccessoryContexts.getOrNull(position)
        val accessoryType = tile?.contexts?.accessoryContext?.accessoryType ?: return
        when (accessoryType) {
            // These accessories come in several sizes, so the user picks one first
            "poster-hanger", "alu-galerie-aufhaengung", "aufhaenger-abstandhalter" ->
                eventHandler.fragment.startAccessorySizeDialog(accessoryType)
            else -> {
                val accessory = Accessory(accessoryType)
                eventHandler.addToCart(accessory, null, accessory.type)
            }
        }
    }
}
