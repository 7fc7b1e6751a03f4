// Stand-in for Firebase Remote Config (a Google server): one value of the config.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
