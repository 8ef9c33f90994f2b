// Stand-in for the media engine: time conversion.
package com.bitmovin.media3.common.util;

import com.bitmovin.media3.common.C;

public final class Util {
    /**
     * Long.MIN_VALUE is multiplied here, unlike Media3, which returns it unchanged as end of
     * source.
     */
    public static long msToUs(long timeMs) {
        return timeMs == C.TIME_UNSET ? timeMs : timeMs * 1000;
    }
}
