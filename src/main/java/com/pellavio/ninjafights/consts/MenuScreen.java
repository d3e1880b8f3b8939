/*
 * Builds the level menu: a stage with a full-window background image and an achievements button,
 * plus a row of level tiles drawn with their own batch and camera on top. show creates every
 * resource and hide disposes it, so the screen can be shown again after a hide. Touches go first
 * to the stage, then to an adapter that presses the tile under the finger and releases all tiles
 * on lift. Pressing the achievements button asks the game for a slide to a new AchievementsScreen,
 * passing on the ad handler it was built with.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.pellavio.ninjafights.AdsManager;
import com.pellavio.ninjafights.logic.AssetsHandlers;

/**
 * The menu: the level tiles and the way to the achievements
 */
public class MenuScreen extends BaseGameScreen {
    /**
     * Number of tiles made in show, each spaced evenly across the window.
     */
    private static final int LEVELS = 4;
    /**
     * Width and height of each tile in pixels.
     */
    private static final int TILE_SIZE = 80;

    private Stage stage;
    private Skin skinSmasher;
    private SpriteBatch batch;
    private OrthographicCamera cam;
    /**
     * Kept across shows but cleared in show, so a second show doesn't add a second row.
     */
    private final Array<GameButton> tiles = new Array<GameButton>();
    /**
     * Built in show, so it is null before the first show; DirectedGame calls show before it asks
     * for this.
     */
    private InputProcessor inputProcessor;

    private AdsManager myRequestHandler;

    public MenuScreen(DirectedGame game, AdsManager requestHandler) {
        super(game);
        myRequestHandler = requestHandler;
    }

    /**
     * The stage's controls come before the level tiles
     */
    @Override
    public InputProcessor getInputProcessor() {
        return inputProcessor;
    }

    @Override
    public void render(float deltaTime) {
        // The stage is drawn first and the tiles after, so tiles appear over the background.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(deltaTime);
        stage.draw();
        // The tiles use the camera fixed in show, whose units are window pixels with y up.
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        for (GameButton tile : tiles) {
            tile.render(batch);
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage follows the new size; the tiles keep the positions they got in show.
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        stage = new Stage();
        batch = new SpriteBatch();
        cam = new OrthographicCamera();
        cam.setToOrtho(false, width, height);
        skinSmasher = new Skin(Gdx.files.internal("images/sumo-ui.json"), new TextureAtlas("images/sumo-ui.pack"));

        Stack stack = new Stack();
        stage.addActor(stack);
        // The stack lays its children over one another, so the controls layer lies on the
        // background image.
        stack.setSize(width, height);
        stack.add(new Image(skinSmasher, "menu_screen"));
        stack.add(buildControlsLayer());

        // A row of tiles across the middle of the screen, numbered from 1
        AssetsHandlers.AssetBackground bg = AssetsHandlers.instance.bg;
        tiles.clear();
        // x is width * (i + 1) / 5, leaving equal gaps at both ends; in a 480 wide window the
        // tiles get x 96, 192, 288 and 384, and y is half the height.
        for (int i = 0; i < LEVELS; i++) {
            GameButton tile = new GameButton(bg.tile, bg.tile_pressed, bg.tile_locked, bg.star,
                    width * (i + 1) / (LEVELS + 1f), height / 2f, cam, TILE_SIZE, TILE_SIZE);
            tile.setText(String.valueOf(i + 1));
            tiles.add(tile);
        }
        // The multiplexer asks the stage first and stops at the first processor that returns true;
        // the adapter below returns true for every touch, so nothing after it sees one.
        inputProcessor = new InputMultiplexer(stage, new InputAdapter() {
            private final Vector3 touch = new Vector3();

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Screen y runs down and camera y runs up; unproject turns the touch into the
                // tiles' coordinates, reusing one vector for every touch.
                cam.unproject(touch.set(screenX, screenY, 0));
                for (GameButton tile : tiles) {
                    // Each tile is pressed only if the touch lies within its rectangle, and every
                    // other tile is released.
                    tile.setClicked(tile.getPosition().contains(touch.x, touch.y));
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Any lift, wherever it lands, releases all tiles.
                for (GameButton tile : tiles) {
                    tile.setClicked(false);
                }
                return true;
            }
        });
    }

    @Override
    public void hide() {
        // The tiles are not disposed here; their images come from AssetsHandlers.
        stage.dispose();
        skinSmasher.dispose();
        batch.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * The button to the achievements, at the top of the screen
     */
    private Table buildControlsLayer() {
        Table layer = new Table();
        // Aligns the button to the top of the layer, 40 pixels in from its edges.
        layer.top().pad(40);
        Button btnAchievements = new Button(skinSmasher, "achievements");
        btnAchievements.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // slideOut is true, so over 0.75 s the menu moves down off the screen with a
                // bounce and uncovers the achievements screen, which stays in place.
                game.setScreen(new AchievementsScreen(game, myRequestHandler),
                        ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, true, Interpolation.bounceOut));
            }
        });
        layer.add(btnAchievements);
        return layer;
    }
}
