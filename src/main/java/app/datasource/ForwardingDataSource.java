package app.datasource;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link DataSource} that forwards operations to another {@link DataSource} and counts the
 * bytes read through it.
 */
public final class ForwardingDataSource implements DataSource {

  public final DataSource upstream;

  public Uri uri;
  public Map<String, List<String>> responseHeaders;
  public long bytesRead;

  /**
   * @param upstream The {@link DataSource} to forward operations to.
   */
  public ForwardingDataSource(DataSource upstream) {
    this.upstream = Objects.requireNonNull(upstream);
    uri = Uri.EMPTY;
    responseHeaders = Collections.emptyMap();
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // The URI is taken from the spec before opening so it is set even if the upstream open throws;
    // headers are cleared for the same reason.
    uri = dataSpec.uri;
    responseHeaders = Collections.emptyMap();
    long length = upstream.open(dataSpec);
    // After a successful open the URI is replaced by the upstream's resolved one, which may differ
    // from the requested one after redirects.
    uri = Objects.requireNonNull(getUri());
    responseHeaders = getResponseHeaders();
    return length;
  }

  @Override
  public int read(byte[] buffer, int offset, int max) throws IOException {
    int num = upstream.read(buffer, offset, max);
    // -1 marks the end of input
    if (num != -1) {
      // Only non-negative counts are added, so reaching end of input never lowers the running
      // total.
      bytesRead += num;
    }
    return num;
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    upstream.close();
  }

}
