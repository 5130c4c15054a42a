// Stand-in for the game's matrix stack, in 2D: a scale and a translation, applied as x' = tx + s * x.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] top = { 1f, 1f, 0f, 0f }; // scale x, scale y, translate x, translate y

    public void method_22903() { stack.push(top.clone()); }

    public void method_22909() { top = stack.pop(); }

    public void method_22905(float x, float y, float z) { top[0] *= x; top[1] *= y; }

    public void method_46416(float x, float y, float z) { top[2] += top[0] * x; top[3] += top[1] * y; }

    float x(float x) { return top[2] + top[0] * x; }

    float y(float y) { return top[3] + top[1] * y; }

    float scale() { return top[0]; }
}
