public class ParamHolder {
	// Keys a script has switched on.
	static ParamMap paramMap;
}
