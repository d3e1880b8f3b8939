package com.pellavio.ninjafights;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.pellavio.ninjafights.consts.DirectedGame;
import com.pellavio.ninjafights.consts.MenuScreen;
import com.pellavio.ninjafights.consts.ScreenTransition;
import com.pellavio.ninjafights.consts.ScreenTransitionFade;
import com.pellavio.ninjafights.handlers.GamePreferences;
import com.pellavio.ninjafights.logic.AssetsHandlers;

/**
 *
 * this class is prime class which calls on start of the game
 */
public class NinjaFights extends DirectedGame {
    /**
     * Handed to every screen so they can request ads without depending on Android classes.
     */
    private AdsManager myRequestHandler;

    public NinjaFights(AdsManager requestHandler) {
        myRequestHandler = requestHandler;
    }

    /**
     * Assets and preferences load before the first screen is created, because MenuScreen reads
     * them.
     */
    @Override
    public void create () {
        // set Libgdx log level to DEBUG
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // Load assets
        AssetsHandlers.instance.init(new AssetManager());
        // Load preferences
        GamePreferences.instance.load();
        // Start game at menu screen
        ScreenTransition transition = ScreenTransitionFade.init(0.75f);
        setScreen(new MenuScreen(this, myRequestHandler), transition);

        // Runs after setScreen; on Android this only queues a message, so it does not block the
        // game thread.
        myRequestHandler.showAds(true);
    }
}
