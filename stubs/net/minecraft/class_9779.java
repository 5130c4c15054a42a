// Stand-in for the game's frame tick counter; the HUD callback only passes it through.
package net.minecraft;

public class class_9779 {
}
