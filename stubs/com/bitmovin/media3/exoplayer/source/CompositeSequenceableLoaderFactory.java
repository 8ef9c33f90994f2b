// Stand-in for the media engine: combines the loaders of several streams.
package com.bitmovin.media3.exoplayer.source;

public interface CompositeSequenceableLoaderFactory {}
