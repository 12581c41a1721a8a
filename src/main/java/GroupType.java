/**
 * The kind of a library group; a group accepts only a handler of its own kind.
 */
public class GroupType {
	static GroupType TYPE_295 = new GroupType();
	static GroupType TYPE_296 = new GroupType();
	static GroupType TYPE_297 = new GroupType();
	static GroupType TYPE_298 = new GroupType();
}
