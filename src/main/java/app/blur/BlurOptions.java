/*
 * Mutable settings handed to the blur: target size, radius and sampling.
 */
package app.blur;

public final class BlurOptions {
    public int width;

    public int height;

    public int radius;

    public int sampling;
}
