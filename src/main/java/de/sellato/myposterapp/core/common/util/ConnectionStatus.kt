/*
 * Three categories of network connection: unmetered, metered, restricted.
 */
package de.sellato.myposterapp.core.common.util

enum class ConnectionStatus {
    UNMETERED,
    METERED,
    RESTRICTED
}
