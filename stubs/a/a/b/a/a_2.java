// Stand-in for the ad SDK's start-up entry, under the obfuscated name the app imports. Ads are a
// service this project does not rebuild: starting it does nothing here.
package a.a.b.a;

import android.content.Context;

public final class a_2 {
  private a_2() {}

  /** Starts the ad SDK for the given app id. */
  public static void U(Context context, String appId) {}
}
