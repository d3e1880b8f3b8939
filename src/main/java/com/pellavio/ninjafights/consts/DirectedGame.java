/*
 * Runs a game whose screens change through a drawn transition. setScreen makes a screen pending
 * and shows it at once; each later render draws the current and the pending screen into their own
 * frame buffers and hands both textures to the transition until its duration has passed. Then the
 * old screen is hidden, the pending one becomes current and its input processor takes the input.
 * The two frame buffers and the batch are made on the first setScreen and reused by every later
 * change; dispose frees them along with both screens.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * A game that changes between its screens through a ScreenTransition.
 */
public abstract class DirectedGame implements ApplicationListener {
    /**
     * Receives render, pause, resume and input; null until the first change of screen ends.
     */
    private BaseGameScreen currScreen;
    /**
     * Non-null only while a change is running; render checks it to choose between the transition
     * and a plain frame.
     */
    private BaseGameScreen nextScreen;
    private FrameBuffer currFbo;
    private FrameBuffer nextFbo;
    private SpriteBatch batch;
    private ScreenTransition screenTransition;
    /**
     * Seconds since the current change of screen began
     */
    private float t;

    /**
     * Shows the given screen, and makes it current once the transition has run
     *
     * @param screen     - the screen to change to
     * @param transition - the effect to draw meanwhile, or null to change on the next frame
     */
    public void setScreen(BaseGameScreen screen, ScreenTransition transition) {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        // The batch marks that the buffers exist, so all three are made once, at the window size
        // of that first call; dispose checks the same field.
        if (batch == null) {
            currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
            nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
            batch = new SpriteBatch();
        }
        nextScreen = screen;
        nextScreen.show();
        nextScreen.resize(w, h);
        // No screen takes input until the change is over
        Gdx.input.setInputProcessor(null);
        screenTransition = transition;
        t = 0;
    }

    @Override
    public void render() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        if (nextScreen != null) {
            float duration = screenTransition == null ? 0 : screenTransition.getDuration();
            // Clamped so the alpha passed below never exceeds 1. With a 0.75 s transition and 0.4
            // s frames, the first frame draws at t 0.4 (alpha about 0.53); the second clamps t to
            // 0.75 and ends the change.
            t = Math.min(t + deltaTime, duration);
            // With a null transition the duration is 0, so t stays 0, this test fails and the
            // change ends on the same frame without t / duration ever being computed.
            if (t < duration) {
                currFbo.begin();
                // On the first change no screen is current, so nothing is drawn into the current
                // buffer.
                if (currScreen != null) {
                    currScreen.render(deltaTime);
                }
                currFbo.end();
                nextFbo.begin();
                nextScreen.render(deltaTime);
                nextFbo.end();
                screenTransition.render(batch, currFbo.getColorBufferTexture(),
                        nextFbo.getColorBufferTexture(), t / duration);
                // The transition's output is the whole frame, so the current screen is not drawn
                // again below.
                return;
            }
            if (currScreen != null) {
                currScreen.hide();
            }
            currScreen = nextScreen;
            nextScreen = null;
            screenTransition = null;
            // Input returns only here, so neither screen sees touches while the transition runs.
            Gdx.input.setInputProcessor(currScreen.getInputProcessor());
        }
        // Also draws the new screen on the frame its change ends.
        if (currScreen != null) {
            currScreen.render(deltaTime);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (currScreen != null) {
            currScreen.resize(width, height);
        }
        if (nextScreen != null) {
            nextScreen.resize(width, height);
        }
    }

    @Override
    public void pause() {
        if (currScreen != null) {
            currScreen.pause();
        }
    }

    @Override
    public void resume() {
        if (currScreen != null) {
            currScreen.resume();
        }
    }

    @Override
    public void dispose() {
        // Both screens are hidden before disposal, matching the show each got in setScreen.
        if (currScreen != null) {
            currScreen.hide();
            currScreen.dispose();
        }
        if (nextScreen != null) {
            nextScreen.hide();
            nextScreen.dispose();
        }
        if (batch != null) {
            currFbo.dispose();
            nextFbo.dispose();
            batch.dispose();
        }
    }
}
