/*
 * Applies the same one-open rule to boxes that registered through their coordinator property,
 * wherever they sit in the view tree.
 */
package de.sellato.myposterapp.core.view

public class CollapsingBoxGroupCoordinator {

    private var children = setOf<CollapsingBox>()

    public fun register(collapsingBox: CollapsingBox) {
        // Registration uses a set, so registering the same box twice has no effect.
        children += collapsingBox
    }

    public fun onChildStateChanged(child: CollapsingBox, show: Boolean) {
        if (!show) return
        children.filter { it != child }
            .forEach { it.expanded = false }
    }
}
