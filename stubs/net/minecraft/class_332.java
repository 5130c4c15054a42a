// Stand-in for the game's draw context, and so for its renderer: each draw is recorded as one readable
// line, with its position and size after the matrix stack's scale and translation, so a frame can be read.
package net.minecraft;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

public class class_332 {
    private static final DecimalFormat NUMBER = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    final List<String> lines = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    /**
     * Returns 0 and drops the shadow flag, while the game returns the x where the drawn text ends.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        record("text \"" + text + "\" at " + at(x, y) + " scale " + n(matrices.scale()) + color(color));
        return 0;
    }

    /**
     * Records the centre as given; the game shifts it left by half the text's width.
     */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        record("centered text \"" + text + "\" at " + at(centerX, y) + color(color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill " + at(x1, y1) + " to " + at(x2, y2) + color(color));
    }

    public void method_25290(Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        layer.apply(texture);
        boolean found = class_332.class.getResource("/assets/" + texture.namespace + "/" + texture.path) != null;
        record((found ? "texture " : "missing texture ") + texture + " at " + at(x, y) + size(width, height));
    }

    void button(String label, int x, int y, int width, int height) {
        record("button \"" + label + "\" at " + at(x, y) + size(width, height));
    }

    private void record(String line) { lines.add(line); }

    private String at(float x, float y) { return n(matrices.x(x)) + ", " + n(matrices.y(y)); }

    private String size(int width, int height) { return " size " + n(width * matrices.scale()) + " x " + n(height * matrices.scale()); }

    private static String color(int color) { return String.format(" color %08X", color); }

    private static String n(float value) { return NUMBER.format(value); }
}
