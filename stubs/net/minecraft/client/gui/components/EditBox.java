// Stand-in for Minecraft's text field: keeps the value, cut to the maximum length as the game does.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
	private String value = "";
	private int maxLength = 32;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
	}

	public void setValue(String value) {
		this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
	}

	public String getValue() {
		return this.value;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		this.setValue(this.value);
	}

	public void setHint(Component hint) {
	}
}
