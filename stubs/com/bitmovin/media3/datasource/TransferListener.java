// Stand-in for the media engine: a listener of data transfers.
package com.bitmovin.media3.datasource;

public interface TransferListener {}
