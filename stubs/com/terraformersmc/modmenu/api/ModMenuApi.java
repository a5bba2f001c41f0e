// Stand-in for ModMenu's entrypoint type.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/**
	 * Abstract here; ModMenu's default gives a factory returning null.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
