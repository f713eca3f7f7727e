package de.sellato.myposterapp.core.util

// The build environment is fixed to "production"
fun isTestEnvironment() = "production" == "staging" || "production" == "uitest"

/**
 * Both functions compare constant strings, so each always returns false.
 */
fun isUiTestEnvironment() = "production" == "uitest"
