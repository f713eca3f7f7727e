/*
 * Gives a component a single call that injects a PhotoClusterImageSeriesSelectionDialog's members;
 * the dialog's inject() calls it.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog;

public interface PhotoClusterImageSeriesSelectionDialog_GeneratedInjector {
  void injectPhotoClusterImageSeriesSelectionDialog(
      PhotoClusterImageSeriesSelectionDialog photoClusterImageSeriesSelectionDialog);
}
