package ppuser.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import ppuser.client.gui.ProxySettingsScreen;

/**
 * Kept apart from the client entrypoint so that it still loads when ModMenu is absent.
 */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return ProxySettingsScreen::new;
	}
}
