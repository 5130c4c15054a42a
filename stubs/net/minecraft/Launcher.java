// The stand-in game's start: it does the host's part, as the game and its mod loader would. It creates the
// client and its window, loads the mod named as fabric.mod.json's client entrypoint, puts the player in a
// world and runs 20 ticks a second, printing each frame's recorded draws whenever they change.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public final class Launcher {
    private static final Pattern CLIENT_ENTRYPOINT = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        List<String> shown = List.of();
        while (!glfwWindowShouldClose(client.method_22683().handle)) {
            long tickStart = System.currentTimeMillis();
            tick(client);
            List<String> lines = frame(client);
            if (!lines.equals(shown)) {
                System.out.println("-- frame");
                lines.forEach(System.out::println);
                shown = lines;
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - tickStart)));
        }
    }

    public static class_310 start() throws Exception {
        class_310 client = new class_310();
        String modJson = new String(Launcher.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        // Takes only the first string of the client array, found by a regular expression, where
        // Fabric's loader parses the whole JSON and runs every listed entrypoint.
        Matcher entrypoint = CLIENT_ENTRYPOINT.matcher(modJson);
        if (!entrypoint.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        ((ClientModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance()).onInitializeClient();
        client.field_1724 = new class_746();

        long window = client.method_22683().handle;
        glfwSetKeyCallback(window, (win, key, scancode, action, mods) -> {
            if (action != GLFW_PRESS) return;
            // Escape closes any open screen without asking method_25421, unlike the game, which
            // closes only a screen whose method_25421 returns true.
            if (key == GLFW_KEY_ESCAPE && client.field_1755 != null) client.field_1755.method_25419();
            if (key == GLFW_KEY_F1) client.field_1690.field_1842 = !client.field_1690.field_1842;
        });
        glfwSetMouseButtonCallback(window, (win, button, action, mods) -> {
            if (button != GLFW_MOUSE_BUTTON_LEFT || action != GLFW_PRESS || client.field_1755 == null) return;
            double[] cursor = guiCursor(client);
            client.field_1755.click(cursor[0], cursor[1]);
        });
        return client;
    }

    public static void tick(class_310 client) {
        glfwPollEvents();
        long window = client.method_22683().handle;
        class_746 player = client.field_1724;
        boolean inGame = client.field_1755 == null;
        boolean wasForward = player.field_3913.forward > 0;
        boolean forward = inGame && glfwGetKey(window, GLFW_KEY_W) == GLFW_PRESS;
        player.field_3913.forward = forward ? 1f : 0f;
        player.sneaking = inGame && glfwGetKey(window, GLFW_KEY_LEFT_SHIFT) == GLFW_PRESS;
        player.usingItem = inGame && glfwGetMouseButton(window, GLFW_MOUSE_BUTTON_RIGHT) == GLFW_PRESS;
        // The game's own sprint key: Left Ctrl with W starts sprinting, releasing W ends it.
        if (forward && glfwGetKey(window, GLFW_KEY_LEFT_CONTROL) == GLFW_PRESS) player.method_5728(true);
        else if (wasForward && !forward) player.method_5728(false);
        if (!inGame) client.field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static List<String> frame(class_310 client) {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        if (client.field_1755 != null) {
            double[] cursor = guiCursor(client);
            client.field_1755.method_25394(context, (int) cursor[0], (int) cursor[1], 0f);
        }
        return context.lines;
    }

    private static double[] guiCursor(class_310 client) {
        double[] x = new double[1], y = new double[1];
        glfwGetCursorPos(client.method_22683().handle, x, y);
        double scale = client.method_22683().method_4495();
        return new double[] { x[0] / scale, y[0] / scale };
    }
}
