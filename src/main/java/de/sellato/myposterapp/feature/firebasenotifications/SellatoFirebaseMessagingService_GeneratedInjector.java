/*
 * Lets a component fill a SellatoFirebaseMessagingService's fields; the service calls it once in
 * onCreate.
 */
package de.sellato.myposterapp.feature.firebasenotifications;

public interface SellatoFirebaseMessagingService_GeneratedInjector {
  void injectSellatoFirebaseMessagingService(SellatoFirebaseMessagingService sellatoFirebaseMessagingService);
}
