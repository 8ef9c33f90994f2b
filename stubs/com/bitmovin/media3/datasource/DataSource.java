// Stand-in for the media engine: a source of data and its factory.
package com.bitmovin.media3.datasource;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    interface Factory {
        DataSource createDataSource();
    }
}
