/*
 * Cross-fades between screens. The current screen is drawn opaque, then the next one on top with
 * an opacity that follows the fade curve of the progress, so the next screen covers the current
 * one completely at progress 1.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Fades the next screen in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {
    private final float duration;

    private ScreenTransitionFade(float duration) {
        this.duration = duration;
    }

    public static ScreenTransitionFade init(float duration) {
        return new ScreenTransitionFade(duration);
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        // Clearing first keeps the previous frame from showing where the textures leave gaps.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        ScreenTransition.drawScreen(batch, currScreen, 0, 0);
        // The fade curve gives 0 at progress 0 and 1 at progress 1, easing in and out between
        // them.
        batch.setColor(1, 1, 1, Interpolation.fade.apply(alpha));
        ScreenTransition.drawScreen(batch, nextScreen, 0, 0);
        // The batch keeps its colour between begin and end calls, so it is reset for whoever uses
        // the batch next.
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }
}
