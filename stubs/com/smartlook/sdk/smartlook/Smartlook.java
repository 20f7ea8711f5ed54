// Stand-in for the Smartlook library (not served by any registry): session recording is an outside
// service that is not rebuilt, so these calls record nothing and only keep the values they are given.
package com.smartlook.sdk.smartlook;

import android.view.View;

import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class Smartlook {

    private static String projectKey;
    private static boolean recording;
    private static RenderingMode renderingMode = RenderingMode.NATIVE;
    private static int blacklistedItemsColor;
    private static String userIdentifier;
    private static UserProperties userProperties;
    private static final Set<Class<?>> blacklistedClasses = new HashSet<>();
    // Weak sets, so a registered view does not keep its activity alive.
    private static final Set<View> blacklistedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Set<View> whitelistedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void setupAndStartRecording(String key) {
        projectKey = key;
        recording = true;
    }

    public static void resetSession(boolean resetUser) {
        if (resetUser) {
            userIdentifier = null;
            userProperties = null;
        }
    }

    public static void setRenderingMode(RenderingMode mode) {
        renderingMode = mode;
    }

    public static void setBlacklistedItemsColor(int color) {
        blacklistedItemsColor = color;
    }

    public static void unregisterBlacklistedClass(Class<?> clazz) {
        blacklistedClasses.remove(clazz);
    }

    public static void registerBlacklistedView(View view) {
        whitelistedViews.remove(view);
        blacklistedViews.add(view);
    }

    public static void registerWhitelistedView(View view) {
        blacklistedViews.remove(view);
        whitelistedViews.add(view);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserProperties(UserProperties properties) {
        userProperties = properties;
    }
}
