// Stand-in for Fabric Loader: the working directory stands for the game's.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
	static FabricLoader getInstance() {
		// Relative path here; Fabric gives the game directory's config folder.
		return () -> Path.of("config");
	}

	Path getConfigDir();
}
