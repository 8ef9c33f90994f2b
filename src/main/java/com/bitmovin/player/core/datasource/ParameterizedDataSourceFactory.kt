package com.bitmovin.player.core.datasource

import com.bitmovin.media3.datasource.DataSource
import com.bitmovin.player.api.network.HttpRequestType

/**
 * A [DataSource.Factory] that can also create a data source for a kind of request.
 */
interface ParameterizedDataSourceFactory : DataSource.Factory {
    /**
     * Unlike the inherited createDataSource(), this one is told the kind of request.
     */
    fun createDataSource(httpRequestType: HttpRequestType): DataSource
}
