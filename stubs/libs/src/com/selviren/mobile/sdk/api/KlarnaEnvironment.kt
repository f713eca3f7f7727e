// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): the SDK's environments.
package com.selviren.mobile.sdk.api

enum class KlarnaEnvironment { PLAYGROUND, STAGING, PRODUCTION }
