/*
 * Provides a fresh array of three card color resource ids each time it is read.
 */
package de.sellato.myposterapp.core.resource

import de.sellato.myposterapp.core.R

val cardColorResources: IntArray
  get() = intArrayOf(
    R.color.green_mint,
    R.color.salmon,
    R.color.blue_light
  )
