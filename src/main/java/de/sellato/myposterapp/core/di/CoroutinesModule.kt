package de.sellato.myposterapp.core.di

/**
 * Has no members or state of its own.
 */
class CoroutinesModule
