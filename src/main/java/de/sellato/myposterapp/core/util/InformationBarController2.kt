/*
 * Contract for looking up a screen's information bar, dismissing it, and observing it as a flow.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.model.domain.InformationBar

import kotlinx.coroutines.flow.Flow

interface InformationBarController2 {
    fun getInformationBar(screenId: String?): InformationBar?
    fun dismissInformationBar(informationBar: InformationBar)
    fun getInformationBarFlow(screenId: String?): Flow<InformationBar?>
}
