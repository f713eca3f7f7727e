/*
 * Declares the one method through which a PhotoClustersOverviewFragment receives its injected
 * dependencies.
 */
package de.sellato.myposterapp.core.photoclusters.overview;

public interface PhotoClustersOverviewFragment_GeneratedInjector {
  void injectPhotoClustersOverviewFragment(PhotoClustersOverviewFragment photoClustersOverviewFragment);
}
