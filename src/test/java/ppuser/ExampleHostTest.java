/*
 * JUnit tests drive ExampleHost against one shared ProxyConfig and the config/ppuser_proxy.json
 * file. They check that start writes the default file and that Done trims and saves the fields and
 * returns to the parent. They also check that Cancel discards edits, bad ports fall back to 1080
 * and long hosts survive. Finally they check when configureSerialization puts a SOCKS5 handler
 * ahead of the splitter. Config state carries over from test to test, so each test sets the fields
 * it relies on.
 */
package ppuser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.proxy.Socks5ProxyHandler;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

import org.junit.jupiter.api.Test;

import ppuser.client.proxy.ProxyConfig;
import ppuser.client.proxy.ProxyConfigManager;

class ExampleHostTest {
	private static final Path FILE = Path.of("config", "ppuser_proxy.json");
	private static final String PROXY = "ppuser_socks5_proxy";
	/**
	 * The tests expect get() to hand out the live config, so writes here change what the screen
	 * shows and what the pipeline routes.
	 */
	private final ProxyConfig config = ProxyConfigManager.get();
	private final Minecraft minecraft = new Minecraft();
	private final Screen parent = new Screen(Component.literal("Mods")) {
	};

	@Test
	void startCreatesTheDefaultConfig() throws Exception {
		// Left-out keys keep their defaults, so this resets the shared config.
		Files.createDirectories(FILE.getParent());
		// A malformed file is logged, not thrown.
		Files.writeString(FILE, "{");
		ProxyConfigManager.load();
		Files.writeString(FILE, "{\"host\": null, \"port\": 0}");
		// A null host and a zero port read back as the defaults "" and 1080.
		ProxyConfigManager.load();
		assertEquals("", ProxyConfigManager.get().host);
		assertEquals(1080, ProxyConfigManager.get().port);
		// Deleting the file makes start() write it anew.
		Files.delete(FILE);
		ExampleHost.start();
		// The file is pretty-printed with two-space indents, in ProxyConfig's field order.
		assertEquals("{\n  \"enabled\": false,\n  \"host\": \"\",\n  \"port\": 1080,\n  \"username\": \"\",\n  \"password\": \"\"\n}", Files.readString(FILE));
	}

	@Test
	void doneSavesTheEditsAndReturns() throws Exception {
		// The toggle starts off so that fillIn's press turns it on.
		this.config.enabled = false;
		ExampleHost.fillIn(ExampleHost.openSettings(this.minecraft, this.parent), " proxy.example ", "1081", " alice ", " secret ");
		// Done trims the host and username but saves the password exactly as typed, and parses
		// "1081" to a number.
		assertEquals("{\n  \"enabled\": true,\n  \"host\": \"proxy.example\",\n  \"port\": 1081,\n  \"username\": \"alice\",\n  \"password\": \" secret \"\n}", Files.readString(FILE));
		assertSame(this.parent, this.minecraft.screen);
	}

	@Test
	void cancelDiscardsAndDoneKeepsLongHostsAndRejectsBadPorts() throws Exception {
		boolean enabled = this.config.enabled;
		List<Object> widgets = ExampleHost.openSettings(this.minecraft, this.parent);
		((Button) widgets.get(4)).onPress();
		((Button) widgets.get(6)).onPress();
		assertEquals(enabled, this.config.enabled);

		// A saved host over 32 characters stays whole.
		for (String port : new String[] {"abc", "0"}) {
			// This host is 36 characters, past EditBox's default limit of 32, so the screen must
			// raise the limit before it fills the field.
			this.config.host = "socks-gateway.eu-central.example.net";
			this.config.port = 1081;
			widgets = ExampleHost.openSettings(this.minecraft, this.parent);
			((EditBox) widgets.get(1)).setValue(port);
			((Button) widgets.get(5)).onPress();
			// Both the non-numeric "abc" and the zero port are saved as 1080 rather than kept as
			// 1081; the port string labels any failure.
			assertEquals(1080, this.config.port, port);
			assertEquals("socks-gateway.eu-central.example.net", this.config.host);
		}
	}

	/**
	 * The EmbeddedChannel never connects, so only the handlers added are checked; the port is
	 * always 1081 and the password is left as it was.
	 */
	private ChannelPipeline route(boolean enabled, String host, String username, boolean local) throws Exception {
		this.config.enabled = enabled;
		this.config.host = host;
		this.config.port = 1081;
		this.config.username = username;
		ChannelPipeline pipeline = new EmbeddedChannel().pipeline();
		ExampleHost.configureSerialization(pipeline, PacketFlow.CLIENTBOUND, local, null);
		return pipeline;
	}

	@Test
	void routesThroughTheProxy() throws Exception {
		ChannelPipeline pipeline = this.route(true, "localhost", "alice", false);
		Socks5ProxyHandler handler = (Socks5ProxyHandler) pipeline.get(PROXY);
		assertEquals(new InetSocketAddress("localhost", 1081), handler.proxyAddress());
		assertEquals("alice", handler.username());
		List<String> names = pipeline.names();
		// A lower index lies nearer the socket, so the proxy sees bytes before the splitter does.
		assertTrue(names.indexOf(PROXY) < names.indexOf("splitter"));
	}

	@Test
	void addsNoProxyWhenOffLocalOrHostless() throws Exception {
		// An empty username gives a handler without credentials.
		assertEquals("none", ((Socks5ProxyHandler) this.route(true, "localhost", "", false).get(PROXY)).authScheme());
		assertNull(this.route(false, "localhost", "alice", false).get(PROXY));
		assertNull(this.route(true, "localhost", "alice", true).get(PROXY));
		assertNull(this.route(true, "", "alice", false).get(PROXY));

		// Netty would throw on a duplicate name.
		ChannelPipeline pipeline = this.route(true, "localhost", "alice", false);
		pipeline.remove("splitter");
		pipeline.remove("prepender");
		// This passes only if no second handler is added under PROXY; the stub's own handlers are
		// removed first so their names don't clash.
		ExampleHost.configureSerialization(pipeline, PacketFlow.CLIENTBOUND, false, null);

		// A LAN server's inbound connection.
		pipeline = new EmbeddedChannel().pipeline();
		// A server-side pipeline gets no proxy even with the config enabled.
		ExampleHost.configureSerialization(pipeline, PacketFlow.SERVERBOUND, false, null);
		assertNull(pipeline.get(PROXY));
	}
}
