/*
 * Immutable triple of floats set once by the constructor; being package-private, only code in this
 * package creates or reads it.
 */
package ca.jaltetix.onemotionmanager;

/** One magnetic field reading (x, y, z). */
class MagneticFieldValues {
    private final float x, y, z;

    MagneticFieldValues(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    float getZ() {
        return z;
    }
}
