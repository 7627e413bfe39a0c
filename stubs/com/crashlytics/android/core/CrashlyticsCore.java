/* Stand-in for Fabric Crashlytics' core kit (see com.crashlytics.android.Crashlytics). */
package com.crashlytics.android.core;

public final class CrashlyticsCore {

    private CrashlyticsCore() {
    }

    public static final class Builder {
        /**
         * The argument is ignored and nothing is switched off, unlike Fabric's kit, where
         * disabled(true) stops crash reporting.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
