package ppuser.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

import ppuser.client.ModMenuIntegration;
import ppuser.client.proxy.ProxyConfig;
import ppuser.client.proxy.ProxyConfigManager;

class ProxySettingsScreenTest {
	private static final Path FILE = Path.of("config", "ppuser_proxy.json");
	private final Minecraft minecraft = new Minecraft();
	private final Screen parent = new Screen(Component.literal("Mods")) {
	};

	// Widgets in the order added: host, port, username, password, toggle, Done, Cancel.
	private List<Object> open() {
		this.minecraft.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(this.parent));
		return this.minecraft.screen.children();
	}

	private static void press(List<Object> widgets, int index) {
		((Button) widgets.get(index)).onPress();
	}

	@Test
	void doneSavesTheEditsAndReturns() throws Exception {
		ProxyConfigManager.get().enabled = false;
		List<Object> widgets = this.open();
		String[] typed = {" proxy.example ", "1081", " alice ", " secret "};
		for (int i = 0; i < typed.length; i++) {
			((EditBox) widgets.get(i)).setValue(typed[i]);
		}
		press(widgets, 4);
		press(widgets, 5);
		ProxyConfig saved = new Gson().fromJson(Files.readString(FILE), ProxyConfig.class);
		assertEquals("proxy.example", saved.host);
		assertEquals(1081, saved.port);
		assertEquals("alice", saved.username);
		assertEquals(" secret ", saved.password);
		assertTrue(saved.enabled);
		assertSame(this.parent, this.minecraft.screen);
	}

	@Test
	void cancelKeepsTheConfig() throws Exception {
		ProxyConfigManager.save();
		String before = Files.readString(FILE);
		List<Object> widgets = this.open();
		((EditBox) widgets.get(0)).setValue("other.example");
		press(widgets, 4);
		press(widgets, 6);
		assertEquals(before, Files.readString(FILE));
		assertEquals(before, new GsonBuilder().setPrettyPrinting().create().toJson(ProxyConfigManager.get()));
		assertSame(this.parent, this.minecraft.screen);
	}

	@Test
	void doneKeepsLongHostsAndRejectsBadPorts() {
		for (String port : new String[] {"abc", "0", "70000"}) {
			ProxyConfigManager.get().port = 1081;
			List<Object> widgets = this.open();
			((EditBox) widgets.get(1)).setValue(port);
			press(widgets, 5);
			assertEquals(1080, ProxyConfigManager.get().port, port);
		}
		ProxyConfigManager.get().host = "socks-gateway.eu-central.example.net";
		press(this.open(), 5);
		assertEquals("socks-gateway.eu-central.example.net", ProxyConfigManager.get().host);
	}
}
