// Stand-in for Minecraft's network connection: pass-through handlers stand where the packet codecs go.
package net.minecraft.network;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelPipeline;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
	public static void configureSerialization(ChannelPipeline pipeline, PacketFlow side, boolean local, BandwidthDebugMonitor monitor) {
		pipeline.addLast("splitter", new ChannelDuplexHandler());
		pipeline.addLast("prepender", new ChannelDuplexHandler());
	}
}
