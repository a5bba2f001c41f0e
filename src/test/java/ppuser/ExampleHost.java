/*
 * A test harness that acts out, in turn, Fabric Loader, ModMenu, the player, Mixin and Minecraft,
 * using the mod's own fabric.mod.json and ppuser.mixins.json from the classpath. main first runs
 * the entrypoints, then opens the ModMenu screen over a parent and types the arguments into its
 * widgets. It prints the config file and opens a Netty connection whose pipeline is built by
 * configureSerialization. That method first calls the mixin HEAD handlers and then the Connection
 * stub, so any proxy handler is already in place when connect runs.
 */
package ppuser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.proxy.Socks5ProxyHandler;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.BandwidthDebugMonitor;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Does the hosts' part. Args: proxy host, port, username, password, then server host and port.
 */
public class ExampleHost {
	/**
	 * args[0] to args[3] fill the four fields in widget order, and args[4] and args[5] are the
	 * game server's address.
	 */
	public static void main(String[] args) throws Exception {
		start();
		// Screen is abstract, so an empty anonymous subclass serves as the parent that Done should
		// return to.
		fillIn(openSettings(new Minecraft(), new Screen(Component.literal("Mods")) {
		}), args);
		System.out.println(Files.readString(Path.of("config", "ppuser_proxy.json")));

		// Minecraft's part: a game connection.
		NioEventLoopGroup group = new NioEventLoopGroup(1);
		// register().sync() runs initChannel before the pipeline is read below, so the proxy
		// handler, if any, exists before connect.
		Channel channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<>() {
			@Override
			protected void initChannel(Channel channel) throws Exception {
				// Client side and not local is the only case the tests expect to get a proxy.
				configureSerialization(channel.pipeline(), PacketFlow.CLIENTBOUND, false, null);
			}
		}).register().sync().channel();
		System.out.println(channel.pipeline().names());
		// This is null when the config added no proxy, for example when it is disabled or has no
		// host.
		Socks5ProxyHandler proxy = channel.pipeline().get(Socks5ProxyHandler.class);
		// With a Socks5ProxyHandler in the pipeline, Netty dials the proxy and keeps this address
		// as the target; await() does not throw, and cause() is null on success.
		Throwable failure = channel.connect(new InetSocketAddress(args[4], Integer.parseInt(args[5]))).await().cause();
		// The handshake starts only once the proxy is reached.
		if (failure == null && proxy != null) {
			// This future completes only after the SOCKS5 handshake succeeds or fails.
			failure = proxy.connectFuture().await().cause();
		}
		System.out.println(failure == null ? "connected" : failure.getMessage());
		group.shutdownGracefully().sync();
	}

	// Fabric Loader's part: main, then client entrypoints.
	public static void start() throws Exception {
		// Each class named in the array is built fresh, and every main entrypoint runs before any
		// client one.
		for (JsonElement name : entrypoints("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
	}

	// ModMenu's part: the modmenu entrypoint's screen over the parent.
	public static List<Object> openSettings(Minecraft minecraft, Screen parent) throws Exception {
		// Only the first modmenu entrypoint is used; setScreen calls the screen's init, which adds
		// its widgets.
		minecraft.setScreen(((ModMenuApi) create(entrypoints("modmenu").get(0))).getModConfigScreenFactory().create(parent));
		// This is the screen's live list, in the order init added the widgets.
		return minecraft.screen.children();
	}

	// The player's part: the four fields, the toggle, Done.
	public static void fillIn(List<Object> widgets, String... values) {
		// Positions 0 to 3 are host, port, username and password, then the toggle at 4 and Done at
		// 5.
		for (int i = 0; i < 4; i++) {
			((EditBox) widgets.get(i)).setValue(values[i]);
		}
		Button toggle = (Button) widgets.get(4);
		// The toggle is pressed only when its label reads exactly as off, so the proxy always ends
		// up enabled.
		if (toggle.getMessage().getString().equals("Proxy: Disabled")) {
			toggle.onPress();
		}
		((Button) widgets.get(5)).onPress();
	}

	// Mixin's part: the HEAD injections run first.
	public static void configureSerialization(ChannelPipeline pipeline, PacketFlow side, boolean local, BandwidthDebugMonitor monitor) throws Exception {
		JsonObject mixins = read("ppuser.mixins.json");
		for (JsonElement name : mixins.getAsJsonArray("client")) {
			for (Method method : Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()).getDeclaredMethods()) {
				Inject inject = method.getAnnotation(Inject.class);
				// Only @Inject methods aimed at configureSerialization at HEAD are picked. They
				// are invoked as static with this exact argument list.
				if (inject != null && Arrays.asList(inject.method()).contains("configureSerialization")
					&& Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("HEAD"))) {
					method.setAccessible(true);
					// The CallbackInfo is not cancellable, so the Connection call below always
					// follows.
					method.invoke(null, pipeline, side, local, monitor, new CallbackInfo("configureSerialization", false));
				}
			}
		}
		Connection.configureSerialization(pipeline, side, local, monitor);
	}

	/**
	 * The class needs a public no-argument constructor, or getConstructor throws.
	 */
	private static Object create(JsonElement name) throws Exception {
		return Class.forName(name.getAsString()).getConstructor().newInstance();
	}

	private static JsonArray entrypoints(String kind) throws Exception {
		return read("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray(kind);
	}

	private static JsonObject read(String resource) throws Exception {
		// For a missing resource, getResourceAsStream gives null and the reader constructor then
		// throws.
		try (InputStreamReader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/" + resource))) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
