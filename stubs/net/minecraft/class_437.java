// Stand-in for the game's screen: a title, a size in GUI pixels and a list of button widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int field_22789, field_22790; // width, height in GUI pixels
    protected class_327 field_22793;
    final List<class_4185> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    protected void method_25426() {
    }

    protected class_4185 method_37063(class_4185 widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25393() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 widget : widgets) widget.render(context);
    }

    public boolean method_25421() { return true; }

    public void method_25419() { class_310.method_1551().method_1507(null); }

    // A left click at a GUI point presses the widget under it.
    void click(double mouseX, double mouseY) {
        for (class_4185 widget : widgets) {
            if (widget.contains(mouseX, mouseY)) {
                widget.press();
                return;
            }
        }
    }
}
