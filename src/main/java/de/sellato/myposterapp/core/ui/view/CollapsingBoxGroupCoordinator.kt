/*
 * Links boxes anywhere in the layout so expanding one collapses the rest.
 */
package de.sellato.myposterapp.core.ui.view

class CollapsingBoxGroupCoordinator {
    lateinit var children: Set<CollapsingBox>
}
