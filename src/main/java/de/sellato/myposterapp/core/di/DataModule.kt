/*
 * Declares the module object taken by the data-layer factories in this package.
 */
package de.sellato.myposterapp.core.di

/**
 * Each DataModule_ factory shown here takes an instance of this class as its first argument.
 */
class DataModule
