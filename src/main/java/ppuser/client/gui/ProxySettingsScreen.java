/*
 * Builds a form that edits the shared proxy settings: init copies the current values into four
 * text fields and a toggle, Done writes them back through saveConfig and persists them, and Cancel
 * leaves them untouched. Both buttons return to the screen that opened this one. The toggle only
 * flips a local flag until Done is pressed, so closing any other way discards it.
 */
package ppuser.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import ppuser.client.proxy.ProxyConfig;
import ppuser.client.proxy.ProxyConfigManager;

public class ProxySettingsScreen extends Screen {
	private static final Component TITLE = Component.literal("Proxy Settings");

	private final Screen parent;
	private EditBox hostField;
	private EditBox portField;
	private EditBox usernameField;
	private EditBox passwordField;
	private Button enabledToggleButton;
	private boolean enabled;

	public ProxySettingsScreen(Screen parent) {
		super(TITLE);
		this.parent = parent;
	}

	@Override
	protected void init() {
		ProxyConfig config = ProxyConfigManager.get();
		this.enabled = config.enabled;

		// Widgets stack in rows spacing pixels apart, starting a quarter of the way down; row five
		// stays empty before the button row at row six.
		int centerX = this.width / 2;
		int startY = this.height / 4;
		int fieldWidth = 220;
		int fieldHeight = 20;
		int x = centerX - fieldWidth / 2;
		int spacing = 24;

		this.hostField = new EditBox(this.font, x, startY, fieldWidth, fieldHeight, Component.literal("Proxy IP"));
		this.hostField.setMaxLength(255);
		this.hostField.setValue(config.host);
		this.hostField.setHint(Component.literal("Proxy IP"));
		this.addRenderableWidget(this.hostField);

		this.portField = new EditBox(this.font, x, startY + spacing, fieldWidth, fieldHeight, Component.literal("Port"));
		this.portField.setValue(Integer.toString(config.port));
		// Five characters fit any port up to 65535 but also allow values such as 99999, which
		// parsePort rejects.
		this.portField.setMaxLength(5);
		this.portField.setHint(Component.literal("Port"));
		this.addRenderableWidget(this.portField);

		this.usernameField = new EditBox(this.font, x, startY + spacing * 2, fieldWidth, fieldHeight, Component.literal("Username"));
		this.usernameField.setMaxLength(128);
		this.usernameField.setValue(config.username);
		this.usernameField.setHint(Component.literal("Username"));
		this.addRenderableWidget(this.usernameField);

		this.passwordField = new EditBox(this.font, x, startY + spacing * 3, fieldWidth, fieldHeight, Component.literal("Password"));
		this.passwordField.setMaxLength(128);
		this.passwordField.setValue(config.password);
		this.passwordField.setHint(Component.literal("Password"));
		this.addRenderableWidget(this.passwordField);

		this.enabledToggleButton = Button.builder(getToggleText(), button -> {
			this.enabled = !this.enabled;
			button.setMessage(getToggleText());
		}).bounds(x, startY + spacing * 4, fieldWidth, 20).build();
		this.addRenderableWidget(this.enabledToggleButton);

		// Done and Cancel are each 100 wide with a 4 pixel gap centred on centerX, spanning
		// centerX - 102 to centerX + 102.
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
			this.saveConfig();
			this.onClose();
		}).bounds(centerX - 102, startY + spacing * 6, 100, 20).build());

		this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> this.onClose())
			.bounds(centerX + 2, startY + spacing * 6, 100, 20)
			.build());
	}

	@Override
	public void onClose() {
		// Without a client reference there is no screen to switch to, so the call does nothing.
		if (this.minecraft != null) {
			this.minecraft.setScreen(this.parent);
		}
	}

	private Component getToggleText() {
		return Component.literal("Proxy: " + (this.enabled ? "Enabled" : "Disabled"));
	}

	private void saveConfig() {
		// Writes into the same instance get() returns, so the connection code sees the new values
		// on its next read; the password is kept untrimmed so surrounding spaces survive.
		ProxyConfig config = ProxyConfigManager.get();
		config.enabled = this.enabled;
		config.host = this.hostField.getValue().trim();
		config.username = this.usernameField.getValue().trim();
		config.password = this.passwordField.getValue();
		config.port = parsePort(this.portField.getValue(), 1080);
		ProxyConfigManager.save();
	}

	/**
	 * Returns fallback for text that is not an integer or lies outside 1 to 65535, e.g. "abc" or
	 * "70000" give 1080, while " 25565 " gives 25565.
	 */
	private static int parsePort(String value, int fallback) {
		try {
			int parsed = Integer.parseInt(value.trim());
			if (parsed < 1 || parsed > 65535) {
				return fallback;
			}
			return parsed;
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}
}
