// Stand-in for the media engine: argument checks.
package com.bitmovin.media3.common.util;

public final class Assertions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
