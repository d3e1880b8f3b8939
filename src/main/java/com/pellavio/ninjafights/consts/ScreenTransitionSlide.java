/*
 * Slides one screen across another. When sliding in, the next screen starts a full screen away in
 * the chosen direction and eases to its place over the current one. When sliding out, the current
 * screen leaves toward that direction and uncovers the next one, which stays still. The easing
 * turns progress into distance.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slides the next screen in from a side, or the current screen out to that side.
 */
public class ScreenTransitionSlide implements ScreenTransition {
    /**
     * Directions accepted by init; any other value gives no offset, so the moving screen stays in
     * place.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    private final float duration;
    private final int direction;
    private final boolean slideOut;
    private final Interpolation easing;

    private ScreenTransitionSlide(float duration, int direction, boolean slideOut, Interpolation easing) {
        this.duration = duration;
        this.direction = direction;
        this.slideOut = slideOut;
        this.easing = easing;
    }

    public static ScreenTransitionSlide init(float duration, int direction, boolean slideOut, Interpolation easing) {
        return new ScreenTransitionSlide(duration, direction, slideOut, easing);
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        // How far the moving screen is from its place, as a part of the screen's size
        float away = slideOut ? easing.apply(alpha) : 1 - easing.apply(alpha);
        float w = currScreen.getWidth();
        float h = currScreen.getHeight();
        float x = (direction == LEFT ? -w : direction == RIGHT ? w : 0) * away;
        // y grows upward in the batch's drawing space, so UP moves the screen toward the top.
        float y = (direction == DOWN ? -h : direction == UP ? h : 0) * away;

        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The still screen is drawn first so the moving one passes over it.
        ScreenTransition.drawScreen(batch, slideOut ? nextScreen : currScreen, 0, 0);
        ScreenTransition.drawScreen(batch, slideOut ? currScreen : nextScreen, x, y);
        batch.end();
    }
}
