// Stand-in for the ad SDK's request builder, under the obfuscated name the app imports: a() builds
// the request that a load takes.
package c.c.b.a.a.c_2;

public final class a_2 {
  public a_2 a() {
    return this;
  }
}
