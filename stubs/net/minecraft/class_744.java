// Stand-in for the game's player input; the game sets it from the keys each tick.
package net.minecraft;

public class class_744 {
    float forward;

    public class_241 method_3128() { return new class_241(forward); }
}
