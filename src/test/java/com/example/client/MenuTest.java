/*
 * Each test starts from Game.reset, opens the menu with the GUI key, clicks buttons at fixed GUI
 * points and reads back the open screen, the recorded button lines and the settings file. Labels
 * are checked as whole frame lines, which carry each button's top left corner and size.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4, 5 and 6: the GUI key opens the menu, can be rebound, and the menu's buttons work. */
class MenuTest {
    // Button centres in GUI pixels: the menu is laid out around the middle of the 427x240 GUI.
    private static final int LEFT = 145, RIGHT = 280, ROW1 = 70, ROW2 = 100, ROW3 = 130;

    @BeforeAll
    static void start() throws Exception { Game.start(); }

    @BeforeEach
    void reset() throws Exception { Game.reset(); }

    private static boolean menuOpen() { return Game.client.field_1755 instanceof NotmodcomClient.ModMenuScreen; }

    private static boolean shows(String label) { return Game.frame().contains(label); }

    @Test
    void theGuiKeyOpensTheMenuWithItsButtons() throws Exception {
        Game.press("F8");
        assertTrue(menuOpen());
        // The first row starts at 83, 60 and is 125 by 20, so LEFT, ROW1 at 145, 70 falls inside
        // it; RIGHT, 280, hits the column from 218 to 343.
        assertTrue(shows("button \"GUI Key: F8\" at 83, 60 size 125 x 20"));
        assertTrue(shows("button \"Edit HUD\" at 218, 120 size 125 x 20"));
    }

    @Test
    void theGuiKeyOpensNothingWhileAScreenIsOpen() throws Exception {
        Game.client.method_1507(new NotmodcomClient.HudEditorScreen());
        Game.press("F8");
        assertInstanceOf(NotmodcomClient.HudEditorScreen.class, Game.client.field_1755);
    }

    @Test
    void rebindingTakesTheNextFKeyWhichThenOpensTheMenu() throws Exception {
        Game.press("F8");
        Game.click(LEFT, ROW1);
        assertTrue(shows("button \"GUI Key: ...\" at 83, 60 size 125 x 20"));
        Game.press("F5");
        assertTrue(shows("button \"GUI Key: F5\" at 83, 60 size 125 x 20"));
        assertEquals(List.of("294", "F5"), Game.config().subList(2, 4));
        // Escape closes the menu so the old key F8 can be tried from the game.
        Game.press("Escape");
        Game.press("F8");
        assertFalse(menuOpen());
        Game.press("F5");
        assertTrue(menuOpen());
    }

    @Test
    void rebindingNamesOtherKeysUpperCasedAndSkipsKeysWithNoName() throws Exception {
        Game.press("F8");
        Game.click(LEFT, ROW1);
        // Left Shift has no key name, so it leaves the menu waiting; k then binds as code 75,
        // named in upper case.
        Game.press("Shift_L");
        assertTrue(NotmodcomClient.listeningForKey);
        Game.press("k");
        assertEquals(List.of(75, "K"), List.of(NotmodcomClient.guiKey, NotmodcomClient.guiKeyName));
    }

    @Test
    void eachButtonFlipsItsSettingRelabelsAndSaves() throws Exception {
        Game.press("F8");
        Game.click(LEFT, ROW2);
        assertTrue(shows("button \"Auto Sprint: OFF\" at 83, 90 size 125 x 20"));
        assertEquals("false", Game.config().get(0));
        Game.click(RIGHT, ROW2);
        assertTrue(shows("button \"Speed Indicator: OFF\" at 218, 90 size 125 x 20"));
        assertEquals("false", Game.config().get(1));
        Game.click(LEFT, ROW3);
        assertTrue(shows("button \"Mode: Icon\" at 83, 120 size 125 x 20"));
        assertEquals("icon", Game.config().get(4));
        Game.click(RIGHT, ROW3);
        assertInstanceOf(NotmodcomClient.HudEditorScreen.class, Game.client.field_1755);
        // Escape in the editor goes back to the menu, so the last click lands on the menu's top
        // right button, which leaves no screen open.
        Game.press("Escape");
        Game.click(RIGHT, ROW1);
        assertNull(Game.client.field_1755);
    }

    @Test
    void aModeThatIsNeitherTextNorIconBecomesTextOnTheFirstClick() throws Exception {
        NotmodcomClient.indicatorMode = "fancy";
        Game.press("F8");
        Game.click(LEFT, ROW3);
        assertTrue(shows("button \"Mode: Text\" at 83, 120 size 125 x 20"));
    }
}
