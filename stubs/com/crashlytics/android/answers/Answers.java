// No-op stand-in for Crashlytics' Answers kit (analytics is not available here).
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
