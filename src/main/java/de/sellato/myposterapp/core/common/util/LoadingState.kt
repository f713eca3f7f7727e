/*
 * Three states of a load: in progress, loaded, or error.
 */
package de.sellato.myposterapp.core.common.util

enum class LoadingState {
    LOADING,
    LOADED,
    ERROR
}
