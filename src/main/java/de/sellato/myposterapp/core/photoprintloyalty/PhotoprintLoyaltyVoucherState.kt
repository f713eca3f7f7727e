/*
 * Voucher states that getSettings chooses from the current voucher, the stored flag and the
 * minDate lookup.
 */
package de.sellato.myposterapp.core.photoprintloyalty

enum class PhotoprintLoyaltyVoucherState { AVAILABLE, NOT_AVAILABLE, REDEEMED }
