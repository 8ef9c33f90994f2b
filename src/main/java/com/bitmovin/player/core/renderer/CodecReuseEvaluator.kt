/*
 * Turns a decoder-reuse verdict into a forced reuse when every discard reason in it is one the
 * caller listed in forceReuseVideoCodecReasons; otherwise the verdict comes back unchanged. A
 * forced result emits a general warning naming the matched reasons and returns reuse with
 * reconfiguration and zero discard reasons.
 */
package com.bitmovin.player.core.renderer

import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.PlayerEventEmitter

internal fun evaluateCodecReuse(
    decoderReuseEvaluation: DecoderReuseEvaluation,
    codecName: String,
    forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    eventEmitter: PlayerEventEmitter,
): DecoderReuseEvaluation {
    fun matchesDiscardReasons(evaluation: DecoderReuseEvaluation, flags: Int): Boolean {
        // True only if every bit of flags is set in discardReasons; the infix and binds tighter
        // than ==.
        return evaluation.discardReasons and flags == flags
    }

    fun toDiscardReasonFlag(reuseReason: ForceReuseVideoCodecReason): Int = when (reuseReason) {
        ForceReuseVideoCodecReason.ColorInfoMismatch -> DecoderReuseEvaluation.DISCARD_REASON_VIDEO_COLOR_INFO_CHANGED
        ForceReuseVideoCodecReason.MaxInputSizeExceeded -> DecoderReuseEvaluation.DISCARD_REASON_MAX_INPUT_SIZE_EXCEEDED
        ForceReuseVideoCodecReason.MaxResolutionExceeded -> DecoderReuseEvaluation.DISCARD_REASON_VIDEO_MAX_RESOLUTION_EXCEEDED
    }

    // Nothing to do here
    if (decoderReuseEvaluation.discardReasons == 0) {
        return decoderReuseEvaluation
    }

    val forceReuseReasons = forceReuseVideoCodecReasons.fold(0) { acc, current -> acc or toDiscardReasonFlag(current) }

    // True when discardReasons has no bit outside the forced mask. Example: the reason is
    // color-info changed and the set is {ColorInfoMismatch, MaxInputSizeExceeded}; the OR equals
    // the set's mask, so reuse is forced. With an empty set the mask is 0, and any nonzero reason
    // fails.
    val requestedForceReuse = decoderReuseEvaluation.discardReasons or forceReuseReasons == forceReuseReasons
    if (!requestedForceReuse) {
        return decoderReuseEvaluation
    }

    // Keeps only the configured reasons that actually occurred, for the warning text.
    val reuseReasonsToForce = forceReuseVideoCodecReasons.filter { matchesDiscardReasons(decoderReuseEvaluation, toDiscardReasonFlag(it)) }
    val message = "Force reusing codec \"$codecName\" because ForceReuseVideoCodecReason: ${reuseReasonsToForce.joinToString(", ")}"
    eventEmitter.emit(
        PlayerEvent.Warning(
            PlayerWarningCode.General,
            message
        )
    )

    // Forced reuse result without any discard reasons
    return DecoderReuseEvaluation(
        decoderReuseEvaluation.decoderName,
        decoderReuseEvaluation.oldFormat,
        decoderReuseEvaluation.newFormat,
        DecoderReuseEvaluation.REUSE_RESULT_YES_WITH_RECONFIGURATION,
        0,
    )
}
