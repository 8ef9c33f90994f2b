/*
 * Subclasses the engine's metadata renderer to hook the point where each decoded Metadata is
 * output. It adds a callback there and keeps the normal output path.
 */
package com.bitmovin.player.core.metadata

import android.os.Looper
import com.bitmovin.media3.common.Metadata
import com.bitmovin.media3.exoplayer.metadata.MetadataDecoderFactory
import com.bitmovin.media3.exoplayer.metadata.MetadataOutput
import com.bitmovin.media3.exoplayer.metadata.MetadataRenderer as Media3MetadataRenderer

/** A metadata renderer that also passes each decoded [Metadata] with the uid of its window to [onMetadataDecoded]. */
class MetadataRenderer(
    output: MetadataOutput,
    outputLooper: Looper,
    decoderFactory: MetadataDecoderFactory,
    outputMetadataEarly: Boolean,
    private val onMetadataDecoded: (metadata: Metadata, windowId: Any) -> Unit,
) : Media3MetadataRenderer(output, outputLooper, decoderFactory, outputMetadataEarly) {
    override fun outputMetadata(metadata: Metadata, windowUid: Any) {
        // The base output runs first, so the MetadataOutput has the metadata before
        // onMetadataDecoded sees it.
        super.outputMetadata(metadata, windowUid)
        onMetadataDecoded(metadata, windowUid)
    }
}
