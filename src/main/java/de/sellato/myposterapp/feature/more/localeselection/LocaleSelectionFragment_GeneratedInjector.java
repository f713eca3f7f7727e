/*
 * Declares the one method through which a LocaleSelectionFragment gets its members injected.
 */
package de.sellato.myposterapp.feature.more.localeselection;

public interface LocaleSelectionFragment_GeneratedInjector {
  void injectLocaleSelectionFragment(LocaleSelectionFragment localeSelectionFragment);
}
