/*
 * Lists the account profile questions, each giving the fixed string tracking reports it under,
 * which need not match its name: RECREATION reports "data_sport".
 */
package de.sellato.myposterapp.core.model.domain.account

enum class AccountQuestion {
    FAMILY {
        override val trackingName = "data_family"
    },
    BIRTHDAY {
        override val trackingName = "date_of_birth"
    },
    TIME {
        override val trackingName = "data_time"
    },
    RECREATION {
        override val trackingName = "data_sport"
    },
    PETS {
        override val trackingName = "data_pets"
    },
    VACATION {
        override val trackingName = "data_holidays"
    };

    abstract val trackingName: String
}
