/*
 * Shows the achievements list over a full-screen background image, with a menu button that leads
 * back to the menu screen. Each show reloads GamePreferences, captures the screen size, and
 * rebuilds the stage from new skins. Each achievement row pairs a trophy that is coloured or grey,
 * chosen by a preference flag, with a label, and the rows sit in a scroll pane. hide disposes the
 * stage and both skins, so every hide must follow a show that created them. Going back to the menu
 * also asks the AdsManager for an interstitial.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pellavio.ninjafights.AdsManager;
import com.pellavio.ninjafights.handlers.GamePreferences;
import com.pellavio.ninjafights.logic.AssetsHandlers;

/**
 * Screen with achievements
 */
public class AchievementsScreen extends BaseGameScreen {
    private static final String TAG = AchievementsScreen.class.getName();
    private Stage stage;
    private Button btnMenu;
    private Image imgBackground;
    /**
     * Screen size captured in show and used to size the stack and background; resize does not
     * change these values, so the background keeps its show-time size.
     */
    private Integer width, height;
    private int high_score;
    private long total_games_played;
    /**
     * Both skins are created in rebuildStage on each show and disposed in hide, so they live only
     * as long as one showing of the screen.
     */
    private Skin skinSmasher, skinLibgdx;

    /**
     * Kept only to pass on to the MenuScreen created by backToMenu and to request an interstitial
     * there.
     */
    private AdsManager myRequestHandler;

    /**
     * The constructor for Achievements screen
     *
     * @param game
     */
    public AchievementsScreen(DirectedGame game, AdsManager requestHandler) {
        super(game);
        myRequestHandler = requestHandler;
    }

    /**
     * Returns the input proccessor for handling input of Achievements Screen
     *
     * @return InputProcessor
     */
    @Override
    public InputProcessor getInputProcessor() {
        // Returns the stage, so its menu button and scroll pane receive touches once the stage is
        // the active input processor.
        return stage;
    }

    /**
     * Render method for displaying the Achievements Screen
     *
     * @param deltaTime - Amount of time that has elapsed since last call of render
     */
    @Override
    public void render(float deltaTime) {
        // Clears to opaque black each frame so nothing from the previous frame shows through.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Advances actor actions, such as the button's pressed state, by the frame time before
        // drawing.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Resize the Achievements Screen
     *
     * @param width
     * @param height
     */
    @Override
    public void resize(int width, int height) {
        // Keeps the stage's viewport in step with the window; the stored width and height fields
        // are left as they are.
        stage.getViewport().update(width, height);
    }

    /**
     * Called when the Achievements Screen is shown
     */
    @Override
    public void show() {
        // A new Stage is needed on every show because hide disposes the previous one.
        stage = new Stage();
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // Load preferences
        GamePreferences.instance.load();
        // Preferences are loaded first so that this field and the achievement flags read later in
        // buildAchievementsLayer reflect the stored values.
        high_score = GamePreferences.instance.highscore1;

        total_games_played = GamePreferences.instance.total_games_played;

        // Runs last because building the layers reads width, height and the freshly loaded
        // preferences.
        rebuildStage();
    }

    /**
     * Called when Achievements Screen is hidden
     */
    @Override
    public void hide() {
        // These fields are null until show has run, so calling hide first would throw a
        // NullPointerException.
        stage.dispose();
        skinSmasher.dispose();
        skinLibgdx.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * The method for rebuilding the stage
     */
    private void rebuildStage() {
        // Skins must exist before either layer is built, since the background image and menu
        // button look up drawables in skinSmasher and the labels use skinLibgdx.
        skinSmasher = new Skin(Gdx.files.internal("images/sumo-ui.json"), new TextureAtlas("images/sumo-ui.pack"));
        skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"), new TextureAtlas("images/uiskin.atlas"));

        // Build all layers
        Table layerBackground = buildBackgroundLayer();
        // Reads GamePreferences flags and AssetsHandlers trophy regions, so assets must already be
        // loaded.
        Table layerScores = buildAchievementsLayer();

        // Assemble stage for achievements screen
        stage.clear();
        // The stack is given the captured screen size so the background layer inside it covers the
        // whole screen.
        Stack stack = new Stack();
        stage.addActor(stack);
        // Set the size of the stack
        stack.setSize(width, height);
        stack.add(layerBackground);

        // Added after the stack, so it is drawn over the background and gets touches first;
        // fillParent makes it span the stage.
        Table container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        // The scroll pane lets rows below the screen edge be scrolled into view and takes its
        // style from skinSmasher.
        ScrollPane scroll = new ScrollPane(layerScores, skinSmasher);
        InputListener stopTouchDown = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return false;
            }
        };

        container.debug();
        // The scroll pane takes all of the container's space, so the visible list area matches the
        // screen.
        container.add(scroll).expand().fill();
    }

