// Stand-in for the ad SDK's rewarded ad type, under the obfuscated name the app imports.
package c.c.b.a.a.q;

public interface a_2 {}
