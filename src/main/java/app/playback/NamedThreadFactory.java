/*
 * Creates threads that all get the same fixed name, so threads from one factory share a name.
 */
package app.playback;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final String threadName;

  public NamedThreadFactory(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, threadName);
  }
}
