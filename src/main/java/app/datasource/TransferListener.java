/*
 * Callbacks a DataSource reports transfers to, each call naming the source, the DataSpec and
 * whether the transfer uses the network.
 */
package app.datasource;

public interface TransferListener {

  void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

  void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

  void onBytesTransferred(
      DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

  void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);

}
