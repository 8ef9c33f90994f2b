package com.bitmovin.player.api

/** Configures how the player falls back after a load error. */
interface LoadErrorFallbackConfig
