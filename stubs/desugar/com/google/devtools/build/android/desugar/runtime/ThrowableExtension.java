// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime) that the Android build injects; no Maven artifact. Only the member this app calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    private ThrowableExtension() {
    }
}
