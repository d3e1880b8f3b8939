/*
 * Draws a level-select tile whose texture, lock overlay and number text depend on its state.
 * setText parses the text as a level number and locks the button when it is above
 * GamePreferences.curr_level, which the constructor loads. Each render recomputes the bounds from
 * the stored centre point, then draws the clicked or normal region, the lock overlay if locked,
 * and the text. The clicked flag is set only by callers through setClicked, and getPosition
 * returns the bounds filled in by the last render.
 */
package com.pellavio.ninjafights.consts;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.pellavio.ninjafights.handlers.GamePreferences;
import com.pellavio.ninjafights.logic.AssetsHandlers;

public class GameButton {

    private TextureRegion reg;
    private TextureRegion reg_clicked;
    private TextureRegion lockedreg;
    private TextureRegion star;
    private float x;
    private float y;
    private OrthographicCamera cam;
    /**
     * Tile size sets the drawn width and height of the button; the region size is used only to
     * offset the position.
     */
    int tileHeight;
    int tileWidth;
    private boolean clicked;
    /**
     * Empty until the first render fills it in, so hit tests through getPosition need render to
     * have run once.
     */
    private Rectangle bounds;
    private float width;
    private float height;
    Vector3 vec;
    private String text;
    private boolean locked;
    /**
     * Font shared through AssetsHandlers, so colour changes made in drawString affect its other
     * users.
     */
    private BitmapFont font;


    public GameButton(TextureRegion reg,
                      TextureRegion reg_clicked,
                      TextureRegion lockedreg, TextureRegion star,
                      float x, float y,
                      OrthographicCamera cam, int tileWidth, int tileHeight) {

        this.reg = reg;
        this.reg_clicked = reg_clicked;
        this.lockedreg = lockedreg;
        this.star = star;
        this.x = x;
        this.y = y;
        this.cam = cam;
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;

        bounds = new Rectangle();
        width = reg.getRegionWidth();
        height = reg.getRegionHeight();

        vec = new Vector3();

        locked = false;

        font  = AssetsHandlers.instance.trueFonts.stardazzy;

        // Loads the level so curr_level is current when setText compares against it.
        GamePreferences.instance.loadLevel();

    }

    /**
     * Returns the same Rectangle that render overwrites, so callers see the latest bounds.
     */
    public Rectangle getPosition(){
        return bounds;
    }

    public boolean isClicked(){
        return clicked;
    }

    public void setText(String s){
        text = s;
        // Text must be an integer or parseInt throws NumberFormatException; with curr_level 3, "3"
        // stays unlocked and "4" is locked.
        if (Integer.parseInt(text) > GamePreferences.instance.curr_level){
            locked = true;
        }
        else locked = false;
    }

    public void update(float dt){

    }

    public void setClicked(boolean clicked){
        this.clicked = clicked;
    }


    public void render(SpriteBatch sb) {
    // position the button around (x, y)
        bounds.set(x - width / 3 *2, y - height / 2, tileWidth, tileHeight);

        if (clicked){
            sb.draw(reg_clicked, bounds.x , bounds.y  , bounds
                    .width , bounds.height);
        }
        else sb.draw(reg, bounds.x , bounds.y , bounds
                .width , bounds.height);

        // DRAW TEXT
        if (text != null){

            // The lock region is drawn over the base region, covering the same bounds.
            if (locked){
                sb.draw(lockedreg, bounds.x , bounds.y  , bounds
                        .width , bounds.height);
            }
            else{
                int curr_level = GamePreferences.instance.curr_level;
                int bt_val = Integer.parseInt(text);
            }
            // Text is drawn for locked and unlocked buttons alike, after the overlay, so it
            // appears on top.
            drawString(sb, text, x, y);
        }
    }

    private void drawString(SpriteBatch sb, String s, float x, float y){

        int len = s.length();

        // CENTER THE TEXT
        float xo = len;
        float yo = 0;

        // Sets the shared font to opaque cyan before drawing.
        font.setColor(0.0f, 1.0f, 1.0f, 1.0f);
        // The text is offset left by its length plus 18, e.g. "12" at x 200 is drawn from x 180.
        font.draw(sb, s + "", x - len - 18, y -yo);

    }

}
