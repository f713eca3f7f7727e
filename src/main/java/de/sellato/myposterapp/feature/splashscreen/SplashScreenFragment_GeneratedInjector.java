/*
 * Declares the single method a component implements to inject a SplashScreenFragment.
 */
package de.sellato.myposterapp.feature.splashscreen;

public interface SplashScreenFragment_GeneratedInjector {
    void injectSplashScreenFragment(SplashScreenFragment splashScreenFragment);
}
