package ppuser.client.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ProxyConfigManagerTest {
	private static final Path FILE = Path.of("config", "ppuser_proxy.json");

	@Test
	void loadFallsBackToDefaults() throws Exception {
		Files.createDirectories(FILE.getParent());
		// Gson gives null for an empty file.
		Files.writeString(FILE, "");
		ProxyConfigManager.load();
		assertEquals(1080, ProxyConfigManager.get().port);
		assertEquals("", ProxyConfigManager.get().host);

		Files.delete(FILE);
		ProxyConfigManager.load();
		assertTrue(Files.readString(FILE).contains("\"port\": 1080"));

		Files.writeString(FILE, "{\"host\": null, \"port\": 0, \"enabled\": true}");
		ProxyConfigManager.load();
		assertEquals("", ProxyConfigManager.get().host);
		assertEquals(1080, ProxyConfigManager.get().port);
	}
}
