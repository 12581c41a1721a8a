/*
 * A stand-in for the renderer's passes that the tree lacks: the scene pass behind Scene.drawScene
 * (the traversal of the tiles in view, their culling, the ground and the models) and the actors'
 * draw steps of PathingEntity (the step of each game tick, the screen sprites of render pass 1, the
 * layout on a new view size). They take what they are handed and draw nothing.
 */
class StandInDraw {

	static void drawScene(Scene scene) {
	}

	static void tickActor(PathingEntity actor) {
	}

	static void drawActorSprites(PathingEntity actor) {
	}

	static void layOutActor(PathingEntity actor) {
	}
}
