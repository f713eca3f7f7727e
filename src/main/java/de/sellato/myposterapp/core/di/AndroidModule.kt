package de.sellato.myposterapp.core.di

/**
 * Its bindings are built by the AndroidModule_Provide*Factory classes beside it.
 */
class AndroidModule
