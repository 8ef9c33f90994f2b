// Stand-in for the media engine: where media buffers are allocated from.
package com.bitmovin.media3.exoplayer.upstream;

public interface Allocator {}
