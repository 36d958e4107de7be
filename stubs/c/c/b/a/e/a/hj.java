// Stand-in for the ad SDK's reward, under the obfuscated name the app imports.
package c.c.b.a.e.a;

public final class hj {}
