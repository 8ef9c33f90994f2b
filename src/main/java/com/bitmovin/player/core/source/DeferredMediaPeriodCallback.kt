/*
 * Holds back prepare and continue-loading signals from a media period until a real callback is
 * attached, then replays them.
 */
package com.bitmovin.player.core.source

import com.bitmovin.media3.exoplayer.source.MediaPeriod

class DeferredMediaPeriodCallback(private val mediaPeriod: MediaPeriod) : MediaPeriod.Callback {
    private var callbackSet = false
    private var prepared = false
    private var continueLoadingRequested = false

    private var callback: MediaPeriod.Callback? = null

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (callbackSet) {
            // Reports the wrapped mediaPeriod instead of the source argument, so the receiver
            // always sees the outer period.
            callback?.onContinueLoadingRequested(mediaPeriod)
        }
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (callbackSet) {
            callback?.onPrepared(mediaPeriod)
        }
    }

    /**
     * Replays earlier signals, prepare first, then continue-loading; callbackSet is raised only
     * after the replay, so later events go straight through.
     */
    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback

        if (prepared) {
            callback.onPrepared(mediaPeriod)
        }
        if (continueLoadingRequested) {
            callback.onContinueLoadingRequested(mediaPeriod)
        }

        callbackSet = true
    }
}
