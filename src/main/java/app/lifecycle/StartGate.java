/*
 * Calls a StartListener's onStart once the gate starts. start marks it started and busy under the
 * lock, calls the delegate outside the lock, then clears busy and wakes waiters, also when onStart
 * throws. setDelegate waits while a start is running, and a different non-null delegate set after
 * starting gets onStart at once.
 */
package app.lifecycle;

public final class StartGate {
  public StartListener delegate;
  public boolean started;
  public boolean busy;

  public final void start() {
    StartListener delegate;
    synchronized (this) {
      if (started) {
        return;
      }
      started = true;
      busy = true;
      // The delegate is copied under the lock, so the call below uses the one seen at start even
      // if setDelegate runs meanwhile.
      delegate = this.delegate;
    }
    if (delegate != null) {
      try {
        delegate.onStart();
      } catch (Throwable th) {
        synchronized (this) {
          busy = false;
          notifyAll();
        }
        throw th;
      }
    }
    synchronized (this) {
      busy = false;
      notifyAll();
    }
  }

  public final void setDelegate(StartListener delegate) {
    synchronized (this) {
      while (busy) {
        try {
          wait();
        } catch (InterruptedException ignored) {
        }
      }
      if (this.delegate == delegate) {
        return;
      }
      this.delegate = delegate;
      if (!started || delegate == null) {
        return;
      }
    }
    delegate.onStart();
  }
}
