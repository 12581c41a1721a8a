/**
 * A loading-screen element description placed by a layout, with the layout's colours and seven
 * values of its own.
 */
public abstract class SceneElement implements RenderModeSource {
	public LayoutParent layout;
	public ColourUtil colours;
	public int firstValue;
	public int secondValue;
	public int thirdValue;
	public int fourthValue;
	public int fifthValue;
	public int sixthValue;
	public int seventhValue;

	/**
	 * Keeps each argument as given, with no range check. Layout and colours are held by reference,
	 * so later changes to those objects show here.
	 */
	SceneElement(LayoutParent layout, ColourUtil colours, int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, int seventhValue) {
		this.layout = layout;
		this.colours = colours;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
		this.fourthValue = fourthValue;
		this.fifthValue = fifthValue;
		this.sixthValue = sixthValue;
		this.seventhValue = seventhValue;
	}
}
