// Stand-in for the game's 2D vector, here the player's movement input.
package net.minecraft;

public class class_241 {
    public final float field_1342; // forward, > 0 when moving forward

    public class_241(float forward) { field_1342 = forward; }
}
