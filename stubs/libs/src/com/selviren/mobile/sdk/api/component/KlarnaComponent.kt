// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): a Klarna product component (the checkout view), as handed to the event handler.
package com.selviren.mobile.sdk.api.component

interface KlarnaComponent
