package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for Crashlytics' core kit: it only remembers whether reporting was disabled.
 */
public class CrashlyticsCore extends Fabric.Kit {
    public final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
