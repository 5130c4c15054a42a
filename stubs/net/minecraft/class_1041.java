// Stand-in for the game's window: a real GLFW window with an OpenGL context made current on the game thread.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

public class class_1041 {
    static final int WIDTH = 854, HEIGHT = 480;
    final long handle;

    class_1041() {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        handle = glfwCreateWindow(WIDTH, HEIGHT, "NotModCom stand-in game", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
        glfwMakeContextCurrent(handle);
    }

    /**
     * Always 2 here; the game's follows the GUI scale option.
     */
    public double method_4495() { return 2.0; } // GUI scale factor
}
