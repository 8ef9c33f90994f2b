package com.bitmovin.player.core.creator;

import android.os.Parcelable;
import com.bitmovin.player.core.offline.OfflineContentCallbacks;

/** Hands out the Parcelize-generated creator, which Kotlin sources cannot name. */
public final class OfflineCallbacksParcel {
    /**
     * No instances: this class only holds the static getter.
     */
    private OfflineCallbacksParcel() {
    }

    public static Parcelable.Creator<OfflineContentCallbacks> getOfflineContentCallbacksCreator() {
        return OfflineContentCallbacks.CREATOR;
    }
}
