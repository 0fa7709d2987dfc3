// Stand-in for the Paper API's Location: a point on the flat ground of the stand-in server's one world.
package org.bukkit;

public class Location {
    private final double x, z;

    public Location(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public String toString() {
        return getBlockX() + " " + getBlockZ();
    }
}
