/*
 * Lists the account questions and gives each constant a fixed tracking string through the abstract
 * trackingName property. The strings do not always follow the constant names: RECREATION reports
 * "data_sport" and VACATION reports "data_holidays".
 */
package de.sellato.myposterapp.core.type.domain.account

enum class AccountQuestion {
    FAMILY {
        override val trackingName: String
            get() = "data_family"
    },
    BIRTHDAY {
        override val trackingName: String
            get() = "date_of_birth"
    },
    TIME {
        override val trackingName: String
            get() = "data_time"
    },
    RECREATION {
        override val trackingName: String
            get() = "data_sport"
    },
    PETS {
        override val trackingName: String
            get() = "data_pets"
    },
    VACATION {
        override val trackingName: String
            get() = "data_holidays"
    };

    abstract val trackingName: String
}
