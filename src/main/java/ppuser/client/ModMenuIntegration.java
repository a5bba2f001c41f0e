package ppuser.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import ppuser.client.gui.ProxySettingsScreen;

/**
 * Kept apart so that the client entrypoint loads without ModMenu.
 */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Each call builds a new settings screen over the given parent.
		return ProxySettingsScreen::new;
	}
}
