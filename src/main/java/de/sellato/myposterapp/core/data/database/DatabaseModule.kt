/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package de.sellato.myposterapp.core.data.database

class DatabaseModule
