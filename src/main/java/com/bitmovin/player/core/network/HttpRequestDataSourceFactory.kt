package com.bitmovin.player.core.network

import com.bitmovin.player.core.datasource.ParameterizedDataSourceFactory

/**
 * The data source factory of the player's HTTP requests.
 */
interface HttpRequestDataSourceFactory : ParameterizedDataSourceFactory
