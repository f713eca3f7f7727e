package de.sellato.myposterapp.feature.splashscreen

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Its bindings are built by SplashScreenModule_ProvideIntentHandlerFactory and
 * SplashScreenModule_ProvideNotificationsManagerFactory.
 */
@InstallIn(SingletonComponent::class)
@Module
class SplashScreenModule
