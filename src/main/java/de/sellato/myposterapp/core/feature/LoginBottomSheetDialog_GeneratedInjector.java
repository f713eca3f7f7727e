/*
 * Contract that takes a LoginBottomSheetDialog and fills its injected dependencies.
 */
package de.sellato.myposterapp.core.feature;

public interface LoginBottomSheetDialog_GeneratedInjector {
  void injectLoginBottomSheetDialog(LoginBottomSheetDialog loginBottomSheetDialog);
}
