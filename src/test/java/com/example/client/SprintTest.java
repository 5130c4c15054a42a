/*
 * Tests hold keys with xdotool, each call followed by one tick, then read the player's sprint flag
 * and the frame. Launcher.tick sets the player's input from the held keys before it fires the
 * end-of-tick event, so the mod sees the same tick's keys.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 7: auto sprint, and the sprint indicator on the HUD. */
class SprintTest {
    private static final String TOGGLED = "text \"Sprinting (Toggled)\" at 10, 11 scale 0.7 color FFFFFFFF";

    @BeforeAll
    static void start() throws Exception { Game.start(); }

    @BeforeEach
    void reset() throws Exception { Game.reset(); }

    private static boolean sprinting() { return Game.client.field_1724.method_5624(); }

    @Test
    void movingForwardSprintsAndTheIndicatorShowsIt() throws Exception {
        Game.xdotool("keydown", "w");
        assertTrue(sprinting());
        assertEquals(List.of(TOGGLED), Game.frame());
    }

    @Test
    void sneakingOrUsingAnItemDropsSprintAtOnce() throws Exception {
        Game.xdotool("keydown", "w");
        Game.xdotool("keydown", "Shift_L");
        assertFalse(sprinting());
        Game.xdotool("keyup", "Shift_L");
        assertTrue(sprinting());
        // Mouse button 3 is the right button, which the game's tick reads as using an item.
        Game.xdotool("mousedown", "3");
        assertFalse(sprinting());
        Game.xdotool("mouseup", "3");
    }

    @Test
    void aForwardGapOf150MsKeepsSprintAndALongerOneEndsIt() throws Exception {
        Game.xdotool("keydown", "w");
        Game.xdotool("keyup", "w");
        // The release tick sets forward input to 0, and Launcher.tick clears sprint then, yet
        // sprint is expected on after the end-of-tick event.
        assertEquals(0f, Game.client.field_1724.field_3913.method_3128().field_1342);
        assertTrue(sprinting());
        // 150 ms plus the 30 ms sleep in Game.tick makes the gap longer than the one that keeps
        // sprint.
        Thread.sleep(150);
        Game.tick();
        assertFalse(sprinting());
    }

    @Test
    void withAutoSprintOffTheModLeavesSprintAlone() throws Exception {
        NotmodcomClient.autoSprintEnabled = false;
        Game.xdotool("keydown", "w");
        assertFalse(sprinting());
        // Ctrl with W is the game's own sprint path, and with auto sprint off holding Shift does
        // not end it.
        Game.xdotool("keydown", "Control_L");
        Game.xdotool("keydown", "Shift_L");
        assertTrue(sprinting());
        assertEquals(List.of(TOGGLED.replace(" (Toggled)", "")), Game.frame());
    }

    @Test
    void nothingIsDrawnWithTheIndicatorOffTheHudHiddenOrAScreenOpen() throws Exception {
        Game.xdotool("keydown", "w");
        NotmodcomClient.speedIndicatorEnabled = false;
        assertEquals(List.of(), Game.frame());
        NotmodcomClient.speedIndicatorEnabled = true;
        Game.press("F1");
        assertEquals(List.of(), Game.frame());
        Game.press("F1");
        Game.client.method_1507(new NotmodcomClient.ModMenuScreen());
        // No tick runs after the menu opens, so sprint is still on and only the drawing is
        // checked.
        assertTrue(sprinting());
        assertFalse(String.join("\n", Game.frame()).contains("Sprinting"));
    }

    @Test
    void iconModeDrawsTheShippedTexture() throws Exception {
        NotmodcomClient.indicatorMode = "icon";
        Game.xdotool("keydown", "w");
        // 22.4 is 32 at scale 0.7; the word texture, not missing texture, means the file is on the
        // classpath.
        assertEquals(List.of("texture notmodcom:textures/sprint_icon.png at 10, 11 size 22.4 x 22.4"), Game.frame());
    }
}
