// Stand-in for the media engine: a listener of audio renderer events.
package com.bitmovin.media3.exoplayer.audio;

public interface AudioRendererEventListener {}
