/*
 * Turns numbered translation keys into a lazily built list of promoted vouchers.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.model.domain.PromotedVoucher

class PromotedVouchers(translations: Translations) {
    private val data = translations.dataProvider.getTranslations()
    val vouchers by lazy {
        buildList {
            var i = 1
            // Scanning stops at the first missing headline, so keys 1, 2 and 4 yield two vouchers;
            // a missing notice or code becomes empty.
            while (data.containsKey("account.voucher.voucher${i}Headline")) {
                val headline = data["account.voucher.voucher${i}Headline"].orEmpty()
                val notice = data["account.voucher.voucher${i}Notice"].orEmpty()
                val code = data["account.voucher.voucher${i}Code"].orEmpty()

                add(PromotedVoucher(headline, notice, code))

                i++
            }
        }
    }
}
