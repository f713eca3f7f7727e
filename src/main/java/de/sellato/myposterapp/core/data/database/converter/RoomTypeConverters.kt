/*
 * Declares RoomTypeConverters, a class with no body or members.
 */
package de.sellato.myposterapp.core.data.database.converter

class RoomTypeConverters
