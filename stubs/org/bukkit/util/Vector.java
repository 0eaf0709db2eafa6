// Stand-in for the Bukkit API of a 1.12 server: a direction or a velocity.
package org.bukkit.util;

import java.util.Locale;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector multiply(int factor) { x *= factor; y *= factor; z *= factor; return this; }
    public String toString() { return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z); }
}