    /**
     * Build the background image layer
     *
     * @return - Completed background layer
     */
    private Table buildBackgroundLayer() {
        Table layer = new Table();
        // + The background image
        imgBackground = new Image(skinSmasher, "stats_screen");
        imgBackground.setOrigin(0, 0);
        imgBackground.setWidth(width);
        imgBackground.setHeight(height);
        // The size is set on both the image and its cell, so the table layout keeps the image at
        // the full screen size.
        layer.add(imgBackground).width(width).height(height);

        return layer;
    }

    /**
     * If we need to get time in nano seconds, but we want to display in hours:minutes:seconds
     */
    private String getCurrentTimeFromNano(long time) {
        // Splits a nanosecond count into hours, minutes and seconds; for example 3,725,000,000,000
        // ns gives 1 hour, a remainder of 125 s, then 2 minutes and 5 seconds, so "01:02:05".
        long secondInNanos = 1000000000L;
        long minuteInNanos = secondInNanos * 60;
        long hourInNanos = minuteInNanos * 60;

        long elapsedHours = time / hourInNanos;
        long remainingPartInNanos = time % hourInNanos;
        long elapsedMinutes = remainingPartInNanos / minuteInNanos;

        remainingPartInNanos = remainingPartInNanos % minuteInNanos;

        long elapsedSeconds = remainingPartInNanos / secondInNanos;

        // Values below 10 get a leading zero; hours past 99 print with every digit, e.g. 100 hours
        // gives "100".
        String hours = elapsedHours < 10 ? "0" + elapsedHours : "" + elapsedHours;
        String minutes = elapsedMinutes < 10 ? "0" + elapsedMinutes : "" + elapsedMinutes;
        String seconds = elapsedSeconds < 10 ? "0" + elapsedSeconds : "" + elapsedSeconds;

        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Build the achievements list with trophies
     *
     * @return - Completed achievements display
     */
    private Table buildAchievementsLayer() {
        // Two-column table: column one holds a 40 by 40 trophy and column two holds the
        // achievement text.
        Table layer = new Table();
        layer.setFillParent(true);
        Image imgCollect100Coins, imgCollect250Coins, imgCollect500Coins, imgCollect750Coins, imgCollect1000Coins, imgCollect5000Coins, imgRun10000, imgRun50000, imgRun100000, imgRun500000, imgUse10Jetpacks, imgUse50Jetpacks, imgUse100Jetpacks;
        // Each trophy is coloured when its preference flag is true and grey otherwise.
        imgCollect100Coins = (GamePreferences.instance.collect100coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgCollect250Coins = (GamePreferences.instance.collect250coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgCollect500Coins = (GamePreferences.instance.collect500coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgCollect750Coins = (GamePreferences.instance.collect750coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgCollect1000Coins = (GamePreferences.instance.collect1000coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgCollect5000Coins = (GamePreferences.instance.collect5000coins ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgRun10000 = (GamePreferences.instance.run10000 ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgRun50000 = (GamePreferences.instance.run50000 ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgRun100000 = (GamePreferences.instance.run100000 ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgRun500000 = (GamePreferences.instance.run500000 ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgUse10Jetpacks = (GamePreferences.instance.use10jetpacks ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgUse50Jetpacks = (GamePreferences.instance.use50jetpacks ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));
        imgUse100Jetpacks = (GamePreferences.instance.use100jetpacks ? new Image(AssetsHandlers.instance.bg.trophy) : new Image(AssetsHandlers.instance.bg.trophy_colourless));

        // All labels use skinLibgdx at 1.6 times the font size.
        Label score1, score2, score3, score4, score5, score6, run1, run2, run3, run4, jetpacks1, jetpacks2, jetpacks3;
        score1 = new Label("Collect 100 Coins", skinLibgdx);
        score1.setFontScale(1.6F);
        score2 = new Label("Collect 250 Coins", skinLibgdx);
        score2.setFontScale(1.6F);
        score3 = new Label("Collect 500 Coins", skinLibgdx);
        score3.setFontScale(1.6F);
        score4 = new Label("Collect 750 Coins", skinLibgdx);
        score4.setFontScale(1.6F);
        score5 = new Label("Collect 1000 Coins", skinLibgdx);
        score5.setFontScale(1.6F);
        score6 = new Label("Collect 5000 Coins", skinLibgdx);
        score6.setFontScale(1.6F);
        run1 = new Label("Run 10000M", skinLibgdx);
        run1.setFontScale(1.6F);
        run2 = new Label("Run 50000M", skinLibgdx);
        run2.setFontScale(1.6F);
        run3 = new Label("Run 100000M", skinLibgdx);
        run3.setFontScale(1.6F);
        run4 = new Label("Run 500000M", skinLibgdx);
        run4.setFontScale(1.6F);
        jetpacks1 = new Label("Use 10 Jetpacks", skinLibgdx);
        jetpacks1.setFontScale(1.6F);
        jetpacks2 = new Label("Use 50 Jetpacks", skinLibgdx);
        jetpacks2.setFontScale(1.6F);
        jetpacks3 = new Label("Use 100 Jetpacks", skinLibgdx);
        jetpacks3.setFontScale(1.6F);
        Label games = new Label("Play 100 games", skinLibgdx);
        games.setFontScale(1.6F);
        Label time = new Label("Play for a combined total of 1 hour", skinLibgdx);
        time.setFontScale(1.6F);
        Label time2 = new Label("Play for a combined total of 2 hours", skinLibgdx);
        time2.setFontScale(1.6F);
        Label time3 = new Label("Play for a combined total of 3 hour", skinLibgdx);
        time3.setFontScale(1.6F);

        // + Menu button
        btnMenu = new Button(skinSmasher, "menu");
        // ChangeListener fires when the button is clicked, so a tap leads to backToMenu.
        btnMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                backToMenu();
            }
        });
        // An empty 40 by 40 cell with the same padding as the trophy cells keeps the menu button
        // in the text column.
        layer.add().size(40,40).padRight(10);
        layer.add(btnMenu);
        layer.row();

        // Each row is the trophy picked above followed by its matching label, then row() starts
        // the next pair.
        layer.add(imgCollect100Coins).size(40, 40).padRight(10);
        layer.add(score1);
        layer.row();
        layer.add(imgCollect250Coins).size(40, 40).padRight(10);
        layer.add(score2);
        layer.row();
        layer.add(imgCollect500Coins).size(40, 40).padRight(10);
        layer.add(score3);
        layer.row();
        layer.add(imgCollect750Coins).size(40, 40).padRight(10);
        layer.add(score4);
        layer.row();
        layer.add(imgCollect1000Coins).size(40, 40).padRight(10);
        layer.add(score5);
        layer.row();
        layer.add(imgCollect5000Coins).size(40, 40).padRight(10);
        layer.add(score6);
        layer.row();
        layer.add(imgRun10000).size(40, 40).padRight(10);
        layer.add(run1);
        layer.row();
        layer.add(imgRun50000).size(40, 40).padRight(10);
        layer.add(run2);
        layer.row();
        layer.add(imgRun100000).size(40, 40).padRight(10);
        layer.add(run3);
        layer.row();
        layer.add(imgRun500000).size(40, 40).padRight(10);
        layer.add(run4);
        layer.row();
        layer.add(imgUse10Jetpacks).size(40, 40).padRight(10);
        layer.add(jetpacks1);
        layer.row();
        layer.add(imgUse50Jetpacks).size(40, 40).padRight(10);
        layer.add(jetpacks2);
        layer.row();
        layer.add(imgUse100Jetpacks).size(40, 40).padRight(10);
        layer.add(jetpacks3);

        layer.row();

        // Two empty cells padded 150 at the bottom leave space after the last row so it can scroll
        // clear of the screen edge.
        layer.add().padBottom(150f);
        layer.add().padBottom(150f);
        layer.row();

        return layer;
    }

    /**
     * Callback method for back to menu button, allows the player to go back to menu screen
     */
    private void backToMenu() {
        // switch to menu screen
        // Our transition effect screen
        ScreenTransition transition = ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
        // The menu screen gets the same AdsManager so later screens can still request ads.
        game.setScreen(new MenuScreen(game, myRequestHandler), transition);
        // Requested after the screen switch; with the Android launcher this only posts a message,
        // so the ad is shown later on the activity's thread.
        myRequestHandler.showInterstitial();
    }
}
