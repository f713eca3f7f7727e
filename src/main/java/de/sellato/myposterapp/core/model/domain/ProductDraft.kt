/*
 * Pairs a configuration with its timestamp; out T lets a subtype's draft serve as a supertype's.
 */
package de.sellato.myposterapp.core.model.domain

import java.util.Date

class ProductDraft<out T>(
    @JvmField val timestamp: Date,
    @JvmField val configuration: T
)
