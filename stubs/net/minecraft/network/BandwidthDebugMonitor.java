// Stand-in for Minecraft's bandwidth monitor, which nothing here reads.
package net.minecraft.network;

public class BandwidthDebugMonitor {
}
