// Stand-in for the media engine: a source of media chunks.
package com.bitmovin.media3.exoplayer.source.chunk;

public interface ChunkSource {}
