/*
 * Lets a component fill a PhotoClusterEditFragment's injected fields in one call.
 */
package de.sellato.myposterapp.photoclusters.editcluster;

public interface PhotoClusterEditFragment_GeneratedInjector {
  void injectPhotoClusterEditFragment(PhotoClusterEditFragment photoClusterEditFragment);
}
