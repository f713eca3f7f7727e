/*
 * Lets a component fill a PhotoClusterDetailFragment's injected fields in one call.
 */
package de.sellato.myposterapp.photoclusters.detail;

public interface PhotoClusterDetailFragment_GeneratedInjector {
  void injectPhotoClusterDetailFragment(PhotoClusterDetailFragment photoClusterDetailFragment);
}
