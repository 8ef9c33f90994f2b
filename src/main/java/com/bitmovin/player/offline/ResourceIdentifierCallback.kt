package com.bitmovin.player.offline

/** The app's callback for naming the resources of offline content; kept in memory only. */
interface ResourceIdentifierCallback
