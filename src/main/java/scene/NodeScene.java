package scene;

/** Base of the scene's nodes (Scene, Stand, Plant). */
public class NodeScene {
	/** Position of the node's next child in a walk (getElement). */
	int index;
}
