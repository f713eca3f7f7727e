/*
 * Provides a Context extension holding a preferences data store named ProductDraftStorageImpl,
 * declared with four timestamp keys: one general draft key plus photobook, calendar and card draft
 * keys.
 */
package de.sellato.myposterapp.core.data.drafts

import android.content.Context

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    name = "ProductDraftStorageImpl",
    keys = setOf(
        "DRAFT_TIMESTAMP",
        "PHOTOBOOK_DRAFT_TIMESTAMP",
        "CALENDAR_DRAFT_TIMESTAMP",
        "CARD_DRAFT_TIMESTAMP",
    ),
)
