/*
 * Holds one process-wide proxy config and keeps it in sync with a pretty-printed JSON file in the
 * Fabric config directory. load replaces the held instance from disk, save writes it back, and
 * both pass through normalize so no string field is null and the port stays in range. Callers that
 * keep a reference from get() across a load see the old instance.
 */
package ppuser.client.proxy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProxyConfigManager {
	private static final Logger LOGGER = LoggerFactory.getLogger("ppuser/proxy-config");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("ppuser_proxy.json");

	private static ProxyConfig config = new ProxyConfig();

	private ProxyConfigManager() {
	}

	public static ProxyConfig get() {
		return config;
	}

	public static void load() {
		// A missing file is created with the defaults.
		if (!Files.exists(CONFIG_FILE)) {
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
			ProxyConfig loaded = GSON.fromJson(reader, ProxyConfig.class);
			// An empty file parses to null, so defaults are used; on a read or parse error the
			// previous config stays in place.
			config = loaded == null ? new ProxyConfig() : loaded;
			normalize();
		} catch (IOException | JsonParseException exception) {
			LOGGER.error("Failed to load proxy config from {}", CONFIG_FILE, exception);
		}
	}

	public static void save() {
		normalize();
		try {
			Files.createDirectories(CONFIG_FILE.getParent());
		} catch (IOException exception) {
			LOGGER.error("Failed to create config directory for {}", CONFIG_FILE, exception);
			return;
		}

		try (Writer writer = Files.newBufferedWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
			GSON.toJson(config, writer);
		} catch (IOException exception) {
			LOGGER.error("Failed to save proxy config to {}", CONFIG_FILE, exception);
		}
	}

	private static void normalize() {
		if (config == null) {
			config = new ProxyConfig();
			return;
		}

		if (config.host == null) {
			config.host = "";
		}
		if (config.username == null) {
			config.username = "";
		}
		if (config.password == null) {
			config.password = "";
		}
		// Out-of-range ports, e.g. 0 or 70000, reset to 1080.
		if (config.port < 1 || config.port > 65535) {
			config.port = 1080;
		}
	}
}
