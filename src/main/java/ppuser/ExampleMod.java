package ppuser;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the common side; it only logs, all proxy behaviour lives in the client
 * initializer.
 */
public class ExampleMod implements ModInitializer {
	// This logger is used to write text to the console and the log file.
	public static final String MOD_ID = "ppuser";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("ppuser initialized.");
	}
}
