package de.sellato.myposterapp.feature.more

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda18(val classId: Int) : () -> Any? {
    /**
     * Only classId 0 returns a value; every other id throws IllegalStateException.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> MoreFragment.`invokeWalmartGooglePay$lambda$2`()
            else -> throw IllegalStateException("No image storage found")
        }
    }
}
