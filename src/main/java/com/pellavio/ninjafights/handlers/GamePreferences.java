/*
 * Holds the player's saved progress in a single shared instance with public fields. load fills the
 * high score, the games played and the achievement flags, and loadLevel fills the level, each from
 * the preferences file named below; keys missing from the file give 0, false, or level 1. Until
 * the matching load call runs, every field keeps its Java default.
 */
package com.pellavio.ninjafights.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's saved progress, read from the game's preferences file.
 */
public class GamePreferences {
    /**
     * The one instance, made when the class loads; callers read its fields after calling load or
     * loadLevel.
     */
    public static final GamePreferences instance = new GamePreferences();

    /**
     * On Android this becomes the SharedPreferences name; the tests write progress under the same
     * name.
     */
    private static final String PREFERENCES = "ninjafights";

    /**
     * Read-only copies of the file's values; writing a field here does not save it.
     */
    public int highscore1;
    public long total_games_played;
    public boolean collect100coins;
    public boolean collect250coins;
    public boolean collect500coins;
    public boolean collect750coins;
    public boolean collect1000coins;
    public boolean collect5000coins;
    public boolean run10000;
    public boolean run50000;
    public boolean run100000;
    public boolean run500000;
    public boolean use10jetpacks;
    public boolean use50jetpacks;
    public boolean use100jetpacks;
    /**
     * Filled only by loadLevel, so it is 0 until that runs, not 1.
     */
    public int curr_level;

    // singleton: prevent instantiation from other classes
    private GamePreferences() {
    }

    /**
     * Reads the high score, the games played and the achievement flags
     */
    public void load() {
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        highscore1 = prefs.getInteger("highscore1", 0);
        // Read as a long, so the saved value must have been stored as a long under this key.
        total_games_played = prefs.getLong("total_games_played", 0);
        collect100coins = prefs.getBoolean("collect100coins", false);
        collect250coins = prefs.getBoolean("collect250coins", false);
        collect500coins = prefs.getBoolean("collect500coins", false);
        collect750coins = prefs.getBoolean("collect750coins", false);
        collect1000coins = prefs.getBoolean("collect1000coins", false);
        collect5000coins = prefs.getBoolean("collect5000coins", false);
        run10000 = prefs.getBoolean("run10000", false);
        run50000 = prefs.getBoolean("run50000", false);
        run100000 = prefs.getBoolean("run100000", false);
        run500000 = prefs.getBoolean("run500000", false);
        use10jetpacks = prefs.getBoolean("use10jetpacks", false);
        use50jetpacks = prefs.getBoolean("use50jetpacks", false);
        use100jetpacks = prefs.getBoolean("use100jetpacks", false);
    }

    /**
     * Reads the level the player has reached, 1 when none is saved
     */
    public void loadLevel() {
        // Opens the preferences again, so it sees a value saved after load ran.
        curr_level = Gdx.app.getPreferences(PREFERENCES).getInteger("curr_level", 1);
    }
}
