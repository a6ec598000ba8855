// Stand-in for Play Core's parcel helper: the flag its proxies read before a Bundle.
package play.protocol;

public final class v_2 {
    public static int a = 0;
}
