/*
 * Declares an empty class with no members, state or behavior.
 */
package de.sellato.myposterapp.feature.more

class MoreFragmentExternalSyntheticApiModelOutline0
