package elbeTra;

/** The analyses MainArt can run. */
public enum EnumMenu {
	SCENE_ANALYSIS
}
