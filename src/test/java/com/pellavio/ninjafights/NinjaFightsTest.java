/*
 * Launches AndroidLauncher in Robolectric and checks its window, its ad calls and the game it
 * runs. Ad behaviour is read back from the log of calls under the MobileCore tag. The game tests
 * save progress into the app's preferences first, then start the activity, set the GL built by
 * gl() and report a 480 by 800 surface. From there they drive the game by hand: frame passes time
 * on the main looper and draws one frame, touch and tap send touch events to the game view, and
 * private fields are read by reflection.
 */
package com.pellavio.ninjafights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.ironsource.mobilcore.MobileCore;
import com.pellavio.ninjafights.consts.AchievementsScreen;
import com.pellavio.ninjafights.consts.DirectedGame;
import com.pellavio.ninjafights.consts.GameButton;
import com.pellavio.ninjafights.consts.MenuScreen;
import com.pellavio.ninjafights.logic.AssetsHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the game as Android starts it. Robolectric has no GL, so the test plays the GL thread:
 * it hands in a GL stand-in and calls the renderer's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class NinjaFightsTest {
    /**
     * Only passed to the renderer's callbacks; nothing is read from it.
     */
    private final GL10 gl10 = mock(GL10.class);
    private AndroidLauncher activity;

    @Test
    public void launchMakesAFullScreenGameViewAndAsksForAds() {
        // setup runs create, start and resume, so launch-time ad calls have already happened.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The content view's first child is a layout whose first child must be the game's view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
        assertTrue(adLog().contains("showInterstitial APP_START"));
        assertTrue(MobileCore.isStickeeShowing());
    }

    @Test
    public void backKeyFinishesOnceTheExitInterstitialConfirms() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        // The exit interstitial calls back with closed at once, so the activity is finishing as
        // soon as this returns.
        activity.onBackPressed();

        assertTrue(adLog().contains("showInterstitial APP_EXIT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseHidesTheStickeeAndResumePlacesItAgain() {
        // The controller is kept so pause and resume can be sent to the same activity.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();

        controller.pause();
        assertFalse(MobileCore.isStickeeShowing());
        List<String> log = adLog();
        // The last ad call decides, so earlier stickee calls from launch don't count.
        assertEquals("hideStickee", log.get(log.size() - 1));

        controller.resume();
        log = adLog();
        assertEquals("setStickeezPosition MIDDLE_RIGHT", log.get(log.size() - 1));
    }

    @Test
    public void gameFadesIntoTheMenuWhoseTilesFollowTheSavedLevel() throws Exception {
        // Saved before the activity starts so the game reads it as it loads.
        save("curr_level", 2);
        startGame();
        // The stickee went away meanwhile: the game's own request brings it back
        MobileCore.hideStickee();
        // Idling the main looper runs the ready events posted at init.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileCore.isStickeeShowing());

        // After 400 ms the change to the menu is still running, so input is off and the menu is
        // not yet current; after another 400 ms it is.
        frame(400);
        assertNull(Gdx.input.getInputProcessor());
        assertFalse(currentScreen() instanceof MenuScreen);
        frame(400);
        MenuScreen menu = (MenuScreen) currentScreen();
        assertSame(menu.getInputProcessor(), Gdx.input.getInputProcessor());

        Array<GameButton> tiles = field(menu, "tiles");
        AssetsHandlers.AssetBackground bg = AssetsHandlers.instance.bg;
        // With level 2 saved, the second tile draws its normal image and the third its locked one.
        assertEquals(bg.tile, drawnBy(tiles.get(1)));
        assertEquals(bg.tile_locked, drawnBy(tiles.get(2)));

        GameButton tile = tiles.get(0);
        Vector2 centre = tile.getPosition().getCenter(new Vector2());
        // The surface is 800 high and touch y runs down while tile positions run up, so y is
        // flipped.
        touch(MotionEvent.ACTION_DOWN, centre.x, 800 - centre.y);
        // Touch events are queued and handled during the next frame, so a frame is drawn before
        // checking.
        frame(0);
        assertEquals(bg.tile_pressed, drawnBy(tile));
        // Any lift releases the tile, so the position does not matter.
        touch(MotionEvent.ACTION_UP, 0, 0);
        frame(0);
        assertEquals(bg.tile, drawnBy(tile));

        // The achievements button is the only plain Button on the menu's stage.
        tap(find(menuStage(), Button.class, null));
        // 800 ms is longer than the 0.75 s slide, so the change ends on this frame.
        frame(800);
        assertTrue(currentScreen() instanceof AchievementsScreen);
    }

    @Test
    public void achievementsShowTheSavedTrophiesAndGoBackToTheMenu() throws Exception {
        save("collect1000coins", true);
        save("run10000", false);
        save("use10jetpacks", true);
        startGame();
        frame(800);
        tap(find(menuStage(), Button.class, null));
        frame(800);

        // The achievements screen's input processor is its stage itself, not a multiplexer.
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        AssetsHandlers.AssetBackground bg = AssetsHandlers.instance.bg;
        assertSame(bg.trophy, trophyBeside(stage, "Collect 1000 Coins"));
        assertSame(bg.trophy_colourless, trophyBeside(stage, "Run 10000M"));
        assertSame(bg.trophy, trophyBeside(stage, "Use 10 Jetpacks"));

        // The first plain Button on this stage takes the player back to the menu.
        tap(find(stage.getRoot(), Button.class, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The last ad call is an interstitial with no trigger.
        assertEquals("showInterstitial", adLog().get(adLog().size() - 1));
        frame(800);
        assertTrue(currentScreen() instanceof MenuScreen);
    }

    /**
     * Writes straight into the SharedPreferences that GamePreferences reads. Only Boolean and
     * Integer values are handled: any other type fails the Integer cast. commit writes at once,
     * before the game starts.
     */
    private void save(String key, Object value) {
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ninjafights", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            prefs.putBoolean(key, (Boolean) value);
        } else {
            prefs.putInt(key, (Integer) value);
        }
        prefs.commit();
    }

    private void startGame() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The first onSurfaceChanged creates the game, which builds shaders and frame buffers
        // through Gdx.gl, so the GL must be set before it.
        Gdx.gl = Gdx.gl20 = gl();
        graphics().onSurfaceChanged(gl10, 480, 800);
    }

    private AndroidGraphics graphics() {
        return (AndroidGraphics) activity.getGraphics();
    }

    /**
     * Lets the given time pass, then draws a frame
     */
    private void frame(long millis) {
        // Frames only run when called here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        graphics().onDrawFrame(gl10);
    }

    private void touch(int action, float x, float y) {
        View view = graphics().getView();
        // Down and event times are 0 and no meta keys are held.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(Actor actor) {
        // Screen coordinates have y down, the same as touch events, so no flip is needed here.
        Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(MotionEvent.ACTION_UP, at.x, at.y);
        // The frame handles both events; the button's change listener fires on the lift.
        frame(0);
    }

    private Object currentScreen() throws Exception {
        // currScreen is private to DirectedGame, and the listener's class is a subclass, so the
        // field is looked up on DirectedGame itself.
        return field((DirectedGame) activity.getApplicationListener(), DirectedGame.class, "currScreen");
    }

    private Group menuStage() {
        // Valid only while the menu is current: its processor is a multiplexer with the stage
        // first.
        return ((Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0)).getRoot();
    }

    private static TextureRegion trophyBeside(Stage stage, String text) {
        Label label = find(stage.getRoot(), Label.class, text);
        Table layer = (Table) label.getParent();
        Array<Cell> cells = layer.getCells();
        // In a row of trophy and label, the trophy image sits in the cell just before the label's
        // cell.
        Image trophy = (Image) cells.get(cells.indexOf(layer.getCell(label), true) - 1).getActor();
        return ((TextureRegionDrawable) trophy.getDrawable()).getRegion();
    }

    /**
     * The region that a tile draws last: its locked image over the other, else its pressed or normal one
     */
    private static TextureRegion drawnBy(GameButton tile) {
        SpriteBatch batch = mock(SpriteBatch.class);
        tile.render(batch);
        ArgumentCaptor<TextureRegion> drawn = ArgumentCaptor.forClass(TextureRegion.class);
        // Only the draw overload taking a region, x, y, width and height is captured; verify fails
        // if the tile made no such draw. getValue gives the last one captured.
        verify(batch, atLeastOnce()).draw(drawn.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        return drawn.getValue();
    }

    /**
     * The first actor of the given class under the group, with the given text when it is a label
     */
    @SuppressWarnings("unchecked")
    private static <T extends Actor> T find(Group group, Class<T> type, String text) {
        for (Actor child : group.getChildren()) {
            // The class must match exactly, so subclasses are skipped. Children are searched in
            // order, depth first. When text is given, the type must be Label, or the cast fails.
            if (child.getClass() == type && (text == null || text.equals(((Label) child).getText().toString()))) {
                return (T) child;
            }
            if (child instanceof Group) {
                T found = find((Group) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields of the class named, so fields of a superclass need the
        // overload below.
        return field(owner, owner.getClass(), name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        // Only messages under the MobileCore tag, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileCore")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * A GL stand-in: fresh ids for what GL creates, shaders and programs that compile and link,
     * complete frame buffers, and nothing drawn
     */
    private static GL20 gl() {
        // Ids count up from 1, so no created object gets 0, which GL reserves for none.
        AtomicInteger ids = new AtomicInteger();
        return mock(GL20.class, invocation -> {
            switch (invocation.getMethod().getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenTexture":
                case "glGenBuffer":
                case "glGenFramebuffer":
                case "glGenRenderbuffer":
                    return ids.incrementAndGet();
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = invocation.getArgument(1);
                    IntBuffer out = invocation.getArgument(2);
                    // Every queried status reads 1, so compiles and links succeed, except the
                    // counts of active attributes and uniforms, which read 0 so none are looked
                    // up. The value is written at the buffer's position without moving it.
                    out.put(out.position(), pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
                    return null;
                case "glCheckFramebufferStatus":
                    // Lets every frame buffer pass its completeness check when it is built.
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetString":
                    // Reports no extensions, and a version string for every other query.
                    return (int) invocation.getArgument(0) == GL20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
                default:
                    // Every other call gets Mockito's defaults: 0, false or null, and nothing is
                    // drawn.
                    return RETURNS_DEFAULTS.answer(invocation);
            }
        });
    }
}
