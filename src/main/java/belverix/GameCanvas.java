/*
 * Runs the side-scrolling game screen. It owns the tile map, the player, the obstacles and the
 * overlays, and paints them. It detects collisions while painting, and it turns key and touch
 * input into jumps, shots, pause, sound and menu moves. The constructor loads images and builds
 * sprites, then schedules an AiTask on a Timer; startLevel must run before play to reset state and
 * copy the map. update scrolls the map, advances the level and player and finishes obstacle hits,
 * while paint walks the map through drawMap, which applies scores, landings and deaths for each
 * drawn tile. Much state is static and shared with other screens (state, running, score,
 * Hero.dead, jumpHeld, countdownActive), and drawX, written by drawMap, is read by update to
 * decide when to scroll or restart the map.
 */
package belverix;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Countdown;
import unnamed.Explosion;
import unnamed.Hero;
import unnamed.Level;
import unnamed.MapData;
import unnamed.Obstacle;
import unnamed.SoundPlayer;

final public class GameCanvas extends Canvas{
   private Timer timer;
   /**
    * Both sizes are copied from Config once; sizeChanged compares the real canvas size against
    * Config, not against these fields.
    */
   public  int screenHeight = Config.screenHeight;
    public  int screenWidth = Config.screenWidth;
   /**
    * levelCount sizes the levels array and obstacleCount sizes the obstacles array; both are
    * indexed by levelIndex, which reaches 2, so neither may drop below 3.
    */
   private int levelCount = 3;// 	total number of levels that the game has....  
   private int obstacleCount = 3;// total number of obstacle kinds, one per level....  
   /**
    * Counts update calls while playing or on the ready screen, and paints while the countdown or
    * level image is shown; the modulo checks in drawGame and update depend on where it is reset.
    */
   private int tick;//  used for maintaining the time...
   /**
    * paint draws the game for STATE_GAME and the menu for STATE_MENU; STATE_PAUSE draws only the
    * white background, and pointerReleased treats it like STATE_GAME.
    */
   public static int STATE_GAME = 1;
   private static int STATE_PAUSE = 2;
   public static int STATE_MENU = 3;
   public static int state = STATE_GAME;
   private boolean sizeOk = true;
   /**
    * Set in the constructor to 35 for heights up to 320 and 50 above; the bottom banner, player
    * start height and touch buttons are all placed relative to it.
    */
   private static int bannerHeight = 0;
    /**
     * score grows by 5 per coin and 20 per destroyed obstacle and is drawn truncated to an int;
     * highScore mirrors the "highscore" value kept in CounterStore.
     */
    private static double score,
                         highScore = 0;
   public static boolean running;
   // running is to indicate whether the game is running or not
   private static boolean gameOver;// indicates whether the game is over or not....
    /**
     * With both entries true the constructor sets minItem to 0 and maxItem to menuBase + 1 = 2, so
     * up and down can reach item 0 (top banner) and item 2 (bottom banner) around item 1 (the
     * game).
     */
    private static boolean[]cursorWrap =new boolean[]{true,true};
   /**
    * Only menuBase gets an initial value here; minItem and maxItem are filled in by the
    * constructor from cursorWrap.
    */
   private int minItem, maxItem, menuBase = 1;
   private int levelIndex;
   private int menuItem = 1;
    /**
     * Indexed [row][column]; startLevel allocates it as 9 rows by 90 columns, and a cell set to 0
     * draws nothing.
     */
    private int[][] map;// the tile map of the current level....
   private int cellY;// the first map index while walking the map (vertical position)...
   private int cellX;// the second map index while walking the map (horizontal position)...	 
   /**
    * After drawMap this holds scrollX plus the full map width, i.e. the x just past the last
    * column, which update uses to decide whether to keep scrolling.
    */
   private int drawX;// the x coordinate where the current map column is drawn
   private int drawY;// the y coordinate where the current map tile is drawn...
   /**
    * Starts at 0 and only decreases, by 7 per playing update, so the map moves left; it is reset
    * to 0 when the map restarts.
    */
   private int scrollX;// the scrolling of the map......
   private int scrollOffset;
   private int mapCols;// the number of entries in each map row....
   private int mapRows;// the number of rows in the map....
   private Image coinImage;// image of the coin.
   private Image base1Image;//  image of the base1.....
    private Image dangerImage;// image of a danger in form of base....
   private Image base2Image;// image of the base2....
   private Image base3Image;
   /**
    * Each tile kind uses one sprite that drawMap moves to every matching tile before painting it,
    * so after a pass each sprite stays at the last tile of its kind that was drawn.
    */
   private Sprite coinSprite;// the animation of the coin
   private Sprite base1Sprite;
   private Sprite base2Sprite;
   private Sprite base3Sprite;
    private Sprite dangerSprite;
   private Sprite jumpSprite;// animation of the jump...
   private Sprite fireSprite;// animation of the fire....
   private Sprite soundSprite;// animation of the sound...
   private boolean levelStarting;// true while the level image is shown after a level is cleared..  
   private SoundPlayer sound;// the SoundPlayer class object.  
    private Level[] levels = new Level[levelCount];
   private Hero player;
   private Obstacle[] obstacles = new Obstacle[obstacleCount];
   private Explosion explosion;
   private Countdown countdown;
   private Font hudFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
   private MenuScreen menu;
   public static Image readyImage;
   private Image scoreLabelImage;
   private Image soundImage;
   private Image highscoreImage;
   private Font labelFont;// font while playing the game.
   private Image pauseImage;// Image while pausing the game...
   private boolean paused;	// indicate whether the game is on paused on or not.....
    private Image levelImage;
   private Image jumpImage;//  image of the jump....
    private Image fireImage;//  image of the fire.... 
   private boolean readyPending;// true while the ready screen waits for the player.....  
   private DFMidlet midlet;// handles the operation with the MIDlet...
    /**
     * Remember the map cell of the obstacle whose hit animation is playing, so update can clear
     * that cell once the animation ends.
     */
    private int hitCol,hitRow;// hit column and hit row.....
    private boolean bonusActive;// true while a shot obstacle plays its hit animation...
    /**
     * Set by pressJump to block another jump while one is in progress; startLevel clears it.
     */
    public static boolean jumpHeld ;//To handle the multiple key press...  
   public static boolean countdownActive;//  defiines the state of the countdown...
    /**
     * Order matters: the level, hero, explosion, obstacle and countdown objects must exist before
     * loadImages calls their own loaders, and images must load before createSprites builds sprites
     * from them.
     */
    GameCanvas(DFMidlet mp) {
        this.setFullScreenMode(true);// game state is full screen mode.
        this.midlet = mp;
       
         // e.g. a 240x320 screen gets a 35-pixel banner and a 240x480 screen gets 50.
         if (this.screenHeight <= 320) {// for the small screen heights. 
            bannerHeight = 35;
        } else {//  for the large screen heights...
            bannerHeight = 50;
        }
         // font used for drawing the small screen size
        if (this.screenHeight <= 240) {

            this.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else {//  font used fot drawing large screen size
            this.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
        }
        this.menu = new MenuScreen(this.midlet);
         for (int i = 0; i < levelCount; ++i) {
            levels[i] = new Level(this);
        }
        this.player = new Hero(this);
        this.explosion = new Explosion(this);

         for (int i = 0; i < obstacleCount; ++i) {
            obstacles[i] = new Obstacle(this);
        }
        this.countdown = new Countdown(this);
        this.sound = new SoundPlayer();
        // With cursorWrap {true,true} and menuBase 1 this gives minItem 0 and maxItem 2.
        this.minItem = cursorWrap[0] ? 0 : 1;
        this.maxItem = (cursorWrap[1] ? (this.menuBase + 1) : (this.menuBase));
        this.loadImages();
        this.createSprites();
        // On 240x320 the jump image is 60x30, split into two 30x30 frames, so the jump button sits
        // at (10, 320-35-30-10) = (10, 245); fire uses the jump height because both images get the
        // same size, placing it at (200, 245).
        this.jumpSprite.setPosition(this.screenWidth / 24, this.screenHeight - GameCanvas.bannerHeight - this.jumpSprite.getHeight() - (this.screenHeight / 32));
        this.fireSprite.setPosition(this.screenWidth - this.fireSprite.getWidth() - (this.screenWidth / 24), this.screenHeight - GameCanvas.bannerHeight - this.jumpSprite.getHeight() - (this.screenHeight / 32));
         
        if (this.timer == null) {
            this.timer = new Timer();
            // Runs the AiTask first after 100 ms and then every 60 ms; the timer is created once
            // per canvas.
            this.timer.schedule(new AiTask(this), 100, 60);
        }
    }
   /**
    * index selects the level, obstacle and background to use and must be 0 to 2; the ready screen
    * is shown and play waits for select or a tap before running is set.
    */
   public void startLevel(int index) {
        // Frame 1 of the pause sprite is the playing state that togglePause expects; leaving it at
        // 0 would make the first pause press resume instead.
        ImageUtil.pauseSprite.setFrame(1);
        this.menuItem = 1;
        this.score = 0;
        this.readyPending = true;
        this.running = false;
        this.paused = false;
        countdownActive = false;
        this.levelStarting = false;
        this.jumpHeld = false;
        this.gameOver = false;
        this.levels[index].reset();
        this.soundSprite.setFrame(0);
        this.soundSprite.setPosition(this.screenWidth - this.soundSprite.getWidth() - 5, 5);
        this.tick = 0;
        Hero.dead = false;// the player is alive again...
        // The start position uses a tenth of the height above the banner; collision resets in
        // checkCollision use screenWidth / 10 instead of / 13 for x.
        this.player.getSprite().setPosition(this.screenWidth / 13, this.screenHeight - GameCanvas.bannerHeight - this.player.getSprite().getHeight() - (this.screenHeight / 9));
        this.player.setAction(0);
        this.player.resetBullet();
        this.bonusActive = false;
        // An obstacle left mid-hit from an earlier run is put back on its idle animation, matching
        // bonusActive being cleared.
        this.obstacles[index].getSprite().setFrameSequence(this.obstacles[index].getIdleSequence());
        this.resetButtonFrames();
        this.explosion.getSprite().setVisible(false);
        // These sizes must match MapData.map, which copyMap reads without bounds checks beyond
        // these counts.
        this.mapCols = 90;// entries in each map row
        this.mapRows = 9;// rows in the map
        this.map = new int[this.mapRows][this.mapCols];
        this.levelIndex = index;
        this.copyMap(MapData.map);// copies the map matrix from the mapdata....
        this.drawX = 0;
        this.drawY = 0;
        this.scrollOffset = 0;
        this.scrollX = 0;
    }
   /**
    * Copies element by element, so coins and obstacles zeroed during play change only this copy;
    * update copies again when the map restarts, bringing them back. The source must have at least
    * mapRows rows of mapCols entries.
    */
   private void copyMap(int[][] mapArr) {
        for (int cellY = 0; cellY < this.mapRows; ++cellY) {
            for (int cellX = 0; cellX < this.mapCols; ++cellX) {
                this.map[cellY][cellX] = mapArr[cellY][cellX];
            }
        }
    }
   /**
    * Walks the map column by column, painting each known tile value with its sprite and checking
    * it against the player right after positioning, so collisions are detected once per paint at
    * on-screen positions. Tile spacing comes from the danger sprite's size, e.g. 30x30 on 240x320,
    * so column 3, row 2 lands at (scrollX + 90, 60).
    */
   private void drawMap(Graphics g) {// draws the map values
        this.drawX = this.scrollX;
        
        for (this.cellX = 0; this.cellX < this.mapCols; ++(this.cellX)) {
            for (this.cellY = 0; this.cellY < this.mapRows; ++(this.cellY)) {
                if (this.map[this.cellY][this.cellX] == 9) {// base 1 has the index number 9
                    this.base1Sprite.setPosition(this.drawX, this.drawY);
                    this.base1Sprite.paint(g);
                    this.checkCollision(0, this.cellY, this.cellX);
                }
                if (this.map[this.cellY][this.cellX] == 13) {// base 2 has the index 13
                    this.base2Sprite.setPosition(this.drawX, this.drawY);
                    this.base2Sprite.paint(g);
                    this.checkCollision(1, this.cellY, this.cellX);
                }
                if (this.map[this.cellY][this.cellX] == 2) {// base 3 has the index number 2
                    this.base3Sprite.setPosition(this.drawX, this.drawY);
                    this.base3Sprite.paint(g);
                    this.checkCollision(4, this.cellY, this.cellX);
                }
                if (this.map[this.cellY][this.cellX] == 8) {// coin has the index number 8
                    this.coinSprite.setPosition(this.drawX, this.drawY);
                    this.coinSprite.paint(g);
                    this.checkCollision(2, this.cellY, this.cellX);
                }
                if (this.map[this.cellY][this.cellX] == 12) {// danger has the index number 12
                    this.dangerSprite.setPosition(this.drawX, this.drawY);
                    this.dangerSprite.paint(g);
                    this.checkCollision(3, this.cellY, this.cellX);
                }
                 if (this.map[this.cellY][this.cellX] == 10) {// obstacle has the index number 10
                    this.obstacles[this.levelIndex].getSprite().setPosition(this.drawX, this.drawY);
                    this.obstacles[this.levelIndex].draw(g);
                    this.checkCollision(5, this.cellY, this.cellX);
                }
                // Rows advance by the tile height; drawY is reset after each column so every
                // column starts at the top.
                this.drawY += this.dangerSprite.getHeight();
            }
            this.drawY = 0;
            // After the last column this leaves drawX at scrollX plus 90 tile widths, which update
            // reads.
            this.drawX += this.dangerSprite.getWidth();
        }
    }
   protected final void sizeChanged(int width, int height) {
        // The parameters are ignored; any mismatch with the Config size sets sizeOk false, which
        // makes paint show the orientation message and makes the key and pointer handlers skip
        // their work.
        if (this.getWidth() == Config.screenWidth && this.getHeight() == Config.screenHeight) {
            this.sizeOk = true;
        } else {
            this.sizeOk = false;
        }
    }
    protected final void paint(Graphics g) {
   
        // running is forced false so the game does not advance while the wrong orientation is
        // shown; it is not restored here when the size returns.
        if (!this.sizeOk) {
           //for the size of the canvas other than the as stored in the config
            running = false;
            this.drawOrientationMessage(g);
        } else {
           // canvas of the size of the screen
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            // The clip is reset to the full screen before each frame so drawing from the previous
            // paint's clip does not cut off this one.
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            if (state == STATE_GAME) {
                this.drawGame(g);
            } else if (state == STATE_MENU) {
                this.menu.draw(g);
            }
        }
    }
   /**
    * Uses the live canvas size, not Config, so the text is centred on whatever size the canvas now
    * has; the y positions are fixed pixels.
    */
   private void drawOrientationMessage(Graphics g) {
        int width = this.getWidth();
        int height = this.getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }
   /**
    * Acts only while running. A stored value that is empty resets highScore to 0, an unparsable
    * one or a missing key leaves the previous static value, and the current score replaces it when
    * at least equal or when highScore is 0.
    */
   static void updateHighScore() {
        if (running) {
            if (CounterStore.getValue("highscore") == null) {
            } else {
                String stored = CounterStore.getValue("highscore");
                if (stored.length() == 0) {
                    highScore = 0;
                } else {
                    try {
                        // the score is stored as a double, e.g. "120.0"
                        highScore = Double.parseDouble(stored);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // e.g. stored "120.0" and score 150 give highScore 150, written back as "150.0"; a
            // score of 100 leaves the stored value unchanged.
            if (highScore <= score || highScore == 0.0) {
                highScore = score;
                CounterStore.setValue("highscore", "" + highScore);
            }
        }
    }
    /**
     * Draws back to front: level background, map tiles (with collision checks), touch buttons,
     * explosion, bullet and player, then the pause, ready, countdown, level and game-over
     * overlays, and finally the banners and the score bar.
     */
    private void drawGame(Graphics g) {
        this.levels[this.levelIndex].draw(g);
        this.drawMap(g);
        if (Config.showTouchButtons) {
            this.jumpSprite.paint(g);
            this.fireSprite.paint(g);
        }
       if (this.explosion.getSprite().isVisible()) {// is true when the player collect the coin
            this.explosion.draw(g);
            // The explosion frame is advanced by update every third tick; once it reaches frame 4
            // it is hidden and rewound for the next coin.
            if (this.explosion.getSprite().getFrame() == 4) {
                this.explosion.getSprite().setVisible(false);
                this.explosion.getSprite().setFrame(0);
            }
        }
       this.player.drawBullet(g);
        this.player.draw(g);
        // While paused the music is stopped on every paint, so it stays off until togglePause
        // plays it again.
        if (this.paused) {
            this.stopMusic();
            g.drawImage(this.pauseImage, this.screenWidth / 2 - (this.pauseImage.getWidth() / 2), this.screenHeight / 2 - (this.pauseImage.getHeight() / 2), 0);
        }
        if (this.readyPending) {
            g.drawImage(GameCanvas.readyImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
         // The countdown image is drawn and tick advanced on each paint until tick hits a multiple
         // of 40; then play stops and either the pending menu screen takes over or the game-over
         // screen is raised.
         if (countdownActive) {
            if (this.tick % 40 == 0) {
                if (MenuScreen.pending != null) {
                    running = false;
                    state = GameCanvas.STATE_MENU;
                } else {
                    this.tick = 0;
                    running = false;
                    if (countdownActive) {
                        countdownActive = false;
                        GameCanvas.gameOver = true;
                    }
                }
            } else {
                if (countdownActive) {
                    g.drawImage(this.countdown.getImage(), (this.getWidth() / 2) - (this.countdown.getImage().getWidth() / 2), (this.screenHeight / 2) - (this.countdown.getImage().getHeight() / 2), 0);
                }
                ++this.tick;
            }
        }
        // After a level is cleared update sets tick to 1, so the level image is drawn for the
        // paints until tick reaches 60; then the level select screen is shown unless a menu screen
        // is pending.
        if (this.levelStarting) {
            System.out.println("timer " + this.tick + "   " + MenuScreen.pending);

            if (this.tick % 60 == 0) {
                if (MenuScreen.pending != null) {
                    running = false;
                    state = GameCanvas.STATE_MENU;
                } else {
                    this.tick = 0;
                    running = false;
                    if (this.levelStarting) {
                        this.levelStarting = false;
                        running = false;
                        this.midlet.showLevelSelect();
                    }
                }
            } else {
                if (this.levelStarting) {
                    g.drawImage(this.levelImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                ++this.tick;
            }
        }
        // The game-over screen covers everything drawn so far with black, then the high-score
        // image and both numbers.
        if (GameCanvas.gameOver) {
            this.stopMusic();
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(this.highscoreImage, this.screenWidth / 2 - (this.highscoreImage.getWidth() / 2), this.screenHeight / 2 - (this.highscoreImage.getHeight() / 2), 0);
            g.setFont(this.hudFont);
            // Positions are scaled from a 240x320 layout, e.g. on 360x480 the numbers are centred
            // at x = 243, with the high score at y = 157 and the score at y = 240.
            g.drawString("" + highScore, 162 * this.screenWidth / 240  , (105* this.screenHeight ) / 320  , (Graphics.HCENTER | Graphics.TOP));
           g.drawString("" + score, 162 * this.screenWidth / 240 , (160 * this.screenHeight) / 320 , (Graphics.HCENTER | Graphics.TOP));
        }

        this.drawHud(g);
        // The score bar, pause and sound buttons appear during normal play and also while paused,
        // but never on the game-over, ready or level-image screens.
        if (((running && !GameCanvas.gameOver) && !this.levelStarting) && !this.readyPending || ((this.paused && !GameCanvas.gameOver) && !this.readyPending)) {
            this.drawBackButton(g);
            ImageUtil.pauseSprite.paint(g);
            this.soundSprite.paint(g);
            g.drawImage(this.scoreLabelImage, this.screenWidth / 2 - (this.scoreLabelImage.getWidth() / 2), 5, 0);

            g.setFont(this.labelFont);
            g.setColor(0);
            if (this.screenHeight >= 400) {
                g.drawString((int) GameCanvas.score + "", this.screenWidth / 2, (5 + (this.labelFont.getHeight() / 16)), Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawString((int) GameCanvas.score + "", this.screenWidth / 2, (5 + (this.labelFont.getHeight() / 16)), Graphics.HCENTER | Graphics.TOP);
            }
        }
        if (GameCanvas.gameOver) {
            this.drawBackButton(g);
        }
    }
   /**
    * Drawn at the bottom-right corner, the same area that pointerPressed treats as a back press.
    */
   private void drawBackButton(Graphics g) {
        g.drawImage(ImageUtil.backImage, this.screenWidth - ImageUtil.backImage.getWidth(), this.screenHeight - ImageUtil.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
  // cycle of the game....
    public final void update() {
        // On the ready screen tick still counts up, so pointerReleased can ignore taps until more
        // than ten updates have passed.
        if (this.readyPending) {
            ++this.tick;
        }
        // The game advances only while running and not in the countdown, paused, ready,
        // level-image or game-over state.
        if (running && (((((!countdownActive && !this.paused) && !this.readyPending) && !this.levelStarting) && !GameCanvas.gameOver))) {
            ++this.tick;
            // drawX comes from the last drawMap and is the map's right edge; while it is past the
            // screen the map scrolls 7 pixels left. e.g. 240 wide with 30-pixel tiles: the map is
            // 2700 wide, scrolling stops at scrollX -2464 after 352 steps, and since 2464 > 2700 -
            // 240 the next update restarts the map.
            if (this.drawX > this.screenWidth) {
                this.scrollX -= 7;
            } else if (-this.scrollX > 2700 - this.screenWidth) {
                this.cellY = 0;
                this.cellX = 0;
                this.drawY = 0;
                this.scrollX = 0;
                // Restarting recopies the map so collected coins and destroyed obstacles come
                // back.
                this.copyMap(MapData.map);

                // The level changes only at this restart and only when the score falls in the
                // current level's range: index 0 with 2000 to 3000 (e.g. 2500) moves to index 1,
                // index 1 with 3050 to 4050 moves to index 2; any other score replays the same
                // level.
                if (this.levelIndex == 1 && (GameCanvas.score >= 3050.0 && GameCanvas.score <= 4050.0)) {
                    CounterStore.setValue("level3", "1");
                    checkLevels();
                    this.levelStarting = true;
                    this.levelIndex = 2;
                    // tick 1 instead of 0 keeps drawGame's tick % 60 check from ending the level
                    // image on the very next paint.
                    this.tick = 1;
                } else if (this.levelIndex == 0 && (GameCanvas.score >= 2000.0 && GameCanvas.score <= 3000.0)) {
                    CounterStore.setValue("level2", "1");
                    checkLevels();
                    this.levelStarting = true;
                    this.levelIndex = 1;
                    this.tick = 1;
                }
            }
            this.levels[this.levelIndex].update();
            this.player.animate(this.tick);
            this.player.move();
            this.player.updateBullet();
            // A shot obstacle is removed only after its hit animation reports done: its cell is
            // cleared, it returns to the idle animation and 20 points are added; bonusActive
            // blocks a second hit meanwhile.
            if (this.bonusActive && this.obstacles[levelIndex].isHitDone()) {
                this.map[this.hitRow][this.hitCol] = 0;
                this.obstacles[this.levelIndex].getSprite().setFrameSequence(this.obstacles[this.levelIndex].getIdleSequence());
                this.obstacles[this.levelIndex].getSprite().setFrame(0);
                this.bonusActive = false;
                GameCanvas.score += 20;// destroying an obstacle is worth 20 points... 
            }
            this.obstacles[this.levelIndex].animate(this.tick);// animates the obstacle. 
            // Advancing the explosion every third tick slows its animation to a third of the
            // update rate.
            if (this.tick % 3 == 0 && this.explosion.getSprite().isVisible()) {
                this.explosion.getSprite().nextFrame();
            }
        }
    }
    /**
     * Refreshes the two level lock sprites from CounterStore: a non-empty "level2" or "level3"
     * value shows frame 1, an empty one frame 0. If "level2" is missing nothing is changed; any
     * exception is printed and ignored.
     */
    public static void checkLevels() {
        try {
            String value2;
            if (CounterStore.getValue("level2") == null) {
            } else {
                value2 = CounterStore.getValue("level2");
                if (value2.length() == 0) {
                    MainMenuCanvas.lockSprites[0].setFrame(0);
                } else {
                    MainMenuCanvas.lockSprites[0].setFrame(1);
                }
            }
            if (CounterStore.getValue("level2") == null) {
                return;
            }
            value2 = CounterStore.getValue("level3");
            if (value2.length() == 0) {
                MainMenuCanvas.lockSprites[1].setFrame(0);
            } else {
                MainMenuCanvas.lockSprites[1].setFrame(1);
            }
        } catch (Exception e) {
            System.out.println("Exception in checkLevel -  - --  " + e);
        }
    }
   /**
    * type matches the tile kind chosen in drawMap: 0 base1, 1 base2, 2 coin, 3 danger, 4 base3, 5
    * obstacle. The tile sprite has just been moved to the cell at cellY, cellX, so each test
    * compares against that cell; exceptions are printed and ignored.
    */
   private void checkCollision(int type, int cellY, int cellX) {
        try {
            boolean collided;
            int direction = 0;
            switch (type) {
                case 0:
                    // Pixel-level collision (the true flag) so transparent areas of the images do
                    // not count.
                    collided = this.player.getSprite().collidesWith(this.base1Sprite, true);// returns true if the player collides with the base1....
                    if (collided) {
                        // Touching base1 puts the player back to the start x with the start
                        // height, at screenWidth / 10.
                        this.player.getSprite().setPosition(this.screenWidth / 10, this.screenHeight - GameCanvas.bannerHeight - this.player.getSprite().getHeight() - (this.screenHeight / 9));
                    }
                    break;
                case 1:
                    collided = this.player.getSprite().collidesWith(this.base2Sprite, true);// returns true,if the player collides with the base2
                    if (collided) {
                        // On screens taller than 400 while a jump is held, the player lands if
                        // their top plus a third of their height is at or above base2's top;
                        // otherwise half their height is used.
                        if (this.screenHeight > 400 && GameCanvas.jumpHeld) {
                            if ((this.player.getSprite().getY() + this.player.getSprite().getHeight() / 3) <= this.base2Sprite.getY()) {
                                // base3Sprite still holds the position of the base3 tile drawn
                                // most recently, so landing on base2 also requires the player to
                                // be below that tile.
                                if (this.player.getSprite().getY() > this.base3Sprite.getY()) {
                                    // The player is placed above the tile by half its height, e.g.
                                    // base2 at y 200 and 30 high with a 40-high player gives y =
                                    // 200 - 40 - 15 = 145.
                                    this.player.getSprite().setPosition(this.player.getSprite().getX(), this.base2Sprite.getY() - this.player.getSprite().getHeight() - (this.base2Sprite.getHeight() / 2));
                                }
                            }
                        } else if ((this.player.getSprite().getY() + this.player.getSprite().getHeight() / 2) <= this.base2Sprite.getY()) {
                            if (this.player.getSprite().getY() > this.base3Sprite.getY()) {
                                this.player.getSprite().setPosition(this.player.getSprite().getX(), this.base2Sprite.getY() - this.player.getSprite().getHeight() - (this.base2Sprite.getHeight() / 2));
                            }
                        }
                    }
                    break;
                case 2:
                    collided = this.player.getSprite().collidesWith(this.coinSprite, true);// returns true,if the player collides with the coin
                    if (collided) {
                        // The coin cell is cleared so it stops drawing and cannot score twice; it
                        // returns when the map restarts.
                        this.map[cellY][cellX] = 0;
                        GameCanvas.score += 5;
                        this.explosion.getSprite().setFrame(0);
                        this.explosion.getSprite().setVisible(true);
                        // The explosion starts at frame 0 near the player and is hidden again by
                        // drawGame when it reaches frame 4.
                        this.explosion.getSprite().setPosition(this.player.getSprite().getX() - this.player.getSprite().getWidth() / 2, this.player.getSprite().getY() + this.player.getSprite().getHeight() / 2);
                    }
                    break;
                case 3:
                    collided = this.player.getSprite().collidesWith(this.dangerSprite, true);// returns true,if the player collides with the danger
                    if (collided) {
                        this.map[cellY][cellX] = 0;
                        // The danger tile is removed, then the player's bottom edge picks the
                        // outcome by screen band. With height 320: bottom between 0 and 160 or
                        // between 160 and 240 resets the player; between 240 and 280 kills. A
                        // bottom exactly on a band edge or outside all bands leaves direction 0
                        // and also kills.
                        if (this.player.getSprite().getY() + this.player.getSprite().getHeight() > 0 && (this.player.getSprite().getY() + this.player.getSprite().getHeight() < screenHeight / 2)) {
                            direction = 1;
                            System.out.println("FROM BASE 333333333333333333-----------------------");
                        } else if (this.player.getSprite().getY() + this.player.getSprite().getHeight() > this.screenHeight / 2 && this.player.getSprite().getY() + this.player.getSprite().getHeight() < this.screenHeight / 2 + this.screenHeight / 4) {
                            direction = 1;
                            System.out.println("FROM BASE 222222222222222222------------------ ");
                        } else if (this.player.getSprite().getY() + this.player.getSprite().getHeight() > this.screenHeight / 2 + this.screenHeight / 4 && this.player.getSprite().getY() + this.player.getSprite().getHeight() < this.screenHeight - this.screenHeight / 8) {
                            direction = 0;
                            System.out.println("FROM BASE 1111111111111111");
                        }

                        switch (direction) {
                            //  the player dies
                            case 0:
                                System.out.println("GAME OVER  - - -- - -- ");
                                // Hero.dead guards the death so the dying action is set once even
                                // if the player overlaps again on later paints.
                                if (!Hero.dead) {
                                    Hero.dead = true;
                                    this.player.setAction(2);
                                } else {
                                    return;
                                }
                                break;
                            //  otherwise the player is put back at the start position
                            default:
                                this.player.getSprite().setPosition(this.screenWidth / 10, this.screenHeight - GameCanvas.bannerHeight - this.player.getSprite().getHeight() - (this.screenHeight / 9));
                                break;
                        }
                    }
                    break;
                case 4:
                    collided = this.player.getSprite().collidesWith(this.base3Sprite, true);// returns true,if the player collides with the base3
                    // Landing on base3 needs the player's middle above the tile's top, e.g. on 320
                    // high with base3 at y 150, 30 high, and a 40-high player: y = 150 - 40 - 15 +
                    // 15 = 110.
                    if (collided && (this.player.getSprite().getY() + this.player.getSprite().getHeight() / 2) < this.base3Sprite.getY()) {
                        this.player.getSprite().setPosition(this.player.getSprite().getX(), this.base3Sprite.getY() - this.player.getSprite().getHeight() - (this.base3Sprite.getHeight() / 2) + (this.screenHeight / 21));
                    }
                    break;
                case 5:
                    // A bullet only counts while the player is firing and no other obstacle hit is
                    // running; the bullet is reset so one shot destroys at most one obstacle.
                    collided = this.player.getBullet().getSprite().collidesWith(this.obstacles[this.levelIndex].getSprite(), true);
                    if (collided && this.player.isFiring() && !this.bonusActive) {
                        this.obstacles[this.levelIndex].getSprite().setFrameSequence(this.obstacles[levelIndex].getHitSequence());
                        this.obstacles[this.levelIndex].getSprite().setFrame(0);
                        this.player.resetBullet();
                        this.bonusActive = true;
                        this.hitRow = cellY;
                        this.hitCol = cellX;
                    }
                    // touching the obstacle kills the player.....
                    collided = this.player.getSprite().collidesWith(this.obstacles[this.levelIndex].getSprite(), true);
                    if (collided && !Hero.dead) {
                        Hero.dead = true;
                        this.player.setAction(2);
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.println("Exception in checkCollision " + e);
        }
    }
    /**
     * Each image is scaled from fractions of the screen, e.g. on 240x320 tiles become 30x30, the
     * coin 30x40, the jump and fire images 60x30 and the sound image 52x25; the doubled widths
     * hold two frames. An IOException stops loading at the failing image and is printed, leaving
     * the later images null.
     */
    private void loadImages() {
        try {
            this.highscoreImage = ImageUtil.resize(Image.createImage("/res/items/score/highscore.png"), this.screenWidth, this.screenHeight);
            this.scoreLabelImage = ImageUtil.resize(Image.createImage("/res/items/score/score.png"), (int) (this.screenWidth * (7.0 / 24.0)), (int) (this.screenHeight * (1.0 / 16.0)));
            this.soundImage = ImageUtil.resize(Image.createImage("/res/items/score/sound.png"), 2 * (int) (this.screenWidth * (13.0 / 120.0)), ((int) (this.screenHeight * (5.0 / 64.0))));
            this.pauseImage = ImageUtil.resize(Image.createImage("/res/items/score/pause.png"), (int) (this.screenWidth * (205.0 / 240.0)), (int) (this.screenHeight * (69.0 / 320.0)));
            this.readyImage = ImageUtil.resize(Image.createImage("/res/items/score/ready.png"), this.screenWidth, this.screenHeight);
            this.levelImage = ImageUtil.resize(Image.createImage("/res/items/score/level.png"), ((int) (this.screenWidth * (223.0 / 240.0))), ((int) (this.screenHeight * (97.0 / 320.0))));
            this.coinImage = ImageUtil.resize(Image.createImage("/res/item/gameobject/coin.png"), ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (1.0 / 8.0))));
            this.base1Image = ImageUtil.resize(Image.createImage("/res/item/gameobject/base1.png"), ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (3.0 / 32.0))));
            this.base2Image = ImageUtil.resize(Image.createImage("/res/item/gameobject/base2.png"), ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (3.0 / 32.0))));
            this.base3Image = ImageUtil.resize(Image.createImage("/res/item/gameobject/base3.png"), ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (3.0 / 32.0))));
            this.dangerImage = ImageUtil.resize(Image.createImage("/res/item/gameobject/danger.png"), (int) (this.screenWidth * (3.0 / 24.0)), (int) (this.screenHeight * (3.0 / 32.0)));
            this.jumpImage = ImageUtil.resize(Image.createImage("/res/items/score/jump.png"), 2 * ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (3.0 / 32.0))));
            this.fireImage = ImageUtil.resize(Image.createImage("/res/items/score/fire.png"), 2 * ((int) (this.screenWidth * (3.0 / 24.0))), ((int) (this.screenHeight * (3.0 / 32.0))));
            this.menu.init(this.screenWidth, this.screenHeight);
            for (int i = 0; i < levelCount; ++i) {
                this.levels[i].loadImages(i);
            }
            this.player.loadImages();
            for (int i = 0; i < obstacleCount; ++i) {
                this.obstacles[i].loadImages(i);
            }
            this.explosion.loadImages();
            this.countdown.loadImages();
        } catch (IOException e) {
            System.out.println("Exception loadImage--MyGameCanvas " + e);
        }
    }
    /**
     * Sprites for the jump, fire and sound buttons cut their images into two equal-width frames,
     * frame 0 normal and frame 1 the alternate look; any exception is printed and the remaining
     * sprites are not created.
     */
    private void createSprites() {
        try {
            for (int i = 0; i < levelCount; ++i) {
                this.levels[i].createSprites();
            }
            this.player.createSprites();
            this.explosion.createSprites();
            this.base1Sprite = new Sprite(this.base1Image);
            this.base2Sprite = new Sprite(this.base2Image);
            this.base3Sprite = new Sprite(this.base3Image);
            this.dangerSprite = new Sprite(this.dangerImage);
            this.coinSprite = new Sprite(this.coinImage);
            this.jumpSprite = new Sprite(this.jumpImage, this.jumpImage.getWidth() / 2, this.jumpImage.getHeight());
            this.fireSprite = new Sprite(this.fireImage, this.fireImage.getWidth() / 2, this.fireImage.getHeight());
            for (int i = 0; i < obstacleCount; ++i) {
                this.obstacles[i].createSprites();
            }
            this.soundSprite = new Sprite(this.soundImage, this.soundImage.getWidth() / 2, this.soundImage.getHeight());
        } catch (Exception e) {
            System.out.println("Exception in create Sprite : GAME CANVAS: :  " + e);
        }
    }
   protected final void keyPressed(int keyCode) {
        
        // All input is ignored while the canvas size differs from Config.
        if (this.sizeOk) {
            if (state == GameCanvas.STATE_GAME) {
                switch (keyCode) {

                    case Canvas.KEY_STAR:
                    case 117:
                        // The sound sprite is advanced before toggleSound, so the new frame
                        // decides: frame 1 stops the music and frame 0 plays it.
                        this.soundSprite.nextFrame();
                        this.toggleSound();
                        break;
                    case -6:// left soft key
                        this.togglePause();
                        break;
                    case -3:// left
                    case Canvas.KEY_NUM4:
                    case 102:
                        this.pressJump();
                        break;
                    // Moves the cursor up; running is true only on item 1, and going below minItem
                    // wraps to maxItem. e.g. from 1: up gives 0 with running false, up again gives
                    // -1 and wraps to 2, still not running.
                    case -1:// up
                        this.menuItem--;
                        if (this.menuItem != this.menuBase) {
                            running = false;
                        }
                        if (this.menuItem == this.menuBase) {
                            running = true;
                        }
                        if (this.menuItem < this.minItem) {
                            this.menuItem = this.maxItem;
                        }
                        // Arriving on item 1 from another item sets paused if it was not already
                        // set.
                        if (this.menuItem == 1 && (!this.paused)) {
                            this.paused = true;
                        }
                        break;
                    
                   
                    case -2:// down
                        this.menuItem++;
                        if (this.menuItem != this.menuBase) {
                            running = false;
                        }
                        if (this.menuItem == this.menuBase) {
                            running = true;
                        }
                        if (this.menuItem > this.maxItem) {
                            this.menuItem = this.minItem;
                        }
                        // Same as up but in the other direction, wrapping past maxItem to minItem;
                        // it does not set paused on the ready screen.
                        if (this.menuItem == 1 && (!this.paused && !this.readyPending)) {
                            this.paused = true;
                        }
                        break;

                   
                    case -4:// right
                    case Canvas.KEY_NUM6:
                    case 104:
                        this.player.fire();
                        break;
                    case -5:// select
                        // Items 0 and 2 are the banner items and both open the banner link; on
                        // item 1 select only dismisses the ready screen.
                        if (this.menuItem == 0) {
                            this.openLink();
                        } else if (this.menuItem == this.menuBase + 1) {
                            this.openLink();
                        } else if (this.readyPending) {
                            this.readyPending = false;
                            running = true;

                            // Music starts only when the sound sprite shows frame 0, the sound-on
                            // state.
                            if (this.soundSprite.getFrame() == 1) {
                                this.stopMusic();
                            } else {
                                this.sound.play(1);
                            }
                        }
                        break;
                    case -7:// right soft key
                        // Returns to level select and stops the music, whatever the current game
                        // state.
                        this.midlet.showLevelSelect();
                        this.stopMusic();
                        break;
                    default:
                        break;
                }
            } else {
                // Outside the game state keys go to the menu screen; a repaint follows either way.
                this.menu.handleKey(keyCode);
            }
            this.repaint();
        }
    }
   /**
    * Releasing a jump or fire key restores both touch buttons to frame 0, and only while running.
    */
   protected final void keyReleased(int keyCode) {
        if (this.sizeOk && running) {
            switch (keyCode) {
                
                case -4:
                case -3:
                case Canvas.KEY_NUM4:
                case Canvas.KEY_NUM6:
                case 102:
                case 104:
                    this.resetButtonFrames();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * The green 2-pixel bars mark the selected banner: item 2 highlights the bottom banner, and
     * item 0 the top one on the game-over screen. The bottom banner image is reused at the top,
     * drawn with its bottom edge at bannerHeight; exceptions are printed and ignored.
     */
    private void drawHud(Graphics g) {
        try {
            if (this.menuItem == this.menuBase + 1) {
                g.setColor(0, 255, 0);
                g.fillRect(0, this.screenHeight - 2 - GameCanvas.bannerHeight, this.screenWidth, 2);
            }
            if (GameCanvas.gameOver) {
                if (this.menuItem == 0) {
                    g.setColor(0, 255, 0);
                    g.fillRect(0, GameCanvas.bannerHeight, this.screenWidth, 2);
                }
                g.drawImage(MainMenuCanvas.bottomBanner, (this.getWidth() / 2) - (MainMenuCanvas.bottomBanner.getWidth() / 2), GameCanvas.bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.drawImage(MainMenuCanvas.bottomBanner, this.screenWidth / 2, this.screenHeight - GameCanvas.bannerHeight, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }
    }
   /**
    * Stops the sound that play(1) starts in this class.
    */
   public final void stopMusic() {
        this.sound.stop(1);
    }
   /**
    * Dragging keeps pressing whichever touch button is under the finger, but only while playing
    * and not during the level image.
    */
   protected final void pointerDragged(int x, int y) {
        if (running && !this.levelStarting) {
            this.handleTouch(x, y);
        }
    }
   protected final void pointerPressed(int x, int y) {
        // The bottom-right back image area works in any state and returns to level select before
        // any other touch handling.
        if (x > this.screenWidth - ImageUtil.backImage.getWidth() && y > this.screenHeight - ImageUtil.backImage.getHeight()) {
            this.midlet.showLevelSelect();
            this.stopMusic();
        } else if (running && !this.levelStarting) {
            this.handleTouch(x, y);
        }
    }
   /**
    * The bounds are exclusive on all sides; jump is tested first, and a touch on neither button
    * does nothing. The pressed frame is cleared by pointerReleased.
    */
   private void handleTouch(int x, int y) {
        if (((x > this.jumpSprite.getX() && x < this.jumpSprite.getX() + this.jumpSprite.getWidth()) && y > this.jumpSprite.getY()) && y < this.jumpSprite.getY() + this.jumpSprite.getHeight()) {
            this.jumpSprite.setFrame(1);
            this.pressJump();
        } else if (((x > this.fireSprite.getX() && x < this.fireSprite.getX() + this.fireSprite.getWidth()) && y > this.fireSprite.getY()) && y < this.fireSprite.getY() + this.fireSprite.getHeight()) {
            this.fireSprite.setFrame(1);
            this.player.fire();
        }
    }
   /**
    * Ignored while a jump is held or the player is dead, so holding the key or finger gives one
    * jump.
    */
   private void pressJump() {
        if (!GameCanvas.jumpHeld && !Hero.dead) {
            GameCanvas.jumpHeld = true;
            this.player.setAction(1);
        }
    }
   private void resetButtonFrames() {
        this.jumpSprite.setFrame(0);
        this.fireSprite.setFrame(0);
    }
  /**
   * Touch areas are tested in order and the first match wins: the bottom-left pause button, the
   * top banner on game over, the bottom banner strip, the ready screen after more than ten ticks,
   * and the sound button at the top right.
   */
  protected final void pointerReleased(int x, int y) {
        if (this.sizeOk) {
            if (state == GameCanvas.STATE_GAME || state == GameCanvas.STATE_PAUSE) {

                if (((((x < (ImageUtil.pauseSprite.getWidth() + 3)) && y > (this.screenHeight - ImageUtil.pauseSprite.getHeight()))))) {
                    this.togglePause();
                } else if (GameCanvas.gameOver && y < MainMenuCanvas.topBanner.getHeight()) {
                    this.menuItem = 0;
                    this.openLink();
                } else if (y >= (this.screenHeight - MainMenuCanvas.topBanner.getHeight())) {
                    // Selecting the bottom banner pauses the game through hideNotify before the ad
                    // URL is opened.
                    this.menuItem = this.menuBase + 1;
                    this.hideNotify();
                    this.openAdUrl();
                } else if (this.readyPending && this.tick > 10 && x >= 0 && x < this.screenWidth) {
                    this.readyPending = false;
                    running = true;

                    this.sound.play(1);
                } else if (x >= this.soundSprite.getX() && x <= this.screenWidth && y >= (this.soundSprite.getY())) {
                    if (y <= (this.soundSprite.getY() + this.soundSprite.getHeight())) {
                        this.soundSprite.nextFrame();
                        this.toggleSound();
                    }
                }
                // Any release restores the jump and fire buttons to their normal frame.
                this.resetButtonFrames();
            } else if (state == GameCanvas.STATE_MENU) {
                this.menu.handlePointer(x, y);
            }
        }
    }
   /**
    * Exceptions from the platform request are ignored, so a failed open leaves the game paused
    * with no message.
    */
   private void openAdUrl() {
        try {
            this.midlet.platformRequest(MainMenuCanvas.clickUrl);
        } catch (Exception e) {
        }
    }
   /**
    * Does nothing unless running, so sound changes made while paused only take effect when
    * togglePause reads the sound sprite.
    */
   private void toggleSound() {
        if (running) {
            if (this.soundSprite.getFrame() == 1) {
                this.sound.stop(1);
            } else {
                this.sound.play(1);
            }
        }
    }
   /**
    * The pause sprite's frame holds the mode: frame 1 means playing and a press pauses (frame 0,
    * music off); frame 0 means paused and a press resumes, playing music only if the sound sprite
    * is on frame 0, and moves the cursor back to item 1.
    */
   private void togglePause() {
        if (ImageUtil.pauseSprite.getFrame() == 1) {
            ImageUtil.pauseSprite.setFrame(0);
            this.stopMusic();
            this.paused = true;
            running = false;
        } else if (ImageUtil.pauseSprite.getFrame() == 0) {
            ImageUtil.pauseSprite.setFrame(1);
            if (this.soundSprite.getFrame() == 0) {
                this.sound.play(1);
            }
            this.paused = false;
            running = true;
            this.menuItem = 1;
        }
    }
    /**
     * Unless the ready screen is up, forcing frame 1 makes togglePause always pause, whatever the
     * sprite showed before.
     */
    protected final void hideNotify() {
        if (!this.readyPending) {
            ImageUtil.pauseSprite.setFrame(1);
            this.togglePause();
        }
    }
   /**
    * Resumes only when nothing else holds the game; since hideNotify sets paused, a canvas shown
    * again after being hidden stays paused until togglePause.
    */
   protected final void showNotify() {
        if (((((!countdownActive && !GameCanvas.gameOver) && !this.readyPending) && !this.paused))) {
            this.paused = false;
            running = true;
            this.toggleSound();
        }
    }

    /**
     * The game is paused through hideNotify first, and any exception from the platform request is
     * ignored.
     */
    private void openLink() {
        this.hideNotify();
        
            try {
                this.midlet.platformRequest(MainMenuCanvas.bannerUrl);
            } catch (Exception e) {
            }
        
    }

  
}
