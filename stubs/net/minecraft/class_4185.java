// Stand-in for the game's button widget and its builder.
package net.minecraft;

public class class_4185 {
    private final class_4241 onPress;
    private class_2561 message;
    final int x, y, width, height;

    private class_4185(class_7840 builder) {
        onPress = builder.onPress;
        message = builder.message;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void method_25355(class_2561 message) { this.message = message; }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void press() { onPress.onPress(this); }

    void render(class_332 context) { context.button(message.toString(), x, y, width, height); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Size starts at 0 when method_46434 is not called, while the game's builder starts at 150
         * by 20.
         */
        private int x, y, width, height;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
