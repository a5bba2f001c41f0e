// Stand-in for Minecraft's text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
	private String value = "";
	private int maxLength = 32;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
	}

	public void setValue(String value) {
		this.value = value.substring(0, Math.min(value.length(), this.maxLength));
	}

	public String getValue() {
		return this.value;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		this.setValue(this.value);
	}

	/**
	 * The body is empty here, while Minecraft shows the hint in an empty field.
	 */
	public void setHint(Component hint) {
	}
}
