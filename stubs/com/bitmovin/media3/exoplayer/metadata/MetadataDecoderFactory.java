// Stand-in for the media engine: makes metadata decoders.
package com.bitmovin.media3.exoplayer.metadata;

public interface MetadataDecoderFactory {
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {};
}
