// Stand-in for the Crashlytics kit of Fabric (see io.fabric.sdk.android.Fabric).
package com.crashlytics.android;

public class Crashlytics {
}
