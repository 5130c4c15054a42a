package com.example.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.Launcher;
import net.minecraft.class_310;

/** Runs the stand-in game as the launcher does, and presses keys and the mouse in its window with xdotool. */
final class Game {
    /**
     * A relative path, so it resolves against the working directory; its eight lines are read by
     * index in the tests.
     */
    static final Path CONFIG = Paths.get("config/notmodcom.txt");
    static class_310 client;

    static void start() throws Exception {
        client = Launcher.start();
        // Window pixels, so the pointer starts at GUI point 200, 150.
        xdotool("mousemove", "400", "300");
        // The first key event of a new X session takes one more poll to arrive: a release of an unused key
        // takes that one.
        xdotool("keyup", "F12");
    }

    /** Puts the game and the mod back as a new start with no settings file leaves them. */
    static void reset() throws Exception {
        // Releases keys a test may have left down; a held w or Shift would carry into the next
        // test's first tick.
        xdotool("keyup", "w", "Shift_L", "Control_L");
        // The screen is closed first, so the next ticks read keys as in game.
        client.method_1507(null);
        client.field_1724.method_5728(false);
        client.field_1690.field_1842 = false;
        NotmodcomClient.autoSprintEnabled = true;
        NotmodcomClient.speedIndicatorEnabled = true;
        NotmodcomClient.indicatorMode = "text";
        NotmodcomClient.guiKey = 297;
        NotmodcomClient.guiKeyName = "F8";
        NotmodcomClient.listeningForKey = false;
        NotmodcomClient.hudX = 10f;
        NotmodcomClient.hudY = 11f;
        NotmodcomClient.hudScale = 0.7f;
        // After this, config() throws until something saves again, so a read shows only saves made
        // after the reset.
        Files.deleteIfExists(CONFIG);
        // The pause and tick let the releases above reach the game before the next test sends
        // input.
        Thread.sleep(200);
        tick();
    }

    static void tick() throws Exception {
        // Gives what xdotool sent time to arrive before glfwPollEvents reads it.
        Thread.sleep(30);
        Launcher.tick(client);
    }

    static List<String> frame() { return Launcher.frame(client); }

    static List<String> config() throws Exception { return Files.readAllLines(CONFIG); }

    /** Runs xdotool, then one game tick that takes in what it pressed. */
    static void xdotool(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        // Waits for xdotool to exit, so the tick after it sees the whole command.
        new ProcessBuilder(command).inheritIO().start().waitFor();
        tick();
    }

    static void press(String key) throws Exception {
        xdotool("keydown", key);
        xdotool("keyup", key);
    }

    /** Moves the pointer to a GUI point: window pixels are GUI pixels times the scale factor 2. */
    static void pointAt(double guiX, double guiY) throws Exception {
        // The cast truncates: GUI 239.5 becomes window pixel 479.
        xdotool("mousemove", "" + (int) (guiX * 2), "" + (int) (guiY * 2));
    }

    static void click(double guiX, double guiY) throws Exception {
        pointAt(guiX, guiY);
        xdotool("click", "1");
    }
}
