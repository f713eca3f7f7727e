/*
 * Builds a CooperationDetailModule bound to the given fragment instance.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation

interface CooperationDetailModuleFactory {
    fun create(fragment: CooperationDetailFragment): CooperationDetailModule
}
