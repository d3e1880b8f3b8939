package com.pellavio.ninjafights.logic;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Loads the game's images and fonts, and holds them for the screens.
 */
public class AssetsHandlers {
    public static final AssetsHandlers instance = new AssetsHandlers();

    private static final String TEXTURE_ATLAS = "images/sumo-ui.pack";
    private static final String FONT_STARDAZZY = "images/stardazzy.fnt";

    /**
     * Both are null until init has run.
     */
    public AssetBackground bg;
    public AssetFonts trueFonts;

    // singleton: prevent instantiation from other classes
    private AssetsHandlers() {
    }

    /**
     * Loads the atlas and the font through the given manager, waiting until they are loaded
     *
     * @param assetManager
     */
    public void init(AssetManager assetManager) {
        assetManager.load(TEXTURE_ATLAS, TextureAtlas.class);
        assetManager.load(FONT_STARDAZZY, BitmapFont.class);
        // Blocks until both files are loaded, so the get calls below find them.
        assetManager.finishLoading();
        // The atlas and font stay owned by the asset manager. The regions taken from them last as
        // long as it keeps the atlas.
        bg = new AssetBackground(assetManager.<TextureAtlas>get(TEXTURE_ATLAS));
        trueFonts = new AssetFonts(assetManager.<BitmapFont>get(FONT_STARDAZZY));
    }

    /**
     * The trophies and the level tile's images
     */
    public class AssetBackground {
        /**
         * An inner class, so it is made through this instance, here only in init.
         */
        public final AtlasRegion trophy;
        public final AtlasRegion trophy_colourless;
        public final AtlasRegion tile;
        public final AtlasRegion tile_pressed;
        public final AtlasRegion tile_locked;
        public final AtlasRegion star;

        public AssetBackground(TextureAtlas atlas) {
            // findRegion gives null for a name the atlas lacks, and the field then holds null.
            trophy = atlas.findRegion("trophy");
            trophy_colourless = atlas.findRegion("trophy_colourless");
            tile = atlas.findRegion("tile");
            tile_pressed = atlas.findRegion("tile_pressed");
            tile_locked = atlas.findRegion("tile_locked");
            star = atlas.findRegion("star");
        }
    }

    public class AssetFonts {
        public final BitmapFont stardazzy;

        public AssetFonts(BitmapFont stardazzy) {
            this.stardazzy = stardazzy;
        }
    }
}
