// Stand-in for the media engine: the id of a player.
package com.bitmovin.media3.exoplayer.analytics;

public final class PlayerId {}
