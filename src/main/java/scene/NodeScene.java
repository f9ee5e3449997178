package scene;

/** Base of the scene's nodes (Scene, Stand). */
public class NodeScene {
}
