public interface AlphaSource {
    float getAlpha();

    float getAlphaChecked(int dummy);

    float getInitialAlpha();
}
