// Stand-in for the game's client player.
package net.minecraft;

public class class_746 {
    public final class_744 field_3913 = new class_744();
    boolean sneaking, usingItem, sprinting;

    public boolean method_5715() { return sneaking; }

    public boolean method_6115() { return usingItem; }

    public boolean method_5624() { return sprinting; }

    /**
     * Only stores the flag; the game's also changes movement speed.
     */
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
}
