// Stand-in for Minecraft's font renderer, which no screen here draws with.
package net.minecraft.client.gui;

public class Font {
}
