// Stand-in for Firebase Remote Config as the licence server: every fetch is refused (a failed Task), and the getters answer the defaults that were set.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /** One instance per Firebase app. */
    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        FirebaseRemoteConfig config = INSTANCES.get(app.getName());
        if (config == null) {
            config = new FirebaseRemoteConfig();
            INSTANCES.put(app.getName(), config);
        }
        return config;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() != null) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** The licence server refuses every fetch, so nothing is ever activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IllegalStateException("remote config fetch refused"));
    }

    /** The default's boolean value ("true", "1", "yes", "on" are true); false when none was set. */
    public synchronized boolean getBoolean(String key) {
        String v = defaults.get(key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on"));
    }

    /** The default's text; "" when none was set. */
    public synchronized String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }
}
