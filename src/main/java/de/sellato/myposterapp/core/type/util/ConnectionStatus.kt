/*
 * Lists three network connection states: unmetered, metered and restricted.
 */
package de.sellato.myposterapp.core.type.util

enum class ConnectionStatus {
    UNMETERED,
    METERED,
    RESTRICTED,
}
