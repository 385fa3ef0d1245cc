/*
 * Lets KeyboardView press, release and identify black and white keys alike.
 */
package app.keyboard;

public interface KeyPressable
{
	void startSound();

	void stopSound();

	int getClipId();
}
