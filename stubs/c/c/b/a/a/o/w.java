// Stand-in for the ad SDK's shared string, under the obfuscated name the app imports.
package c.c.b.a.a.o;

public final class w {
  public static String h;

  private w() {}
}
