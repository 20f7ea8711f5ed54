// Stand-in for the Smartlook library (not served by any registry): the rendering modes the app switches between.
package com.smartlook.sdk.smartlook.core.api.annotation;

public enum RenderingMode {
    NATIVE,
    NO_RENDERING
}
