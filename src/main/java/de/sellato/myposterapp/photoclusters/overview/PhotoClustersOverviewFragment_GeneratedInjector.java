/*
 * Declares how a PhotoClustersOverviewFragment receives its injected dependencies.
 */
package de.sellato.myposterapp.photoclusters.overview;

public interface PhotoClustersOverviewFragment_GeneratedInjector {
  void injectPhotoClustersOverviewFragment(PhotoClustersOverviewFragment photoClustersOverviewFragment);
}
