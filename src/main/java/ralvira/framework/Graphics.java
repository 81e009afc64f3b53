package ralvira.framework;

/**
 * The drawing surface a Game offers; GLGame draws only through GLGraphics.
 */
public interface Graphics
{
}
