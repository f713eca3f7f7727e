/*
 * Declares the one call that fills LoginBottomSheetDialog's injected fields from a component.
 */
package de.sellato.myposterapp.core.dialog;

public interface LoginBottomSheetDialog_GeneratedInjector {
  void injectLoginBottomSheetDialog(LoginBottomSheetDialog loginBottomSheetDialog);
}
