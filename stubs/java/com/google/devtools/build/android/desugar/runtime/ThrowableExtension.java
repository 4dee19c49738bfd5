// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension (the desugaring
// runtime the Android build adds; not on Maven Central).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
