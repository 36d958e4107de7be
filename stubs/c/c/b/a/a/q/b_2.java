// Stand-in for the ad SDK's rewarded ad listener, under the obfuscated name the app imports.
// z0 gives the reward and A tells that the ad was closed; the others the app leaves empty.
package c.c.b.a.a.q;

import c.c.b.a.e.a.hj;

public interface b_2 {
  void z0(hj reward);

  void y0();

  void z();

  void A();

  void e0(int errorCode);

  void C();

  void D();

  void x();
}
