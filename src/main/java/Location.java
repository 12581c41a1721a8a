/**
 * What the scene asks of a model location: its identity, type, plane and pending model passes.
 */
public interface Location extends SceneLocation {
	/**
	 * Every member here is abstract, so a concrete implementer must supply each one, along with
	 * those SceneLocation asks for.
	 */
	void resetModel();

	void applyPendingModel(RenderContext context);

	boolean isVisible(int index);

	boolean isAnimated(short param);

	void applyPendingModel5(RenderContext context, int index);

	void applyPendingModel6(RenderContext context, int mode);

	int getLocId();

	int getPlaneIndex();

	int getPlaneIndex3();

	int getType2();

	int getType3();

	/**
	 * The only member that returns an object; unlike the int getters, it needs the render context.
	 */
	BoundingBox getBoundingBox(RenderContext context);

	void resetModel2();

	void resetRenderModel();

	int getModelSize();

	/**
	 * The numbered plane, type and id getters are separate methods, and nothing here ties one to
	 * another, so each implementer answers them itself.
	 */
	int getPlaneIndex2(short param);

	int getType4(byte param);

	void applyPendingModel7(RenderContext context);

	void applyPendingModel2(RenderContext context);

	boolean canRender();

	int getLocId2(byte param);

	void applyPendingModel3(RenderContext context);

	int getType5();

	void applyPendingModel4(RenderContext context);

	int getType();

	void resetModel3(int param);

	boolean hasTransform();

	void resetModel4();
}
