/*
 * Lets callers build one MoreModule for each fragment they pass in.
 */
package de.sellato.myposterapp.feature.more

interface MoreModuleFactory {
    fun create(fragment: MoreFragment): MoreModule
}
