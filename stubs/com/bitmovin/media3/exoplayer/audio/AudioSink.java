// Stand-in for the media engine: where decoded audio goes.
package com.bitmovin.media3.exoplayer.audio;

public interface AudioSink {}
