// Stand-in for the ad SDK's shared client, under the obfuscated name the app imports.
package c.c.b.a.e.a;

import android.content.Context;
import c.c.b.a.a.q.a_2;

public final class yu0 {
  private static final yu0 INSTANCE = new yu0();

  /** The shared instance. */
  public static yu0 b() {
    return INSTANCE;
  }

  /** Makes a rewarded ad. */
  public a_2 a(Context context) {
    return new mj();
  }
}
