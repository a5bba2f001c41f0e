// Stand-in for Minecraft's bandwidth monitor.
package net.minecraft.network;

public class BandwidthDebugMonitor {
}
