// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry):
// the internal container type of a fetched config (the stand-in keeps fetched values itself, so it carries none).
package com.google.firebase.remoteconfig.internal

class ConfigContainer
