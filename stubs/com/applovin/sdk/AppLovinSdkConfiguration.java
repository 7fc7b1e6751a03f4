// Stand-in for the AppLovin SDK (an ad service): the configuration handed to the init listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
