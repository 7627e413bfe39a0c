/*
 * Subclasses the library's remote config settings. Its own Builder just returns a new instance,
 * with nothing to configure beyond what the superclass provides.
 */
package settings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/** The app's remote config settings; its Builder sets none beyond the library's own. */
public class RemoteConfigSettings extends FirebaseRemoteConfigSettings {

    public static class Builder {
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
