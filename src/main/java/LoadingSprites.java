/**
 * Holds one static sprite shared across the client, null until assigned.
 */
public class LoadingSprites
{
    static Sprite backgroundSprite;
}
