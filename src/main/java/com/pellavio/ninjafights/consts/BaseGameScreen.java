package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.pellavio.ninjafights.logic.AssetsHandlers;

/**
 *
 * Base class for the screens in the game.
 */
public abstract class BaseGameScreen implements Screen {

    /**
     * Passed to new screens so they can switch screens through DirectedGame.setScreen.
     */
    protected DirectedGame game;

    /**
     * The constructor to create a screen belonging to the given game
     *
     * @param game
     */
    public BaseGameScreen(DirectedGame game) {
        this.game = game;
    }

    /**
     * Returns the input proccessor for handling input of Game Screens
     *
     * @return InputProcessor
     */
    public abstract InputProcessor getInputProcessor();

    /**
     * Called when a change to a new screen must occur
     */
    public abstract void show();

    /**
     * Called when the current screen changes from this one to a new screen
     */
    public abstract void hide();

    /**
     * Called when the current screen is paused
     */
    public abstract void pause();

    /**
     * Called when current screen has to be re-rendered
     *
     * @param delta - time in seconds since the last call of render method
     */
    public abstract void render(float delta);

    /**
     * Called when the current screen is resized(hight and width)
     *
     * @param width
     * @param height
     */
    public abstract void resize(int width, int height);

    /**
     * Loads assets of the game screen
     */
    @Override
    public void resume() {
        // Creates a new AssetManager and initialises the assets again on every resume, so screens
        // can reach them after the app returns from the background.
        AssetsHandlers.instance.init(new AssetManager());
    }

    /**
     * Called when current screen is destroyed
     */
    @Override
    public void dispose() {

    }

}
