/*
 * Routes client connections through a SOCKS5 proxy by adding Netty's Socks5ProxyHandler while
 * Minecraft sets up a connection's pipeline, reading the shared proxy settings on every call.
 */
package ppuser.client.mixin;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.proxy.Socks5ProxyHandler;

import java.net.InetSocketAddress;

import net.minecraft.network.BandwidthDebugMonitor;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ppuser.client.proxy.ProxyConfig;
import ppuser.client.proxy.ProxyConfigManager;

@Mixin(Connection.class)
public abstract class ClientConnectionMixin {
	@Inject(method = "configureSerialization", at = @At("HEAD"))
	private static void ppuser$addSocks5Handler(ChannelPipeline pipeline, PacketFlow side, boolean local, BandwidthDebugMonitor bandwidthDebugMonitor, CallbackInfo ci) {
		ProxyConfig config = ProxyConfigManager.get();
		// Local and server-side connections are skipped, and the name check keeps a second call
		// from adding a duplicate handler to the same pipeline.
		if (!config.enabled || side != PacketFlow.CLIENTBOUND || local || !config.hasHost() || pipeline.get("ppuser_socks5_proxy") != null) {
			return;
		}

		InetSocketAddress proxyAddress = new InetSocketAddress(config.host, config.port);
		Socks5ProxyHandler handler;
		// Username and password are sent only when the config reports credentials; otherwise the
		// handshake offers no authentication.
		if (config.hasCredentials()) {
			handler = new Socks5ProxyHandler(proxyAddress, config.username, config.password);
		} else {
			handler = new Socks5ProxyHandler(proxyAddress);
		}

		// addFirst puts the handler at the head of the pipeline, closest to the socket, so its
		// handshake bytes bypass the game's own handlers; the name matches the duplicate check
		// above.
		pipeline.addFirst("ppuser_socks5_proxy", handler);
	}
}
