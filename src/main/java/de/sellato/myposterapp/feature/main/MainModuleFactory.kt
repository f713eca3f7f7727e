/*
 * Contract for creating a MainModule bound to a given activity.
 */
package de.sellato.myposterapp.feature.main

interface MainModuleFactory {
  fun create(activity: MainActivity): MainModule
}
