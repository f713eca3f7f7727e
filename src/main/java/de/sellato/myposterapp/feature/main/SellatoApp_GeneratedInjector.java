package de.sellato.myposterapp.feature.main;

/**
 * This is the entry point that fills SellatoApp's injected members. Hilt_SellatoApp.onCreate()
 * calls it on the cast component.
 */
public interface SellatoApp_GeneratedInjector {
  void injectSellatoApp(SellatoApp sellatoApp);
}
