// Stand-in for the ad SDK's rewarded ad, under the obfuscated name the app imports. No ad is
// fetched: a load makes the ad loaded, and showing a loaded ad rewards the listener at once, then
// closes, leaving the ad unloaded.
package c.c.b.a.e.a;

import c.c.b.a.a.q.a_2;
import c.c.b.a.a.q.b_2;

public final class mj implements a_2 {
  private boolean loaded;
  private b_2 listener;

  /** Whether an ad is loaded. */
  public boolean a() {
    return loaded;
  }

  /** Loads an ad for the ad unit. */
  public void b(String adUnitId, c.c.b.a.a.c_2.a_2 request) {
    // Loads at once and ignores both arguments; real loads go over the network.
    loaded = true;
  }

  /** Sets the listener. */
  public void c(b_2 listener) {
    this.listener = listener;
  }

  /** Shows the loaded ad; the whole ad is watched. */
  public void d() {
    if (!loaded) {
      return;
    }
    loaded = false;
    if (listener != null) {
      listener.z0(new hj());
      listener.A();
    }
  }
}
