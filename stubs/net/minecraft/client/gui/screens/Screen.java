// Stand-in for Minecraft's screen: keeps its widgets, renders nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	private final List<Object> widgets = new ArrayList<>();
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) {
	}

	/**
	 * No font is set, while Minecraft's screen takes the client's font here.
	 */
	public void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		this.widgets.clear();
		this.init();
	}

	protected void init() {
	}

	protected <T> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	public List<Object> children() {
		return this.widgets;
	}

	public void onClose() {
		this.minecraft.setScreen(null);
	}
}
