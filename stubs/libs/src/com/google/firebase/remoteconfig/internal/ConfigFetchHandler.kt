// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry):
// the internal fetch handler's response type (the stand-in's fetch makes none, so it carries no values).
package com.google.firebase.remoteconfig.internal

class ConfigFetchHandler {
    class FetchResponse
}
