// Stand-in for the media engine: a listener of video renderer events.
package com.bitmovin.media3.exoplayer.video;

public interface VideoRendererEventListener {}
