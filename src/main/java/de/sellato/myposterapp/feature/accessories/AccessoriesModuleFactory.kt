/*
 * Makes an AccessoriesModule from a fragment and its store; an implementation supplies the
 * module's other constructor values.
 */
package de.sellato.myposterapp.feature.accessories

interface AccessoriesModuleFactory {
  fun create(accessoriesFragment: AccessoriesFragment, accessoriesStore: AccessoriesStore):
      AccessoriesModule
}
