/*
 * Declares the Converters class, which as shown has no members or behaviour.
 */
package de.sellato.myposterapp.core.data.database.converter

class Converters
