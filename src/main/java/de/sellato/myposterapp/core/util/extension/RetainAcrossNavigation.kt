package de.sellato.myposterapp.core.util.extension

/**
 * Marks a store class whose instance getStore keeps across navigation (looked up at runtime).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RetainAcrossNavigation
