package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * An effect that DirectedGame draws while it changes from one screen to the next.
 */
public interface ScreenTransition {

    /**
     * @return how long the transition lasts, in seconds
     */
    float getDuration();

    /**
     * Draws the two screens at the given progress
     *
     * @param alpha - progress of the transition, from 0 to 1
     */
    void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha);

    /**
     * Draws a screen's frame buffer texture, which is upside down, the right way up at (x, y)
     */
    static void drawScreen(SpriteBatch batch, Texture screen, float x, float y) {
        // The source rectangle is the whole texture at its own size. The final true flips it
        // vertically to undo the frame buffer's upside-down image.
        batch.draw(screen, x, y, screen.getWidth(), screen.getHeight(),
                0, 0, screen.getWidth(), screen.getHeight(), false, true);
    }
}
