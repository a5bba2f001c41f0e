// Stand-in for Minecraft's button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
	private final OnPress onPress;
	private Component message;

	private Button(Component message, OnPress onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(new Button(message, onPress));
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public Component getMessage() {
		return this.message;
	}

	public void onPress() {
		this.onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	// The record's build() hands on the button.
	public record Builder(Button build) {
		/**
		 * The arguments are ignored here, unlike in Minecraft, where they set position and size.
		 */
		public Builder bounds(int x, int y, int width, int height) {
			return this;
		}
	}
}
