/*
 * Declares three qualifiers that let main, default and IO CoroutineDispatcher bindings, all of one
 * type, be told apart at injection.
 */
package de.sellato.myposterapp.core.di

import javax.inject.Qualifier

class CoroutinesModule

/**
 * Binary retention keeps the annotation in class files without exposing it through runtime
 * reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
