/*
 * Holds a reference to an AccessoriesFragment and declares no other members.
 */
package de.sellato.myposterapp.feature.accessories

class AccessoriesRouter(val fragment: AccessoriesFragment) {

}
