/*
 * Client-side mod that keeps its settings in static fields. It loads them from a text file,
 * registers a per-tick handler and a HUD render callback, and defines two screens that edit the
 * same fields. The tick handler opens ModMenuScreen when guiKey is pressed, keeps sprint on with a
 * 150 ms grace window, and, while the menu sets listeningForKey, takes the next pressed key as the
 * new guiKey. renderSpeedHud draws a label or a 32x32 texture at hudX/hudY scaled by hudScale
 * whenever method_5624 is true. HudEditorScreen polls the mouse each tick to move or resize that
 * element and stores the result through saveSettings.
 */
package com.example.client;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class NotmodcomClient implements ClientModInitializer {
    /**
     * These static settings are the only copy. The tick handler, the HUD callback and both screens
     * read them directly, so a change made in a screen shows on the next frame without being
     * passed anywhere.
     */
    public static boolean autoSprintEnabled = true;
    public static boolean speedIndicatorEnabled = true;
    public static String indicatorMode = "text";

    /**
     * guiKey is a raw GLFW key code that is polled every tick. guiKeyName is only its display text
     * and is saved next to it, so the label is not rebuilt on load.
     */
    public static int guiKey = GLFW.GLFW_KEY_F8;
    public static String guiKeyName = "F8";
    /**
     * Set by the menu's keybind button and cleared by the tick handler once it captures a key that
     * has a usable name.
     */
    public static boolean listeningForKey = false;

    /**
     * Position is in scaled GUI units, not window pixels. The editor converts cursor pixels by
     * dividing by method_4495.
     */
    public static float hudX = 10f; // GUI-space coords
    public static float hudY = 11f;
    public static float hudScale = 0.7f;

    /**
     * Time of the last tick that had forward input while sprinting was allowed. Sprint is kept for
     * up to SPRINT_GRACE_MS after it. If input stops at t=1000, ticks at 1050 and 1100 still
     * sprint, and the tick at 1200 (200 > 150) stops.
     */
    private static long lastSprintIntentMs = 0;
    private static final long SPRINT_GRACE_MS = 150;

    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final Path CONFIG_FILE = Paths.get("config/notmodcom.txt");

    /**
     * Writes one value per line in a fixed order that loadSettings reads back by position, so any
     * change to the order or set of lines must be made in both methods. Failures are printed and
     * ignored, and the in-memory settings stay as they were.
     */
    public static void saveSettings() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            PrintWriter writer = new PrintWriter(CONFIG_FILE.toFile());
            writer.println(autoSprintEnabled);
            writer.println(speedIndicatorEnabled);
            writer.println(guiKey);
            writer.println(guiKeyName);
            writer.println(indicatorMode);
            writer.println(hudX);
            writer.println(hudY);
            writer.println(hudScale);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first four lines are required. A missing third line makes parseInt throw, which leaves
     * every later field at its default, while parseBoolean on a missing line quietly gives false.
     * The last four lines are optional, so a four-line file still loads and the missing values
     * keep their defaults.
     */
    public static void loadSettings() {
        if (!Files.exists(CONFIG_FILE)) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(CONFIG_FILE.toFile()))) {
            autoSprintEnabled = Boolean.parseBoolean(reader.readLine());
            speedIndicatorEnabled = Boolean.parseBoolean(reader.readLine());
            guiKey = Integer.parseInt(reader.readLine());
            guiKeyName = reader.readLine();
            String mode = reader.readLine();
            if (mode != null) indicatorMode = mode;
            String hxStr = reader.readLine();
            if (hxStr != null) hudX = Float.parseFloat(hxStr);
            String hyStr = reader.readLine();
            if (hyStr != null) hudY = Float.parseFloat(hyStr);
            String hsStr = reader.readLine();
            if (hsStr != null) hudScale = Float.parseFloat(hsStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeClient() {
        // Loads before registering the handlers, so the first tick already polls the saved key.
        loadSettings();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The key is polled rather than received as an event, so this matches on every tick
            // that the key is held and this condition passes.
            if (client.field_1724 != null && client.field_1755 == null) {
                long window = GLFW.glfwGetCurrentContext();
                if (GLFW.glfwGetKey(window, guiKey) == GLFW.GLFW_PRESS) {
                    client.method_1507(new ModMenuScreen());
                }
            }

            if (autoSprintEnabled && client.field_1724 != null) {
                // canSprint turns false when method_5715 or method_6115 is true. That forces
                // wantsSprint off even inside the grace window.
                boolean movingForward = client.field_1724.field_3913.method_3128().field_1342 > 0;
                boolean canSprint = !client.field_1724.method_5715() && !client.field_1724.method_6115();
                if (movingForward && canSprint) lastSprintIntentMs = System.currentTimeMillis();
                boolean wantsSprint = canSprint && (System.currentTimeMillis() - lastSprintIntentMs <= SPRINT_GRACE_MS);
                // method_5728 is called only when the wanted state differs from method_5624, so a
                // sprint that is already in the right state is not set again each tick.
                if (wantsSprint != client.field_1724.method_5624()) client.field_1724.method_5728(wantsSprint);
            }

            // The scan starts at GLFW_KEY_SPACE and breaks on the first pressed key, so when
            // several keys are held the lowest key code wins. If that key has no name, the loop
            // still breaks, listening stays on and the next tick tries again.
            if (listeningForKey && client.field_1755 instanceof ModMenuScreen) {
                long window = GLFW.glfwGetCurrentContext();
                for (int key = GLFW.GLFW_KEY_SPACE; key <= GLFW.GLFW_KEY_LAST; key++) {
                    if (GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS) {
                        String keyName = null;
                        // F1 to F12 are named by arithmetic instead of by glfwGetKeyName. For F8
                        // the name is "F" + (297 - 290 + 1) = "F8".
                        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F12) {
                            keyName = "F" + (key - GLFW.GLFW_KEY_F1 + 1);
                        } else {
                            String name = GLFW.glfwGetKeyName(key, 0);
                            if (name != null) keyName = name.toUpperCase();
                        }
                        if (keyName != null) {
                            guiKey = key;
                            guiKeyName = keyName;
                            listeningForKey = false;
                            // Saves immediately, so a new key survives even if the menu is never
                            // closed normally.
                            saveSettings();
                        }
                        break;
                    }
                }
            }
        });

        // The HUD is drawn from this callback on every frame, separate from the tick handler.
        HudRenderCallback.EVENT.register(this::renderSpeedHud);
    }

    /**
     * Draws nothing when the indicator is disabled, when field_1724 or field_1772 is null, when
     * field_1690.field_1842 is set, when any field_1755 screen is open, or when method_5624 is
     * false.
     */
    private void renderSpeedHud(class_332 context, class_9779 tickCounter) {
        if (!speedIndicatorEnabled) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842 || client.field_1772 == null) return;
        if (client.field_1755 != null) return;

        boolean sprinting = client.field_1724.method_5624();
        if (!sprinting) return;

        String sprintLabel = autoSprintEnabled ? "Sprinting (Toggled)" : "Sprinting";

        // Every mode other than "text", including an unexpected value from the config, draws the
        // icon.
        if (indicatorMode.equals("text")) {
            class_4587 matrices = context.method_51448();
            matrices.method_22903();
            // The translate comes after the scale, so it is multiplied by hudScale. Dividing by
            // hudScale puts the element at hudX in GUI units. With hudX 10 and scale 0.7, the
            // translate is 14.29, which lands at 10.
            matrices.method_22905(hudScale, hudScale, 1.0f);
            matrices.method_46416(hudX / hudScale, hudY / hudScale, 0f);
            context.method_51433(client.field_1772, sprintLabel, 0, 0, 0xFFFFFFFF, true);
            matrices.method_22909();
        } else {
            class_2960 texture = class_2960.method_60655("notmodcom", "textures/sprint_icon.png");
            class_4587 matrices = context.method_51448();
            matrices.method_22903();
            matrices.method_22905(hudScale, hudScale, 1.0f);
            matrices.method_46416(hudX / hudScale, hudY / hudScale, 0f);
            // Draws the full 32x32 texture at the origin. Its unscaled size matches BASE_ICON_S in
            // the editor's hit box.
            context.method_25290(class_1921::method_62277, texture, 0, 0, 0.0f, 0.0f, 32, 32, 32, 32);
            matrices.method_22909();
        }
    }

    @Environment(EnvType.CLIENT)
    public static class ModMenuScreen extends class_437 {
        private static final int GUI_WIDTH = 280;
        private static final int GUI_HEIGHT = 190;
        private class_4185 keybindBtn;

        public ModMenuScreen() {
            super(class_2561.method_43470(""));
        }

        @Override
        protected void method_25426() {
            // Centres the box. A width of 854 gives x = (854 - 280) / 2 = 287. The two 125-wide
            // columns then start at x+10 and x+145, leaving a 10-unit gap between them.
            int x = (this.field_22789 - GUI_WIDTH) / 2;
            int y = (this.field_22790 - GUI_HEIGHT) / 2;
            int btnWidth = 125;
            int btnH = 20;

            // Kept as a field because the render method relabels it on every frame.
            keybindBtn = class_4185.method_46430(class_2561.method_43470("GUI Key: " + guiKeyName), btn -> listeningForKey = true)
                    .method_46434(x + 10, y + 35, btnWidth, btnH).method_46431();
            this.method_37063(keybindBtn);

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), btn -> this.method_25419())
                    .method_46434(x + 20 + btnWidth, y + 35, btnWidth, btnH).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Auto Sprint: " + (autoSprintEnabled ? "ON" : "OFF")), btn -> {
                autoSprintEnabled = !autoSprintEnabled;
                btn.method_25355(class_2561.method_43470("Auto Sprint: " + (autoSprintEnabled ? "ON" : "OFF")));
                saveSettings();
            }).method_46434(x + 10, y + 65, btnWidth, btnH).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Speed Indicator: " + (speedIndicatorEnabled ? "ON" : "OFF")), btn -> {
                speedIndicatorEnabled = !speedIndicatorEnabled;
                btn.method_25355(class_2561.method_43470("Speed Indicator: " + (speedIndicatorEnabled ? "ON" : "OFF")));
                saveSettings();
            }).method_46434(x + 20 + btnWidth, y + 65, btnWidth, btnH).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Mode: " + capitalizeMode(indicatorMode)), btn -> {
                // Any value that is not "text" switches to "text", so a bad loaded mode is
                // corrected by one click.
                indicatorMode = indicatorMode.equals("text") ? "icon" : "text";
                btn.method_25355(class_2561.method_43470("Mode: " + capitalizeMode(indicatorMode)));
                saveSettings();
            }).method_46434(x + 10, y + 95, btnWidth, btnH).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Edit HUD"), btn -> {
                // Replaces this menu. HudEditorScreen's method_25419 brings the menu back as a new
                // instance.
                class_310.method_1551().method_1507(new HudEditorScreen());
            }).method_46434(x + 20 + btnWidth, y + 95, btnWidth, btnH).method_46431());
        }

        /**
         * Expects a non-empty mode, because substring(0, 1) throws on an empty string.
         */
        private String capitalizeMode(String mode) {
            return mode.substring(0, 1).toUpperCase() + mode.substring(1);
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            int x = (this.field_22789 - GUI_WIDTH) / 2;
            int y = (this.field_22790 - GUI_HEIGHT) / 2;
            // x + 140 is half of GUI_WIDTH, which centres the title over the box.
            context.method_25300(this.field_22793, "NotModCom", x + 140, y + 15, 0xFFFFFF);
            // Relabelling every frame shows "..." while listening and shows the captured key name
            // as soon as the tick handler stores it.
            keybindBtn.method_25355(class_2561.method_43470("GUI Key: " + (listeningForKey ? "..." : guiKeyName)));
            super.method_25394(context, mouseX, mouseY, delta);
        }

        @Override
        public boolean method_25421() { return false; }
    }

    // -----------------------------------------------------------------------
    // HUD Editor Screen
    // Scale is derived purely from corner dragging — no border scale handles.
    // -----------------------------------------------------------------------
    @Environment(EnvType.CLIENT)
    public static class HudEditorScreen extends class_437 {

        /**
         * Unscaled element sizes used for hit testing and resizing. They are multiplied by
         * hudScale, so text at scale 0.7 is a 77 by 6.3 box.
         */
        private static final float BASE_TEXT_W = 110f;
        private static final float BASE_TEXT_H = 9f;
        private static final float BASE_ICON_S = 32f;
        /**
         * A corner counts as hit when the cursor is within 6 units of it on both axes, which makes
         * a 12x12 target.
         */
        private static final int   HANDLE      = 6; // corner handle half-size (px)

        @Environment(EnvType.CLIENT)
        private enum DragMode { NONE, BODY, CORNER_TL, CORNER_TR, CORNER_BL, CORNER_BR }

        /**
         * Chosen when the button is pressed and kept until it is released, so a fast drag that
         * leaves the element still follows the cursor.
         */
        private DragMode dragMode = DragMode.NONE;
        private float dragOffsetX, dragOffsetY;
        private float fixedCornerX, fixedCornerY; // opposite corner that stays pinned while resizing
        /**
         * The last polled cursor position, in GUI units. The render method uses it to highlight a
         * hovered handle.
         */
        private double lastMX = 0, lastMY = 0;

        public HudEditorScreen() { super(class_2561.method_43470("")); }

        private float elemW() { return (indicatorMode.equals("text") ? BASE_TEXT_W : BASE_ICON_S) * hudScale; }
        private float elemH() { return (indicatorMode.equals("text") ? BASE_TEXT_H : BASE_ICON_S) * hudScale; }

        private boolean overBody(double mx, double my) {
            return mx >= hudX && mx <= hudX + elemW() && my >= hudY && my <= hudY + elemH();
        }

        // Corner order: 0=TL, 1=TR, 2=BL, 3=BR
        private float[] cornerCX() { return new float[]{ hudX, hudX + elemW(), hudX, hudX + elemW() }; }
        /**
         * Index order matches CORNER_MODES, so 3 - i is always the diagonal corner.
         */
        private float[] cornerCY() { return new float[]{ hudY, hudY,            hudY + elemH(), hudY + elemH() }; }

        /**
         * Corners are tested in index order and the first hit wins. When the element is shorter
         * than 12 units, as with text at scale 0.7 (6.3), TL and BL overlap and TL is chosen.
         */
        private int overCorner(double mx, double my) {
            float[] cx = cornerCX(), cy = cornerCY();
            for (int i = 0; i < 4; i++)
                if (Math.abs(mx - cx[i]) <= HANDLE && Math.abs(my - cy[i]) <= HANDLE) return i;
            return -1;
        }

        // CORNER_MODES[i] corresponds to corner index i (TL=0, TR=1, BL=2, BR=3)
        private static final DragMode[] CORNER_MODES = {
            DragMode.CORNER_TL, DragMode.CORNER_TR,
            DragMode.CORNER_BL, DragMode.CORNER_BR
        };

        /**
         * Polls GLFW directly each tick instead of using mouse events. Cursor pixels are divided
         * by method_4495 to get GUI units, so 600 px at a value of 2.0 becomes 300.
         */
        @Override
        public void method_25393() {
            long win = GLFW.glfwGetCurrentContext();
            double[] cx = new double[1], cy = new double[1];
            GLFW.glfwGetCursorPos(win, cx, cy);
            double scale = class_310.method_1551().method_22683().method_4495();
            double mx = cx[0] / scale, my = cy[0] / scale;
            lastMX = mx; lastMY = my;

            boolean lmb = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

            if (lmb) {
                // Corners are tested before the body, so a press near a corner resizes instead of
                // moving. A press over neither leaves the mode at NONE, and a drag that later
                // crosses the element starts moving it then.
                if (dragMode == DragMode.NONE) {
                    int ci = overCorner(mx, my);
                    if (ci >= 0) {
                        dragMode = CORNER_MODES[ci];
                        // Record the diagonal (opposite) corner — it stays fixed
                        float[] fcx = cornerCX(), fcy = cornerCY();
                        int opposite = 3 - ci; // TL↔BR, TR↔BL
                        fixedCornerX = fcx[opposite];
                        fixedCornerY = fcy[opposite];
                    } else if (overBody(mx, my)) {
                        dragMode = DragMode.BODY;
                        dragOffsetX = (float) mx - hudX;
                        dragOffsetY = (float) my - hudY;
                    }
                } else if (dragMode == DragMode.BODY) {
                    // Keeps the grab offset so the element does not jump under the cursor. It is
                    // then clamped inside the screen; if the element is wider than the screen, the
                    // min goes negative and the max pins it at 0.
                    hudX = (float) mx - dragOffsetX;
                    hudY = (float) my - dragOffsetY;
                    hudX = Math.max(0, Math.min(this.field_22789 - elemW(), hudX));
                    hudY = Math.max(0, Math.min(this.field_22790 - elemH(), hudY));
                } else {
                    // Scale from the fixed opposite corner to the cursor
                    float newW = Math.abs((float) mx - fixedCornerX);
                    float newH = Math.abs((float) my - fixedCornerY);
                    float baseW = indicatorMode.equals("text") ? BASE_TEXT_W : BASE_ICON_S;
                    float baseH = indicatorMode.equals("text") ? BASE_TEXT_H : BASE_ICON_S;
                    float scaleFromW = newW / baseW;
                    float scaleFromH = newH / baseH;
                    // Average both axes so diagonal drags feel natural
                    float newScale = (scaleFromW + scaleFromH) / 2f;
                    hudScale = Math.max(0.3f, Math.min(5.0f, newScale));

                    // Re-pin the fixed corner based on resize direction
                    switch (dragMode) {
                        // Rebuilds hudX/hudY from the new size so the pinned corner stays put. For
                        // TL at scale 1.5 in text mode, elemW is 165, so a pinned x of 200 gives
                        // hudX 35.
                        case CORNER_TL: hudX = fixedCornerX - elemW(); hudY = fixedCornerY - elemH(); break;
                        case CORNER_TR: hudX = fixedCornerX;           hudY = fixedCornerY - elemH(); break;
                        case CORNER_BL: hudX = fixedCornerX - elemW(); hudY = fixedCornerY;           break;
                        case CORNER_BR: hudX = fixedCornerX;           hudY = fixedCornerY;           break;
                        default: break;
                    }
                    // Only the left and top edges are clamped here. A resize can push the right or
                    // bottom edge past the screen.
                    hudX = Math.max(0, hudX); hudY = Math.max(0, hudY);
                }
            } else {
                // Saves once on release instead of on every tick of the drag, then returns to NONE
                // so the next press hit-tests again.
                if (dragMode != DragMode.NONE) { saveSettings(); dragMode = DragMode.NONE; }
            }
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            // Dims the whole screen behind the preview.
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

            class_310 client = class_310.method_1551();

            // The border and handles use truncated ints while the element is drawn at float
            // positions, so they can be offset by less than a unit.
            int ew = (int) elemW(), eh = (int) elemH();
            int hx = (int) hudX,    hy = (int) hudY;

            // Render element
            if (indicatorMode.equals("text")) {
                class_4587 matrices = context.method_51448();
                matrices.method_22903();
                matrices.method_22905(hudScale, hudScale, 1.0f);
                matrices.method_46416(hudX / hudScale, hudY / hudScale, 0f);
                // Always previews the toggled label, whatever the current value of
                // autoSprintEnabled.
                context.method_51433(client.field_1772, "Sprinting (Toggled)", 0, 0, 0xFFFFFFFF, true);
                matrices.method_22909();
            } else {
                class_2960 texture = class_2960.method_60655("notmodcom", "textures/sprint_icon.png");
                class_4587 matrices = context.method_51448();
                matrices.method_22903();
                matrices.method_22905(hudScale, hudScale, 1.0f);
                matrices.method_46416(hudX / hudScale, hudY / hudScale, 0f);
                context.method_25290(class_1921::method_62277, texture, 0, 0, 0.0f, 0.0f, 32, 32, 32, 32);
                matrices.method_22909();
            }

            // Border
            int borderColor = dragMode == DragMode.BODY ? 0xFF00FF00 : 0xFF00AAFF;
            // Four 1-unit strips drawn just outside the box: top, bottom, left, right.
            context.method_25294(hx - 1, hy - 1, hx + ew + 1, hy, borderColor);
            context.method_25294(hx - 1, hy + eh, hx + ew + 1, hy + eh + 1, borderColor);
            context.method_25294(hx - 1, hy, hx, hy + eh, borderColor);
            context.method_25294(hx + ew, hy, hx + ew + 1, hy + eh, borderColor);

            // 4 corner resize handles
            int[] hcx = { hx, hx + ew, hx, hx + ew };
            int[] hcy = { hy, hy,      hy + eh, hy + eh };
            for (int i = 0; i < 4; i++) {
                // The handle being dragged is solid yellow. A hovered handle is orange, and the
                // rest are white. Handles that are not active get a dark inset, which makes them
                // look hollow.
                boolean active = dragMode == CORNER_MODES[i];
                boolean hov    = !active && Math.abs(lastMX - hcx[i]) <= HANDLE && Math.abs(lastMY - hcy[i]) <= HANDLE;
                int col = active ? 0xFFFFFF00 : hov ? 0xFFFFAA00 : 0xFFFFFFFF;
                context.method_25294(hcx[i] - HANDLE,     hcy[i] - HANDLE,     hcx[i] + HANDLE,     hcy[i] + HANDLE,     col);
                if (!active)
                    context.method_25294(hcx[i] - HANDLE + 2, hcy[i] - HANDLE + 2, hcx[i] + HANDLE - 2, hcy[i] + HANDLE - 2, 0xFF222222);
            }

            // Text hints + readout
            context.method_25300(client.field_1772,
                "Drag element to move  |  Drag corners to resize  |  ESC to save & close",
                this.field_22789 / 2, this.field_22790 - 20, 0xFFAAAAAA);
            // The readout shows the live values, rounded, while they change during a drag.
            context.method_25300(client.field_1772,
                String.format("Position: %.0f, %.0f   Scale: %.2fx", hudX, hudY, hudScale),
                this.field_22789 / 2, this.field_22790 - 32, 0xFF888888);

            super.method_25394(context, mouseX, mouseY, delta);
        }

        /**
         * Saves once more, then passes a new ModMenuScreen to method_1507, matching the
         * save-and-close hint.
         */
        @Override
        public void method_25419() {
            saveSettings();
            class_310.method_1551().method_1507(new ModMenuScreen());
        }

        @Override
        public boolean method_25421() { return false; }
    }
}
