// Stand-in for Lottie's composition: the frame range of an animation.
package o1;

public class g_2 {
    /** The first frame. */
    public float k;
    /** The last frame. */
    public float l;

    /** The length in frames. */
    public float c() {
        return l - k;
    }
}
