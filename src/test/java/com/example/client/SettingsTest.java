/*
 * The settings file is written before the one Game.start of the class, so only the first test,
 * ordered ahead of the unannotated ones, sees what start loaded; the later tests reset and call
 * loadSettings on files they write. The file holds eight lines: auto sprint, speed indicator, key
 * code, key name, mode, hudX, hudY and hudScale.
 */
package com.example.client;

import static com.example.client.NotmodcomClient.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1 and 2: the start loads the settings file; every change saves it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {
    @BeforeAll
    static void startWithASettingsFile() throws Exception {
        // Files.write needs the config folder to exist.
        Files.createDirectories(Game.CONFIG.getParent());
        Files.write(Game.CONFIG, List.of("false", "false", "298", "F9", "icon", "20.0", "30.0", "1.5"));
        Game.start();
    }

    @Test
    @Order(1)
    void startReadsTheFileAndRegistersTheTickHandler() throws Exception {
        assertFalse(autoSprintEnabled);
        assertFalse(speedIndicatorEnabled);
        assertEquals(298, guiKey);
        assertEquals("F9", guiKeyName);
        assertEquals("icon", indicatorMode);
        assertEquals(List.of(20f, 30f, 1.5f), List.of(hudX, hudY, hudScale));
        // F9 is GLFW code 298, so the menu opening shows the tick handler uses the loaded key.
        Game.press("F9");
        assertInstanceOf(ModMenuScreen.class, Game.client.field_1755);
    }

    @Test
    void aChangeSavesAllEightValuesAndTheNextLoadReadsThemBack() throws Exception {
        Game.reset();
        Game.press("F8");
        Game.click(145, 100); // Auto Sprint: ON
        // The click flips auto sprint from its reset default true to false, and the save writes
        // all eight lines, seven of them defaults.
        List<String> saved = Game.config();
        assertEquals(List.of("false", "true", "297", "F8", "text", "10.0", "11.0", "0.7"), saved);

        Files.write(Game.CONFIG, List.of("true", "false", "290", "F1", "icon", "1.0", "2.0", "3.0"));
        loadSettings();
        assertEquals(List.of("true", "false", "290", "F1", "icon", "1.0", "2.0", "3.0"), List.of("" + autoSprintEnabled,
                "" + speedIndicatorEnabled, "" + guiKey, guiKeyName, indicatorMode, "" + hudX, "" + hudY, "" + hudScale));
    }

    @Test
    void anOlderFourLineFileKeepsTheDefaultsOfTheLastFour() throws Exception {
        Game.reset();
        // Only four lines: the mode and HUD fields keep what Game.reset set.
        Files.write(Game.CONFIG, List.of("false", "false", "75", "K"));
        loadSettings();
        assertEquals(List.of(false, false), List.of(autoSprintEnabled, speedIndicatorEnabled));
        assertEquals(75, guiKey);
        assertEquals("K", guiKeyName);
        assertEquals("text", indicatorMode);
        assertEquals(List.of(10f, 11f, 0.7f), List.of(hudX, hudY, hudScale));
    }

    @Test
    void aBadKeyCodeEndsTheLoadWithTheFieldsBeforeItSet() throws Exception {
        Game.reset();
        // F6 is no number, so guiKey keeps 297, and the name on the next line is not read either.
        Files.write(Game.CONFIG, List.of("false", "false", "F6", "F6", "icon", "1.0", "2.0", "3.0"));
        loadSettings();
        assertEquals(List.of(false, false), List.of(autoSprintEnabled, speedIndicatorEnabled));
        assertEquals(297, guiKey);
        assertEquals("F8", guiKeyName);
        assertEquals("text", indicatorMode);
        assertEquals(10f, hudX);
    }
}
