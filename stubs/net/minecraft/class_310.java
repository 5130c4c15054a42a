// Stand-in for the game client: the running instance, its window, player, options and open screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724; // the player, null when not in a world
    public class_437 field_1755; // the open screen, null when none
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    // Opens a screen at the GUI size, or closes the open one with null.
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.field_22789 = (int) (class_1041.WIDTH / window.method_4495());
        screen.field_22790 = (int) (class_1041.HEIGHT / window.method_4495());
        screen.field_22793 = field_1772;
        screen.widgets.clear();
        screen.method_25426();
    }
}
