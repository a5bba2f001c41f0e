// Stand-in for Minecraft's connection: pass-through handlers for the packet codecs.
package net.minecraft.network;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelPipeline;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
	public static void configureSerialization(ChannelPipeline pipeline, PacketFlow side, boolean local, BandwidthDebugMonitor monitor) {
		// Adds only two pass-through handlers; Minecraft's adds codecs per side.
		pipeline.addLast("splitter", new ChannelDuplexHandler());
		pipeline.addLast("prepender", new ChannelDuplexHandler());
	}
}
