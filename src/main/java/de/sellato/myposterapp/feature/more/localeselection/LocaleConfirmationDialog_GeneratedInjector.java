/*
 * Declares the one method through which a LocaleConfirmationDialog gets its members injected.
 */
package de.sellato.myposterapp.feature.more.localeselection;

public interface LocaleConfirmationDialog_GeneratedInjector {
  void injectLocaleConfirmationDialog(LocaleConfirmationDialog localeConfirmationDialog);
}
