package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's kit loader (the crash-reporting service is not rebuilt here): it keeps the
 * kits it is given and starts nothing.
 */
public final class Fabric {
    private static Kit[] kits = new Kit[0];

    public static void with(Context context, Kit... given) {
        kits = given;
    }

    public static Kit[] getKits() {
        return kits;
    }

    /** A kit Fabric can load. */
    public abstract static class Kit {
    }
}
