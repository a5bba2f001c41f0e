/*
 * Loads the saved proxy settings once when the client mod starts.
 */
package ppuser.client;

import net.fabricmc.api.ClientModInitializer;

import ppuser.client.proxy.ProxyConfigManager;

public class ExampleModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ProxyConfigManager.load();
	}
}
