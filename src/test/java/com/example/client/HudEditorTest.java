/*
 * Each test opens the HUD editor on a game Game.reset has put back to defaults, moves the pointer
 * through Game, where each xdotool call runs one tick, and checks the recorded frame, the static
 * position and scale fields and the settings file.
 */
package com.example.client;

import static com.example.client.NotmodcomClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 8: the HUD editor moves and resizes the indicator and saves it. */
class HudEditorTest {
    @BeforeAll
    static void start() throws Exception { Game.start(); }

    @BeforeEach
    void openTheEditor() throws Exception {
        Game.reset();
        Game.client.method_1507(new HudEditorScreen());
    }

    /**
     * Leaves the left button held, so each caller releases it; the path holds x, y pairs visited
     * one tick apart.
     */
    private static void drag(double fromX, double fromY, double... path) throws Exception {
        Game.pointAt(fromX, fromY);
        Game.xdotool("mousedown", "1");
        for (int i = 0; i < path.length; i += 2) Game.pointAt(path[i], path[i + 1]);
    }

    @Test
    void showsTheElementAndADragMovesItAndSavesOnRelease() throws Exception {
        List<String> frame = Game.frame();
        assertTrue(frame.contains("text \"Sprinting (Toggled)\" at 10, 11 scale 0.7 color FFFFFFFF"));
        // At scale 0.7 the 110 by 9 element is 77 by 6.3, so the border spans 9 to 10 + 77 + 1 =
        // 88.
        assertTrue(frame.contains("fill 9, 10 to 88, 11 color FF00AAFF")); // the border's top
        assertTrue(frame.contains("fill 81, 11 to 93, 23 color FFFFFFFF")); // the bottom right handle
        assertTrue(frame.contains("centered text \"Position: 10, 11   Scale: 0.70x\" at 213, 208 color FF888888"));
        assertTrue(frame.contains("centered text \"Drag element to move  |  Drag corners to resize  |  ESC to save & close\""
                + " at 213, 220 color FFAAAAAA"));
        assertEquals(13, frame.stream().filter(line -> line.startsWith("fill")).count());

        // Moving from 48, 14 to 148, 64 shifts the element by 100, 50; the file is written only on
        // release.
        drag(48, 14, 148, 64);
        assertEquals(List.of(110f, 61f), List.of(hudX, hudY));
        Game.xdotool("mouseup", "1");
        assertEquals(List.of("110.0", "61.0", "0.7"), Game.config().subList(5, 8));
    }

    @Test
    void aBodyDragKeepsTheElementOnScreen() throws Exception {
        drag(48, 14, 426, 239.5);
        // The drag asks for 388, 236.5, but the 77 by 6.3 box stops at the edge of the 427 by 240
        // GUI.
        assertEquals(List.of(427 - 77f, 240 - 6.3f), List.of(hudX, hudY));
        Game.pointAt(0, 0);
        assertEquals(List.of(0f, 0f), List.of(hudX, hudY));
        Game.xdotool("mouseup", "1");
    }

    @Test
    void aCornerDragResizesFromTheOppositeCornerWithinTheScaleBounds() throws Exception {
        hudX = 200;
        hudY = 100;
        hudScale = 1;
        drag(200, 100, 255, 104.5); // top left, half size: the bottom right stays at 310, 109
        assertEquals(List.of(255f, 104.5f, 0.5f), List.of(hudX, hudY, hudScale));
        Game.pointAt(309, 108.5);
        // 1/110 lies below the lower bound 0.3, so x is 310 - 33 = 277.
        assertEquals(0.3f, hudScale);
        assertEquals(310 - 110 * 0.3f, hudX, 0.001);
        Game.pointAt(0, 0);
        assertEquals(5f, hudScale);
        Game.xdotool("mouseup", "1");
    }

    @Test
    void escSavesAndReturnsToTheMenu() throws Exception {
        hudX = 42;
        Game.press("Escape");
        assertInstanceOf(ModMenuScreen.class, Game.client.field_1755);
        assertEquals("42.0", Game.config().get(5));
    }
}
