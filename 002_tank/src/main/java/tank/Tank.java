/*
 * An Applet, also runnable in its own window through main, that plays a block-map tank shooter: a
 * game thread advances the player and enemies on a fixed delay, and paint composes each frame
 * offscreen. run sleeps sleep_time ms per tick, moves mine and every enemy, resolves bullet and
 * body hits, lets runCheck detect room exits and boss defeats, then calls repaint. paint picks one
 * phase from static flags (quit, game over, pause, opening, or play) and, during play, chains
 * background, ending, stage intro, room scroll, stage clear, characters, boss message and energy
 * display. The key listener, the game thread and paint all read and write the same static flags
 * and the shared counter cnt. main must set WIDTH and HEIGHT before init, and init must run before
 * start.
 */
package tank;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

import jp.ne.valrevex.util.WindowFuncs;
import jp.ne.valrevex.util.sound.BgmPlayer;
import jp.ne.valrevex.util.sound.SoundPlayer;

public
final class Tank extends Applet implements Runnable
{

  /**
   * WIDTH and HEIGHT come from the applet size in init, or are set to 420 by main before init.
   * BLOCKHALF is 15, the margin runCheck uses to detect a room exit; with a 420 px screen
   * block_x_lim and block_y_lim are both 420/30 = 14 tiles.
   */
  static	int		WIDTH,
				HEIGHT,
				BLOCKSIZE = 30,
				BLOCKHALF = BLOCKSIZE >> 1,
				block_x_lim,
				block_y_lim;

  static	Block[][]	blocks = GameCharacter.blocks;

  // 音楽、効果音ファイルのディレクトリ

  String	BGM_DIR,
		SOUND_DIR;

  /**
   * times counts setBackOpt calls during the final boss and paces ripple spawning. sleep_time is
   * the per-tick delay in ms, kept within 1..100 by F1/F2.
   */
  static	int	times = 0,
			sleep_time;

  static	int	stage;

  /**
   * Cnum is also the length of the enemy array allocated in init, so it must stay equal to that
   * length; initialize resets it to 30.
   */
  static	int	Cnum = 30;	//同時に出せる敵数

  /**
   * mine is the machine currently drawn and moved; mines holds the five selectable machines, and
   * the chosen one is copied into mine at stage start.
   */
  static	Mine 		mine;
  static	GameCharacter[]	enemy;

  /**
   * These flags are shared by the key thread, the game thread and paint, and together select which
   * phase paint draws and whether run simulates.
   */
  static	boolean	open_FLG = false,
			stage_start_FLG = false,	// == stageStartEvent()
			no_key_FLG = false,		// == noKeyAccept()
			gameover_FLG = false,
			pause_FLG = false,
			paint_sleep_FLG,
			no_move_FLG,
			msg_FLG = false,
			stage_clear_FLG = false,
			char_paint_FLG = false,
			quit_FLG = false,
			continue_FLG = false,
			ending_FLG = false,
			no_my_move_FLG = false,
			no_sleep_FLG = false,
			easy_FLG = false,
			select_FLG = false;

  static	Random	rand = new Random();

  static	Font	basefont,
			stagefont,
			stageCfont,
			bonusfont;



  FlowString	pause_msg;

  /**
   * cnt is one frame counter reused by the gate animations, machine select, stage clear and
   * ending, so each phase resets it to 0 when it finishes and the next phase starts counting from
   * there.
   */
  int		cnt = 0,
		color_cnt,
		end_mode,
		end_msg_cnt,	// 最後のメッセージ出すときに使う．
		run_cnt,
		map_x, map_y,
		star_x;

  /**
   * hit counts kills of enemies that still carried a non-zero score.
   */
  static	int	hit,
			machine_num;	// 乗る機械

  /**
   * map_move_check records the edge being crossed (0 none, 1 left, 2 right, 3 top, 4 bottom);
   * map_move_cnt advances the scroll wipe 60 px per frame up to 420.
   */
  short		map_move_check,
		map_move_cnt;

  /**
   * Four text slots reused by every phase; what each index means depends on the phase currently
   * using it.
   */
  FlowString	msg[] = new FlowString[4];

  BurstPoint[]	hamonn;

private SoundPlayer mSoundPlayer;
private BgmPlayer mBgmPlayer;
  /**
   * machine_set_FLG stays true once a machine is confirmed; machine_tmp_FLG asks stageStartEvent
   * for its one-time setup; tame_tmp_FLG mirrors whether Z is physically held so the charge state
   * can be restored after input is locked.
   */
  boolean	machine_set_FLG = false,
		machine_tmp_FLG,
		hou_FLG,
		back_set_FLG,
		back_ok_FLG,
		map_move_FLG,
		tame_tmp_FLG;

  static	boolean	mid_boss_FLG,
			boss_FLG,
			boss_msg_FLG;

  static	Mine[]	mines;

  Thread 	th;

  /**
   * fg draws into bg, the frame copied to the screen at the end of paint; backG draws into backI,
   * the background cache rebuilt only when back_set_FLG is false.
   */
  Graphics	fg, backG;
  Image		bg, backI;

  boolean mIsApplication;
  Frame mFrame;

  boolean bullet_del_FLG;

  boolean mIsDraw;

  /**
   * Resets per-session flags and empties the enemy list. After a continue it skips the title and
   * goes straight to the stage intro for the current stage with the player revived; otherwise it
   * returns to the title at stage 0.
   */
  private	void myInit()
  {
    char_paint_FLG = true;

    no_key_FLG
    = gameover_FLG
    = pause_FLG
    = stage_clear_FLG
    = msg_FLG
    = no_my_move_FLG
    = ending_FLG
    = quit_FLG
    = false;

    // continue_FLG is set only by the C key on the game-over screen; initialize also reads it, so
    // it is cleared here, after both have seen it.
    if (! continue_FLG) {
      open_FLG = true;
      stage_start_FLG = false;
      stage = 0;
    } else {
      open_FLG = false;
      stage_start_FLG = true;
      if (mine != null) {
	mine.alive();
      }
    }

    continue_FLG = false;

    enemyOff();
  }

  /**
   * The order matters: sounds stop first, initialize reads continue_FLG, then myInit consumes it.
   */
  private      void	AllInitialize()
  {
    allSoundsStop();

    initialize();

    myInit();
  }

  /************************************

     void Tank.initialize()

       各変数に初期値をセットするメソッド．

 ************************************/



  void initialize()
  {
    // On continue the current mine is revived and written back to its slot, so the stage and the
    // other machines are kept; otherwise a fresh roster of five machines is built and the game
    // restarts at stage 0.
    if (continue_FLG) {
      mine.initialize ();
      mine.alive ();
      mine.tame_grad = 1;
      mines[machine_num] = mine;

    } else {

      mines = new Mine[5];

      Mine.setMines(mines);

      machine_num = 0;

      stage = 0;

      for (int i = 0; i < 3; ++i) {
	Enemy.got_max[i] = false;
      }

      select_FLG = false;
    }

    for (int i = 0; i < msg.length; ++i) {
      msg[i] = null;
    }

    setMapXY ();

    // A fresh Mine(1) becomes current here; stageStartEvent swaps in mines[machine_num] once the
    // intro text has held for 60 counts.
    mine = new Mine (1);

    Cnum = 30;

    end_msg_cnt
    = end_mode
    = hit
    = cnt
    = 0;

    map_move_cnt
    = map_move_check
    = 0;

    color_cnt = 0;

    // The opening star starts 450 px right of the screen and moves 50 px per frame; until it
    // reaches WIDTH only black is drawn, which takes 9 steps.
    star_x = WIDTH + 450;

    back_set_FLG
    = machine_tmp_FLG
    = machine_set_FLG
    = tame_tmp_FLG
    = map_move_FLG
    = back_ok_FLG
    = no_move_FLG
    = boss_msg_FLG
    = boss_FLG
    = mid_boss_FLG
    = false;

    hamonn = null;
  }

  public
  void init()
  {

    // Only the applet reads its own size; as an application main has already set WIDTH and HEIGHT.
    if (! mIsApplication) {

    Dimension size = getSize();

      WIDTH = size.width;

      HEIGHT = size.height;
    }

    // createImage returns null on a component that is not yet displayable, which is why main calls
    // init only after the frame is visible.
    bg = createImage (WIDTH, HEIGHT);
    fg = bg.getGraphics ();

    //back background
    backI = createImage(WIDTH, HEIGHT);
    backG = backI.getGraphics();

	mSoundPlayer = new SoundPlayer();
	mBgmPlayer = new BgmPlayer();

    // As an application the sound folders and speed are fixed; as an applet they come from page
    // parameters, GameSpeed defaulting to 50 and the sound and music switches to off when absent.
    if (mIsApplication)
    {
      BGM_DIR = "tank/music/";
      SOUND_DIR = "tank/sounds/";
      sleep_time = 54;
    } else {
      BGM_DIR = getParameter("BGM_DIR");
      SOUND_DIR = getParameter("SOUND_DIR");
      sleep_time = getParamInt("GameSpeed", 50);
      mSoundPlayer.setPlayable(getParamBool("sound"));
      mBgmPlayer.setPlayable(getParamBool("music"));
    }

    basefont = fg.getFont();
    stagefont = new Font("Serif", Font.BOLD, 26);
    stageCfont = new Font("Serif", Font.ITALIC, 30);
    bonusfont = new Font("Serif", Font.BOLD, 15);

    pause_msg = new FlowString(stagefont, "PAUSE", getXCenter("PAUSE", fg, stagefont), 204);
    pause_msg.rainbowOK(true);

    GameCharacter.init(WIDTH, HEIGHT, BLOCKSIZE, Tank.this);

    block_x_lim = WIDTH/BLOCKSIZE;
    block_y_lim = HEIGHT/BLOCKSIZE;

    loadBGM ();
    loadSounds ();

    // initialize needs the fonts and GameCharacter.init above; the enemy array is created after it
    // so Cnum has already been reset to 30, and myInit follows because enemyOff needs that array.
    initialize ();	//これより前に，タイトルのためのfontを定義

    enemy = new GameCharacter[Cnum];

    myInit ();

    //					key control
    addKeyListener(new KeyAdapter() {

      // Runs on the AWT event thread, concurrently with run, and changes the same static state the
      // game thread reads.
      public
      void keyPressed(KeyEvent event)
      {
	int keyCode = event.getKeyCode();

	switch(keyCode) {
	  case KeyEvent.VK_C: {

	    // C only acts on the game-over screen: it marks a continue and reinitialises, keeping the
	    // stage.
	    if (gameover_FLG) {

	      continue_FLG = true;

	      AllInitialize ();
	      return;
	    }
	    break;
	  }

	  // In the application the frame is disposed and the JVM exits; as an applet only quit_FLG is
	  // set, which ends the run loop and makes paint draw the farewell screen.
	  case KeyEvent.VK_Q: {
	    quit_FLG = true;
	    repaint();
	    allSoundsStop();
	    if (mFrame != null) {
	      mFrame.dispose();
	      System.exit(0);
	    }
	    return;
	  }

	  case KeyEvent.VK_R: {
	    AllInitialize ();
	    return;
	  }

	  // A lower sleep_time means a shorter delay per tick, so F1 speeds the game up and F2 slows
	  // it down.
	  case KeyEvent.VK_F1: {	// ゲーム速度を上げる
	    if (--sleep_time < 1) {
	      sleep_time = 1;
	    }
	    return;
	  }

	  case KeyEvent.VK_F2: {	// ゲーム速度を下げる
	    if (++sleep_time > 100) {
	      sleep_time = 100;
	    }
	    return;
	  }

	  case KeyEvent.VK_F3: {	// ゲーム速度の表示切替
	    paint_sleep_FLG = ! paint_sleep_FLG;
	    return;
	  }

	  case KeyEvent.VK_F4: {	// 効果音の切替
	    mSoundPlayer.setPlayable(! mSoundPlayer.isPlayable());
	    return;
	  }

	  case KeyEvent.VK_F5: {	// BGMの切替
	    mBgmPlayer.setPlayable(! mBgmPlayer.isPlayable());
	    if (mBgmPlayer.isPlayable()) {
	      mBgmPlayer.play();
	    } else {
	      mBgmPlayer.pause();
	    }
	    return;
	  }

	  default:
	    break;
	}

	// Pause toggles everywhere except the title and game-over screens; resetting pause_msg.cnt on
	// resume restarts its animation for the next pause.
	if (keyCode == KeyEvent.VK_P && ! open_FLG && ! gameover_FLG) {
	  pause_FLG = ! pause_FLG;
	  if (! pause_FLG) {
	    pause_msg.cnt = 0;
	  }
	}

	// With no energy left, every key below, including movement and the Ctrl shortcuts, is ignored.
	if (mine.energy <= 0) {
	  return;
	}

	// Ctrl shortcuts: End refills energy, Delete raises now_spd up to 10, Insert toggles
	// power_FLG, and a digit picks the stage.
	if ((event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
	  switch (keyCode) {
	    case KeyEvent.VK_END: {
	      mine.energy = mine.max_energy;
	      return;
	    }

	    case KeyEvent.VK_DELETE: {
	      if (++mine.now_spd > 10) {
		mine.now_spd = 10;
	      }
	      return;
	    }

	    case KeyEvent.VK_INSERT: {
	      mine.power_FLG = ! mine.power_FLG;
	      return;
	    }

	    default: {
	      // VK_0..VK_9 share their codes with '0'..'9', so keyCode - '0' is the digit; % 7 maps it
	      // onto stages 0..6, e.g. Ctrl+8 gives stage 1.
	      if (Character.isDigit((char) keyCode)) {
		stage = (keyCode - '0') % 7;
		return;
	      }
	      break;
	    }
	  }
	}

	// 0 toggles hou_FLG, which makes X/Shift act as a toggle instead of a hold (see the X case
	// below).
	if (keyCode == KeyEvent.VK_0) {
	  hou_FLG = ! hou_FLG;
	}

	// On the title, the first confirm builds the mode menu and the second leaves the title and
	// starts the stage intro. In play, the first confirm locks in the machine: machine_tmp_FLG
	// triggers the intro setup and cnt restarts for closeGate. Z also continues to the shot case
	// further down.
	if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_Z) {
	    if (open_FLG) {
	      if (! select_FLG) {
		select_FLG = true;

		Graphics g = getGraphics();
		g.setFont(stagefont);
		// With HEIGHT 420, Normal Mode sits at y 230, Easy Mode at 280 and the heading at 140; the
		// highlighted choice is white and the other grey.
		msg[0] = new FlowString(stagefont, "Normal Mode", getXCenter("Normal Mode", g), 20 + (HEIGHT >> 1));
		msg[1] = new FlowString(stagefont, "Easy Mode", getXCenter("Easy Mode", g), 2*HEIGHT/3);

		if (easy_FLG) {
		  msg[0].setColor(Color.gray);
		  msg[1].setColor(Color.white);
		} else {
		  msg[0].setColor(Color.white);
		  msg[1].setColor(Color.gray);
		}

		g.setFont(stageCfont);
		msg[2] = new FlowString(stageCfont, "Select Game Mode.", getXCenter("Select Game Mode.", g), HEIGHT/3);
		msg[2].setColor(Color.white);

		for (int i = 0; i < 3; ++i) {
		  msg[i].gradOK(false);
		}

		msg[2].shadeOK(true);

	      } else {	// select_FLG
		open_FLG = false;
		no_sleep_FLG = false;

		stage_start_FLG = true;

		cnt = 0;
	      }

	    } else {

	      if (! machine_set_FLG) {
		machine_set_FLG = machine_tmp_FLG = true;
		musicStop();

		cnt = 0;
	      }
	    }
	}

	// With only two choices, any up or down key simply flips easy_FLG and swaps the highlight.
	if (open_FLG && select_FLG
	    && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_K
		|| keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_I)) {

	      easy_FLG = ! easy_FLG;

	      if (easy_FLG) {
		msg[0].setColor(Color.gray);
		msg[1].setColor(Color.white);
	      } else {
		msg[0].setColor(Color.white);
		msg[1].setColor(Color.gray);
	      }
	}

	// On the machine-select screen, left/right step through mines and wrap, e.g. left from 0 gives
	// -1, which becomes mines.length-1 = 4; the return keeps arrows from also moving the tank.
	if (! machine_set_FLG && ! open_FLG) {
	      if ((keyCode == KeyEvent.VK_LEFT) || (keyCode == KeyEvent.VK_J)) {
		--machine_num;
	      }
	      if ((keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_L)) {
		++machine_num;
	      }

	      if (machine_num == mines.length) {
		machine_num = 0;
	      } else if (machine_num == -1) {
		machine_num = mines.length-1;
	      }
	      return;
	}

	if (noKeyAccept()) return;

	switch(keyCode) {
	  // In hou_FLG mode each press flips kotei_FLG; otherwise it is set here and cleared again on
	  // release.
	  case KeyEvent.VK_X:
	  case KeyEvent.VK_SHIFT: {
	    if (hou_FLG) {
	      mine.kotei_FLG = ! mine.kotei_FLG;
	    } else {
	      mine.kotei_FLG = true;
	    }
	    break;
	  }

	  // The first press moves once immediately; no_move_FLG then stays true until the key is
	  // released, so auto-repeat presses set the flag without calling myMove again.
	  case KeyEvent.VK_LEFT:
	  case KeyEvent.VK_J: {
	    mine.left_FLG = true;
	    if (! no_move_FLG && ! no_my_move_FLG) {
	      mine.myMove();
	    }
	    no_move_FLG = true;
	    break;
	  }

	  case KeyEvent.VK_UP:
	  case KeyEvent.VK_I: {
	    mine.up_FLG = true;
	    if (! no_move_FLG && ! no_my_move_FLG) {
	      mine.myMove();
	    }
	    no_move_FLG = true;
	    break;
	  }

	  case KeyEvent.VK_RIGHT:
	  case KeyEvent.VK_L: {
	    mine.right_FLG = true;
	    if (! no_move_FLG && ! no_my_move_FLG) {
	      mine.myMove();
	    }
	    no_move_FLG = true;
	    break;
	  }

	  case KeyEvent.VK_DOWN:
	  case KeyEvent.VK_K: {
	    mine.down_FLG = true;
	    if (! no_move_FLG && ! no_my_move_FLG) {
	      mine.myMove();
	    }
	    no_move_FLG = true;
	    break;
	  }

	  // shot_FLG is set only when tame_FLG was clear, so holding Z fires once and then holds
	  // tame_FLG; tame_tmp_FLG follows the key even while no_my_move_FLG locks the player.
	  case KeyEvent.VK_Z: {
	    tame_tmp_FLG = true;

	    if (! no_my_move_FLG) {
	      if (! mine.tame_FLG) {
		mine.shot_FLG = true;
	      }
	      mine.tame_FLG = true;
	    }

	    break;
	  }
	}
      }

      public
      void keyReleased(KeyEvent event)
      {
	// Releases are ignored in the same states as presses, so a direction flag held when input was
	// blocked stays set.
	if (noKeyAccept()) { return;}

	switch(event.getKeyCode()) {
	  case KeyEvent.VK_X:
	  case KeyEvent.VK_SHIFT: {
	    if (! hou_FLG) {
	      mine.kotei_FLG = false;
	    }
	    break;
	  }

	  case KeyEvent.VK_LEFT:
	  case KeyEvent.VK_J: {
	    // Releasing any direction clears no_move_FLG, so the next direction press moves
	    // immediately again.
	    no_move_FLG = mine.left_FLG = false;
	    break;
	  }

	  case KeyEvent.VK_RIGHT:
	  case KeyEvent.VK_L: {
	    no_move_FLG = mine.right_FLG = false;
	    break;
	  }

	  case KeyEvent.VK_UP:
	  case KeyEvent.VK_I: {
	    no_move_FLG = mine.up_FLG = false;
	    break;
	  }

	  case KeyEvent.VK_DOWN:
	  case KeyEvent.VK_K: {
	    no_move_FLG = mine.down_FLG = false;
	    break;
	  }

	  // tame_FLG is only released when input is not locked; msgEvent and mapMoveEvent later copy
	  // tame_tmp_FLG back into it.
	  case KeyEvent.VK_Z: {
	    tame_tmp_FLG = false;
	    if (! no_my_move_FLG) {
	      mine.tame_FLG = false;
	    }
	    break;
	  }
	}
      }

    });	// addKeyListener
  }	// init

  private
  void setMapXY()
  {
    // Picks the starting room of each stage; stages 0 and 3 start at (0,0), and stage 6 reuses
    // stage 2's (2,0).
    switch (stage) {
      case 1: {
	map_x=1; map_y=0; break;
      }

      case 2: {
	map_x=2; map_y=0; break;
      }

      case 4: {
	map_x=4; map_y=5; break;
      }

      case 5: {
	map_x=5; map_y=0; break;
      }

      case 6: {
	map_x=2; map_y=0; break;
      }

      default: {
	map_x=map_y=0; break;
      }
    }
  }	// setMapXY()

/************************************

   boolean Tank.stageStartEvent(Graphics g)

    ステージが開始されるときに呼び出されるメソッド．

    ステージ開始時のエフェクトを制御する．

 ************************************/

  boolean stageStartEvent(Graphics g)
  {
    // Returns true while the intro is still running; paint stores the result in stage_start_FLG,
    // so false ends the intro. Until a machine is confirmed only the selection screen is drawn.
    if (! machine_set_FLG) {
      chooseMachine(g);
      return true;
    }

    if (machine_tmp_FLG) {

      // closeGate grows cnt by 10 per frame; the setup below runs once, on the frame the gate
      // first reports it is shut.
      if (!closeGate(g)) return true;

      machine_tmp_FLG = false;

      String	str;

      // Stage 6 is the seventh and last stage, so it gets its own label; other stages show
      // stage+1, e.g. stage 0 shows "STAGE  1".
      if (stage == 6) {
	str = "FINAL STAGE";
      } else {
	str = "STAGE  " + (stage+1);
      }

      g.setFont(stageCfont);

      int x = getXCenter(str, g);

      if (stage==6) {
	// The stage text starts right of centre and moves left while START!! mirrors it from the left;
	// the final label is offset further to suit its longer width.
	msg[0] = new FlowString(stageCfont, str, x + 200 + 48, 165, -25, 0, 10);
      } else {
	msg[0] = new FlowString(stageCfont, str, x + 200 + 20, 165, -25, 0, 10);
      }

      msg[0].setColor(Color.white);
      msg[0].setColorLim(new Color(255, 100, 0));
      msg[0].shadeOK(true);

      str = "START!!";
      x = getXCenter(str, g);


      if (stage == 6) {
        msg[1] = new FlowString (stageCfont, str, x-200-50, 272, 25, 0, 10);
      } else {
        msg[1] = new FlowString (stageCfont, str, x-200-20, 272, 25, 0, 10);
      }

      msg[1].setColor(Color.white);
      msg[1].setColorLim(new Color(255, 100, 0));
      msg[1].shadeOK(true);

      String	bgmName = "";

      // Stages 1 and 4 share one track, as do 2 and 5.
      switch (stage) {
	case 0:
	bgmName = "stage1";
	break;

	case 1:
	case 4:
	bgmName = "stage2";
	break;

	case 2:
	case 5:
	bgmName = "stage3";
	break;

	case 3:
	bgmName = "stage4";
	break;

	case 6:
	bgmName = "stage7";
	break;
      }

      if (bgmName != null) {
	musicPlay(bgmName, true);
      }

    }	// if (machine_tmp_FLG)

    // msg[0].cnt acts as the intro timer; closeGate is redrawn each frame to keep the shutters
    // shown while the text holds.
    if (msg[0].cnt < 60) {

      closeGate(g);

      msg[0].paint(g);
      msg[1].paint(g);

      return true;
    }

    // cnt is reset because closeGate left it at HEIGHT/2 and openGate measures the opening from 0;
    // the chosen machine becomes current only now, and back_ok_FLG lets the new room's background
    // be drawn behind the gate.
    if (msg[0].cnt == 60) {

      cnt = 0;

      setMapXY ();

      mine = mines[machine_num];

      back_ok_FLG = true;

    }

    // From here the two texts leave in opposite directions while the gate opens.
    if (msg[0].cnt == 61) {

      msg[0].setSpeed(-18, 0);
      msg[1].setSpeed(18, 0);
    }

    // Once fully open the texts are dropped, keys are accepted again and mine.init prepares the
    // machine; returning false ends the intro.
    if (openGate(g)) {

      /**********************************
       * ゲート開け終了.
       * 						*/

      cnt = 0;

      msg[0] = msg[1] = null;

      no_key_FLG = false;

      mine.init ();

      return false;

    } else {
      msg[0].paint(g);
      msg[1].paint(g);
    }

    return true;

  }	// stageStartEvent(Graphics)

  private
  void chooseMachine(Graphics g)
  {
    final
    int MACHINE_SIZE = 30;

    // cnt counts frames on this screen; it only triggers the music once, on entry.
    if (cnt == 0) {

      musicPlay("choose", true);
    }

    ++cnt;

    g.setColor(Color.black);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    g.setFont(new Font("Serif", Font.BOLD, 36));

    g.setColor(Color.white.darker());
    String	msg = "Select Your Machine.";
    int x = getXCenter(msg, g);
    g.drawString(msg, x + 2, 102);

    g.setColor(Color.white);
    g.drawString(msg, x, 100);

    // Two squares with triangles pointing outward mark the left/right controls on either side of
    // the preview.
    g.setColor (Color.red.brighter());
    g.fillRect (50, 205, MACHINE_SIZE, MACHINE_SIZE);
    g.fillRect (WIDTH-50-MACHINE_SIZE, 205, MACHINE_SIZE, MACHINE_SIZE);

    g.fillPolygon(new int[] {20, 50, 50}, new int[] {220, 190, 250}, 3);

    g.fillPolygon(new int[] {WIDTH-20, WIDTH-50, WIDTH-50}, new int[] {220, 190, 250}, 3);


    mines[machine_num].paint(g, 0, 3.0);

    g.setColor(Color.white);
    g.setFont(bonusfont);

    msg = "Name : " + Mine.getName(machine_num);
    x = getXCenter(msg, g);
    g.drawString(msg, x, 340);

    msg = "Shot : " + mines[machine_num].getShotName(machine_num);
    x = getXCenter(msg, g);
    g.drawString(msg, x, 360);

    // The cast to double avoids integer division; e.g. energy 30 of 100 gives 0.3, which is rated
    // "bad!", and only a full tank is "perfect!!".
    double rate = (double)mines[machine_num].energy/mines[machine_num].max_energy;
    String	str;

    if (rate < 0.25) {
      str = "terrible!!";
    } else if (rate < 0.5) {
      str = "bad!";
    } else if (rate < 1.0) {
      str = "good!";
    } else {
      str = "perfect!!";
    }

    msg = "Condition : " + str;
    x = getXCenter(msg, g);
    g.drawString(msg, x, 380);

  }	// chooseMachine(Graphics)

  /**
   * Looks up the current room in the stage's table, whose rows start with map_x and map_y; the
   * first matching row passes its last two numbers to MapData.setMapData with -1 as the first
   * argument. If no row matches, or that call returns null, the room is requested by (stage,
   * map_x, map_y) instead. Example: stage 0, room (1,2) matches {1, 2, 4, 6} and calls
   * setMapData(-1, 4, 6).
   */
  String[] getMapData()
  {
    String[] data_out = null;

    final
    int data[][][] =
    {{{0, 0, 0, 6},		// stage 1
      {0, 1, 0, 1},
      {2, 1, 4, 0},
      {1, 2, 4, 6},
      {2, 3, 0, 8},
      {3, 0, 0, 1},
      {3, 3, 0, 2},
      {3, 4, 0, 6},
      {4, 0, 0, 0},
      {4, 4, 0, 3},
      {5, 1, 0, 0},
      {5, 2, 0, 3},
      {5, 4, 0, 7},
    },

     {{0, 0, 0, 1},		// stage 2
      {0, 3, 0, 7},
      {1, 3, 0, 2},
      {2, 0, 0, 0},
      {2, 1, 0, 2},
      {2, 2, 0, 1},
      {2, 3, 0, 3},
      {3, 0, 0, 1},
      {3, 3, 0, 2},
      {4, 0, 0, 5},
      {4, 1, 0, 4},
      {4, 3, 0, 3},
      {5, 1, 0, 3},
      {5, 2, 0, 0},
      {5, 3, 0, 2},
      {6, 0, 0, 0},
      {6, 3, 0, 10},
    },

     {{0, 2, 0, 2},		// stage 3
      {0, 3, 4, 5},
      {2, 1, 0, 4},
      {2, 2, 4, 3},
      {2, 4, 0, 11},
      {3, 0, 0, 0},
      {3, 3, 2, 0},
      {3, 4, 2, 1},
      {4, 1, 0, 11},
      {4, 2, 0, 5},
      {4, 4, 0, 7},
      {5, 1, 0, 3},
      {5, 3, 0, 12},
    },

     {{0, 0, 0, 14},		// stage 4
      {0, 1, 4, 2},
      {0, 4, 4, 1},
      {0, 5, 0, 13},
      {0, 6, 0, 9},
      {1, 0, 4, 3},
      {1, 2, 0, 9},
      {1, 4, 0, 9},
      {2, 0, 0, 7},
      {2, 3, 0, 9},
      {2, 6, 0, 2},
      {3, 0, 4, 5},
      {3, 3, 0, 9},
      {3, 7, 4, 4},
    },

     {{0, 5, 0, 7},		// stage 5
      {2, 0, 4, 0},
      {2, 4, 0, 13},
      {3, 0, 0, 5},
      {4, 0, 4, 4},
      {4, 1, 4, 4},
    },

     {{0, 3, 2, 0},		// stage 6
      {0, 5, 0, 7},
      {1, 5, 4, 6},
      {2, 0, 0, 11},
      {2, 1, 4, 0},
      {2, 2, 0, 10},
      {2, 3, 0, 1},
      {2, 4, 0, 4},
      {3, 3, 0, 0},
      {4, 1, 2, 0},
      {4, 2, 0, 9},
      {4, 4, 2, 0},
      {5, 0, 0, 0},
      {5, 2, 4, 1},
      {5, 3, 0, 9},
      {5, 4, 2, 1},
      {5, 5, 4, 4},
    },

     {{0, 0, 2, 0},		// stage 7
      {0, 1, 4, 1},
      {0, 2, 4, 7},
      {0, 3, 4, 7},
      {0, 4, 4, 1},
      {1, 0, 0, 11},
      {1, 2, 4, 1},
      {1, 3, 6, 0},
      {1, 4, 4, 1},
      {1, 5, 2, 1},
      {2, 2, 4, 3},
      {2, 3, 4, 1},
      {3, 0, 0, 11},
      {3, 2, 4, 1},
      {3, 3, 6, 0},
      {3, 4, 4, 1},
      {3, 5, 2, 3},
      {4, 0, 2, 2},
      {4, 1, 4, 1},
      {4, 2, 4, 7},
      {4, 3, 4, 7},
      {4, 4, 4, 1},
      {5, 5, 4, 4},
    },
   };	// int data[][]

/**********************************************
    get the data corresponding to the map_x,map_y..
 **********************************************/

    int i = 0;

    // Linear scan; i ends at data[stage].length when no row has this map_x and map_y.
    while (i<data[stage].length) {
      if (data[stage][i][0] == map_x) {
	if (data[stage][i][1] == map_y) {
	  break;
	} else {
	  i++;
	}
      } else {
	i++;
      }
    }

    if (i < data[stage].length) {
      data_out = MapData.setMapData(-1, data[stage][i][2], data[stage][i][3]);
    }

    if (data_out == null) {
      data_out = MapData.setMapData(stage, map_x, map_y);
    }

    return data_out;
  }

  /**
   * Rebuilds the block grid from the room's text map, one character per tile. Each '0' cell shares
   * the single block made by chooseBlock(0, 0, 0). Characters '1'..'8' get their own block: '6'
   * goes into the grid, the others are registered as special blocks, and '1' is also added to the
   * enemy list. '9' and any other character leave the tile empty. The map needs at least
   * block_y_lim rows of block_x_lim characters.
   */
  void blockSet()
  {
    Block.unSetBlock();

    Block block = Block.chooseBlock(0, 0, 0);

    String[] mapdata = getMapData();

    for (int y=0; y<block_y_lim; ++y) {
      for (int x=0; x<block_x_lim; ++x) {
	char c = mapdata[y].charAt(x);
	if (('0'<c) && (c<'9')) {
	  Block block2 = Block.chooseBlock(c-'0', x, y);
	  if (c == '6') {
	    Block.setBlock(block2, x, y);
	  } else {
	    Block.setSpecialBlock(block2);
	  }

	  if (c == '1') {
	    enemyOn(block2);
	  }
	} else if (c == '0') {
	  Block.setBlock(block, x, y);
	}
      }
    }
  }

  /**
   * Draws pairs of 3 px bands spreading up and down from y = WIDTH/2, each 3 levels darker than
   * the last and clamped at black. With WIDTH 420 there are 73 pairs and the last grey level is
   * 39.
   */
  void paintQuitMsg (Graphics g)
  {
    int i = 255;

    for (int j=0; j <= WIDTH/2+6; j+=3) {
      g.setColor(new Color(i, i, i));
      g.fillRect(0, WIDTH/2+j+3, WIDTH, 3);
      g.fillRect(0, WIDTH/2-j, WIDTH, 3);
      i -= 3;
      if (i < 0) {
	i = 0;
      }
    }

    g.setFont(stagefont);
    g.setColor(Color.red);
    centeringMsg ("See you again!", g);
  }

  /**
   * Frame-by-frame clear sequence on cnt: music at 0, idle until 30, then shutters close from both
   * sides while four copies of the text converge. The result text rises at 70, the power-up text
   * appears at 100, both shrink from 181 to 199 and vanish at 200. At 210 it either moves to the
   * next stage or, after the final stage (or stage 4 in easy mode), starts the ending. Returning
   * false ends the event.
   */
  boolean stageClearEvent(Graphics g)
  {
    if (cnt == 0) {

      musicPlay("ending", true);
    }

    ++cnt;

    if (cnt < 30) {
      return true;
    }

    final
    int shadeW = 5;

    // tate grows 5 px per frame from cnt 30, e.g. 210 at cnt 72, which with WIDTH 420 covers half
    // the screen and switches to a plain black fill.
    int tate = (cnt-30)*shadeW;

    if (tate < (WIDTH/2)) {

      mine.paint(g);

      char_paint_FLG = false;

      g.setColor(Color.black);

      // Both polygons share YP; each is a half-screen region whose inner edge has a notch reaching
      // tate px in from the outer edge, so the black closes in from left and right as tate grows.
      int[] XP = {0,         0,       0, WIDTH/2,     WIDTH/2, tate, WIDTH/2,   WIDTH/2},	// main shade
	    YP = {0, HEIGHT/2, HEIGHT, HEIGHT,        HEIGHT-tate, HEIGHT/2, tate,        0},

	    XP1 = {  WIDTH,   WIDTH,   WIDTH, WIDTH/2,   WIDTH/2, WIDTH-tate, WIDTH/2, WIDTH/2};
	    //　YP[]は上のとおり．

      g.fillPolygon(XP, YP, XP.length);
      g.fillPolygon(XP1, YP, XP1.length);

    } else {

      g.setColor(Color.black);
      g.fillRect(0, 0, WIDTH, HEIGHT);
    }

    if (cnt == 30) {

      String	str;

      if (stage != 6) {
	str = "Stage Clear!!";
      } else {
	str = "The Tank Finished!!";
      }
      Font font = new Font("Serif", Font.ITALIC, 40);
      g.setFont(font);
      int x = getXCenter(str, g);
      int y = Useful.getYCenter(str, g, HEIGHT);

      for (int i = 0; i < 4; ++i) {
	msg[i] = new FlowString(font, str, 0, 0);
	msg[i].gradOK(false);
      }

      // The copies start 300 px diagonally out from centre and move 15 px per step; 20 moves cover
      // exactly 300 px, so all four meet in the middle.
      msg[0].setXY(x-300, y-300);
      msg[0].setSpeed(15, 15);
      msg[0].setColor(Color.red);

      msg[1].setXY(x-300, y+300);
      msg[1].setSpeed(15, -15);
      msg[1].setColor(Color.blue);

      msg[2].setXY(x+300, y+300);
      msg[2].setSpeed(-15, -15);
      msg[2].setColor(Color.yellow);

      msg[3].setXY(x+300, y-300);
      msg[3].setSpeed(-15, 15);
      msg[3].setColor(Color.green);

      for (int i = 0; i < 4; ++i) {
	msg[i].setMoveMax(20);
      }
    }

    if (cnt < 70) {

      for (int i = 3; i >= 0; --i) {
	msg[i].paint(g);
      }

      return true;
    }

    // From 70 only the red copy stays; it gets a blue shadow and rises 10 px per step for 8 steps.
    if (cnt == 70) {
      for (int i = 1; i < 4; ++i) {
	msg[i] = null;
      }

      msg[0].shadeOK(true);

      msg[0].setShadeColor(Color.blue);
      msg[0].setShadeLocation(4, 4);
      msg[0].setRGBGrad(25, 25, 25);
      msg[0].setColorLim(Color.white);
      msg[0].setSpeed(0, -10);
      msg[0].setMoveMax(8);
    }

    if(msg[0] != null) {
      msg[0].paint(g);
    }

    if(msg[1] != null) {
     msg[1].paint(g);
    }

    if (cnt == 100) {

      // tkm_num maps a cleared stage to the machine that earns a power-up, e.g. clearing stage 0
      // powers up machine 4 and stage 2 powers up machine 0; stages 5 and 6 only congratulate.
      int[] tkm_num = {4, 1, 0, 2, 3};

      int power_up_m = stage;

      String	message;

      if (power_up_m < 5) {
	if (tkm_num[power_up_m] == machine_num) {
	  mine.powerUp(machine_num);
	  message = Mine.getName (machine_num) + " Power Up!!";
	} else {
	  message = "Congratulation!!";
	}
      } else {
	message = "Congratulation!!";
      }

      Font font = new Font("Serif", Font.BOLD, 28);
      msg[1] = new FlowString(font, message, 0, 0);
      msg[1].centering(g, WIDTH, HEIGHT);
      msg[1].x += 5;
      msg[1].y += 10;
      msg[1].rainbowOK(true);
    }

    if ((msg[1] == null) && (cnt == 120)) {
      cnt = 180;
    }

    // After the last stage, or after stage 4 in easy mode, the ending starts at 210; ending_FLG
    // also keeps paint from running a stage intro, even though paint sets stage_start_FLG when
    // this returns false.
    if ((stage == 6) || (easy_FLG && stage == 4)) {

      if (cnt == 210) {
      ///////////////////////
      // 初期化		//
      ///////////////////////

	msg[0] = msg[1] = null;

	back_ok_FLG = back_set_FLG = false;

	color_cnt = cnt = 0;

	mines[machine_num] = mine;

	mine = new Mine(1);

	enemyOff ();

	no_sleep_FLG = true;

	ending_FLG = true;
	// staff roll開始

	return false;
      }

      return true;
    }

    // The fonts shrink each frame, e.g. the main text is 86 pt at cnt 181 and 5 pt at 199, and are
    // re-centred at each size.
    if ((180 < cnt) && (cnt < 200)) {

      Font font = new Font("Serif", Font.ITALIC, 90-(int)((cnt-180)*4.5));
      msg[0].setFont(font);
      msg[0].x = getXCenter(msg[0].str, g, font);
      msg[0].y++;

      if(msg[1] != null) {
        font = new Font("Serif", Font.BOLD, 60-(cnt-180)*3);
        msg[1].setFont(font);
        msg[1].x = getXCenter(msg[1].str, g, font)+2;
        msg[1].y--;
      }
    }

    if (cnt == 196) {
      musicStop();
    }

    if (cnt == 200) {
      msg[0] = msg[1] = null;
    }

    // The reward adds 50 energy, capped at max_energy; clearing machine_set_FLG makes the next
    // intro open with the machine-select screen, so the player may switch machines.
    if (cnt == 210) {

      back_ok_FLG = back_set_FLG = false;

      if ((mine.energy += 50) > mine.max_energy) {
	mine.energy = mine.max_energy;
      }

      mine.init ();
      mines[machine_num] = mine;
      mine = new Mine (1);

      cnt = hit = 0;

      for (int i = 0; i < 3; ++i) {
	Enemy.got_max[i] = false;
      }

      machine_set_FLG = false;

      ++stage;

      char_paint_FLG = true;

      return false;
    }

    return true;
  }

  /**
   * Two grey panels pull back from the centre line by cnt, which grows 10 per frame, with eight
   * rivets at x 25, 75 ... 375. It returns true once cnt reaches HEIGHT/2 (21 frames for 420).
   * no_sleep_FLG halves the tick delay while it runs.
   */
  private
  boolean openGate (Graphics g) {

    no_sleep_FLG = true;

    g.setColor(Color.lightGray);

    g.fillRect(0, 0, WIDTH, HEIGHT/2-cnt);
    g.fillRect(0, HEIGHT/2+cnt, WIDTH, HEIGHT/2-cnt);

    g.setColor(Color.darkGray);
    g.fillRect(0, HEIGHT/2-cnt-2, WIDTH, 2);

    for (int i=0; i<8; ++i) {
      g.setColor(Color.darkGray);
      Useful.fillOval(g, i*50+25, HEIGHT/2-cnt-10, 5, 5);
      Useful.fillOval(g, i*50+25, HEIGHT/2+cnt+10, 5, 5);
    }

    if (cnt < HEIGHT/2) {
      cnt += 10;
      return false;
    } else {

      no_sleep_FLG = false;
      return true;
    }
  }

  /**
   * Mirror of openGate: the panels grow inward from the top and bottom edges by cnt, and it
   * returns true once they meet at HEIGHT/2.
   */
  private
  boolean closeGate (Graphics g) {

    no_sleep_FLG = true;

    g.setColor(Color.lightGray);

    g.fillRect(0, 0, WIDTH, cnt);
    g.fillRect(0, HEIGHT-cnt, WIDTH, cnt);

    g.setColor(Color.darkGray);
    g.fillRect(0, cnt-2, WIDTH, 2);

    for (int i=0; i<8; ++i) {
      g.setColor(Color.darkGray);
      Useful.fillOval(g, i*50+25, cnt-10, 5, 5);
      Useful.fillOval(g, i*50+25, HEIGHT-cnt+10, 5, 5);
    }

    if (cnt < HEIGHT/2) {
      cnt += 10;
      return false;
    } else {

      no_sleep_FLG = false;
      return true;
    }

  }

  /**
   * Waits for the gate to shut, then stores the current machine back into mines and draws the menu
   * with each line shadowed 2 px down and right.
   */
  void gameoverEvent(Graphics g)
  {
    if (! closeGate(g)) return;

    mines[machine_num] = mine;

    g.setFont(stagefont);

    String msg = "GAME OVER";
    int x = getXCenter(msg, g);
    g.setColor(Color.darkGray);
    g.drawString(msg, x+2, 152);
    g.setColor(Color.white);
    g.drawString(msg, x, 150);

    g.setFont(bonusfont);

    msg = "Continue..c";
    x = getXCenter(msg, g);

    g.setColor(Color.darkGray);
    g.drawString(msg, x+2, 242);
    g.drawString("Reset........r", x+2, 262);
    g.drawString("Quit...........q", x+2, 282);

    g.setColor (Color.white);
    g.drawString(msg, x, 240);
    g.drawString("Reset........r", x, 260);
    g.drawString("Quit...........q", x, 280);
  }

  /**
   * Play controls are refused during the ending, once energy is gone, or while no_key_FLG is set.
   */
  boolean noKeyAccept()
  {
    return (ending_FLG || (mine.energy <= 0) || no_key_FLG);
  }

  /**
   * Boss introduction, timed by msg[0].cnt: "BOSS" flies in from the right, the boss name from the
   * left at 15, colours shift at 30 and 40, and "GO!!" replaces the name at 75. After 85 control
   * returns to the player.
   */
  void msgEvent(Graphics g)
  {

    int x;

    if (msg[0] == null) { // msg[1] is also null.

      // Runs once per intro: XOR-fills the cached background with grey to tint it, and starts the
      // boss music. back_set_FLG is cleared at the end so the tint is redrawn away.
      backG.setXORMode(Color.black);
      backG.setColor(Color.gray);
      backG.fillRect(0, 0, WIDTH, HEIGHT);
      backG.setPaintMode();

      final
      Font font = new Font("Serif", Font.BOLD, 46);

      x = getXCenter("BOSS", g, font);

      msg[0] = new FlowString(font, "BOSS", x + 350, 155, -35, 0, 10);
      msg[0].setRGB(50, 50, 50);
      msg[0].setRGBLim(255, 0, 0);
      msg[0].shadeOK(true);

      musicPlay("boss", true);
    }

    // After count 65 the text is moved without being drawn, so its counter keeps running for the
    // later steps.
    if (msg[0].cnt < 65) {
      msg[0].paint(g);
    } else {
      msg[0].move();
    }

    if (msg[0].cnt == 15) {
      String	str = Boss.getName(stage);

      final
      Font font = new Font("Serif", Font.BOLD, 50);

      x = getXCenter(str, g, font);
      msg[1] = new FlowString(font, str, x-350, 250, 35, 0, 10);
      msg[1].setRGB(50, 50, 50);
      msg[1].setRGBLim(255, 0, 0);
      msg[1].shadeOK(true);
     }

    if(msg[1] == null) return;

    if(msg[0].cnt < 65) {
      msg[1].paint(g);
    }

    if (msg[0].cnt == 30) {
      msg[0].setColorLim(Color.white);
      msg[1].setColorLim(Color.white);
    }

    if (msg[0].cnt == 40) {
      msg[0].setShadeColor(Color.blue);
      msg[1].setShadeColor(Color.blue);
    }

    if (msg[0].cnt == 75) {
      final
      Font font = new Font("Serif", Font.BOLD, 100);

      String	str = "GO!!";
      x = getXCenter(str, g, font);

      msg[1] = new FlowString(font, "GO!!", 0, 0);
      msg[1].centering(g, WIDTH, HEIGHT);
      msg[1].setColor(Color.white);
      msg[1].shadeOK(true);
      msg[1].setShadeColor(Color.red);
    }

    if (msg[0].cnt > 75) {
      msg[1].paint(g);
    }

    if (msg[0].cnt > 85) {

      msg_FLG = false;
      msg[0] = msg[1] = null;
      boss_msg_FLG = false;

      // Releasing the player restores the charge state from the physical Z key; the final stage
      // also gets three ripple slots for setBackOpt.
      mine.directFlgDown ();

      no_my_move_FLG = false;
      mine.tame_FLG = tame_tmp_FLG;

      back_set_FLG = false;

      if (stage == 6) {

        hamonn = new BurstPoint[3];
      }
    }
  }

  /**
   * Per-frame overlays drawn on fg after the cached background: special blocks every frame and,
   * during the final boss, water ripples.
   */
  void setBackOpt(Graphics bk)
  {
    if (! back_ok_FLG) { return;}

    bk.setFont(basefont);

    Block.paintSpecialBlocks(bk);

    if (boss_FLG && (stage == 6)) {
      if(hamonn == null) {
        return;
      }

      ++times;

      // Every 40th call one ripple starts in the first free slot, within 99 px of the centre; each
      // grows 3 px in diameter per frame and is freed after 60 frames.
      if ((times % 40) == 0) {
        for (int i = 0; i < 3; ++i) {
    	  if (hamonn[i] == null) {
	    hamonn[i] = new BurstPoint((WIDTH/2)-rand.nextInt()%100, (HEIGHT/2)-rand.nextInt()%100);
	    break;
	  }
        }
      }

      bk.setColor(new Color(235, 235, 255));

      for (int i = 0; i < 3; ++i) {
        if(hamonn[i] != null) {
	  hamonn[i].cnt++;
	  Useful.drawOval(bk, hamonn[i].x, hamonn[i].y,
			  hamonn[i].cnt*3, hamonn[i].cnt*3);
	  if (hamonn[i].cnt > 60) {
	    hamonn[i] = null;
	  }
	}
      }
    }
  }

  /**
   * Returns false while the background is disabled, so paint skips copying backI. Otherwise the
   * room pattern is drawn once into backI, and blockSet rebuilds the blocks and draws them on top.
   * back_set_FLG keeps later frames from redrawing it.
   */
  boolean setBackGround(Graphics bk)
  {
    if (! back_ok_FLG) return false;

    if (! back_set_FLG) {

      switch (stage) {
	case 0: {	// stage0
	///////////////////////

	/**	サークル
	 **/

	  int	radi, num=160;

	  bk.setColor(new Color(255, 255, num));
	  bk.fillRect(0, 0, WIDTH, HEIGHT);

	  // Discs shrink from radius 60 while the blue level rises by 2 from 160; the loop stops when
	  // blue reaches 255, after 48 discs.
	  for (radi=60,num=160; radi>0 && num<255; radi--,num+=2) {
	    if (num > 255) { num = 255; }
	    bk.setColor(new Color(255, 255, num));
	    Useful.fillOval(bk, WIDTH/2, HEIGHT/2, radi, radi);
	  }
	  break;
	}

	case 1: {	// stage1
	///////////////////////

	/**	市松模様
	 **/

	  bk.setColor(new Color(255, 255, 160));
	  bk.fillRect(0, 0, WIDTH, HEIGHT);
	  bk.setColor(new Color(255, 200, 200));

	  // Squares three blocks wide are offset one block from the corner and tiled in a
	  // checkerboard; only columns and rows whose next square would still start inside the screen
	  // are drawn.
	  for (int x=0; (x+1)*BLOCKSIZE*3<WIDTH; ++x) {
	    for (int y=0; (y+1)*BLOCKSIZE*3<HEIGHT; ++y) {
	      if (((x % 2)==0) && ((y % 2)==0)  || ((x % 2)==1) && ((y % 2)==1)) {
		bk.fillRect(x*BLOCKSIZE*3+BLOCKSIZE, y*BLOCKSIZE*3+BLOCKSIZE, BLOCKSIZE*3, BLOCKSIZE*3);
	      }
	    }
	  }
	  break;
	}

	case 2: {	// stage2
	//////////////////////

	/**	星
	 **/

	  if ((map_x == 4) && (map_y == 4)) {
	    bk.setColor(new Color(180, 180, 0));
	  } else if (! mid_boss_FLG) {
	    bk.setColor(new Color(120, 120, 250));
	  } else {
	    bk.setColor (Color.black);
	  }

	  bk.fillRect(0, 0, WIDTH, HEIGHT);

	  if ((map_x == 4) && (map_y == 4)) {
	    bk.setColor(new Color(140, 140, 0));
	  } else if (! mid_boss_FLG) {
	    bk.setColor(new Color(160, 160, 220));
	  }

	  for (int i = 0; i < 20; ++i) {
	    // nextInt() % (WIDTH/2) lies between -(WIDTH/2-1) and WIDTH/2-1, so x falls strictly
	    // inside the screen; y uses the same range.
	    int x = WIDTH/2 + (rand.nextInt() % (WIDTH/2));
	    int y = WIDTH/2 + (rand.nextInt() % (WIDTH/2));
	    int radi = 5 + (rand.nextInt() % 2);
	    Useful.fillOval(bk, x, y, radi, radi);
	  }
	  break;
	}

	case 3: {	// stage3
	/////////////////////

	/**	マス目線＋十字点
	 **/

	  bk.setColor(new Color(170, 170, 170));
	  bk.fillRect(0, 0, WIDTH, HEIGHT);

	  bk.setColor(new Color(200, 200, 200));
	  // Lines every two blocks (60 px), with four small dots 6 px diagonally around each
	  // intersection.
	  for (int x=0; (x-1)*BLOCKSIZE*2<WIDTH; ++x) {
	    bk.drawLine(x*BLOCKSIZE*2, 0, x*BLOCKSIZE*2, HEIGHT);
	  }

	  for (int y=0; (y-1)*BLOCKSIZE*2<HEIGHT; ++y) {
	    bk.drawLine(0, y*BLOCKSIZE*2, WIDTH, y*BLOCKSIZE*2);
	  }

	  bk.setColor(new Color(140, 140, 140));
	  for (int x=0; (x-1)*BLOCKSIZE*2<WIDTH; ++x) {
	    for (int y=0; (y-1)*BLOCKSIZE*2<HEIGHT; ++y) {
	      Useful.fillOval(bk, x*BLOCKSIZE*2-6, y*BLOCKSIZE*2-6, 2, 2);
	      Useful.fillOval(bk, x*BLOCKSIZE*2+6, y*BLOCKSIZE*2-6, 2, 2);
	      Useful.fillOval(bk, x*BLOCKSIZE*2+6, y*BLOCKSIZE*2+6, 2, 2);
	      Useful.fillOval(bk, x*BLOCKSIZE*2-6, y*BLOCKSIZE*2+6, 2, 2);
	    }
	  }
	  break;
	}

	case 4: {	// stage4
	////////////////////////

	/**	レンガ風
	 **/

	  if ((map_x == 0) && (map_y == 5)) {

	    // 時計の文字盤

	    bk.setColor (Color.black);
	    bk.fillRect (0, 0, WIDTH, HEIGHT);

	    bk.setColor(Color.white);
	    Useful.fillOval (bk, WIDTH / 2, HEIGHT / 2, 160, 160);

	    bk.setColor (Color.black);

	    // Twelve labels are placed around a ring of radius 130.
	    String[] msg = {
				"\u2162", "\u2163", "\u2164", "\u2165",
				"\u2166", "\u2167", "\u2168",
				"\u2169", "\u2169", "\u2169",
				"\u2160", "\u2161",

	      			};

	    int[] x_pos = {130};
	    int[] y_pos = {0};

	    int half_w, half_h, rot_x;

	    bk.setFont (stagefont);

	    for (int i = 0; i < msg.length; i++) {
	      half_w = Useful.getXLength(msg[i], bk)/2;
	      // Labels 8 and 9 are drawn as two glyphs, their own shifted left plus the entry two
	      // places later at x-5, so their half-width is widened by 7.
	      if((i==8) || (i==9)) {
		half_w += 7;
	      }

	      half_h = Useful.getYLength(msg[i], bk)/2;

	      half_h -= 5;

	      // y_pos[0] is 0 before the rotation, so only the cosine and sine of i*30 degrees act:
	      // label 0 lands right of centre, label 3 below it (screen y grows downward). The
	      // position is reset to (130, 0) after each label.
	      rot_x = (int) (WIDTH/2 + (x_pos[0]*Math.cos ((Math.PI*i)/6)-y_pos[0]*Math.sin ((Math.PI*i)/12)));
	      y_pos[0] = (int) (HEIGHT/2 + (x_pos[0]*Math.sin ((Math.PI*i)/6)+y_pos[0]*Math.cos ((Math.PI*i)/12)));
	      x_pos[0] = rot_x;

	      bk.drawString (msg[i], x_pos[0]-half_w, y_pos[0]+half_h);

	      if ((i==8) || (i==9)) {
		bk.drawString (msg[i+2], x_pos[0]-5, y_pos[0]+half_h);
	      }

	      x_pos[0]=130; y_pos[0]=0;

	    }

	    Useful.fillOval(bk, WIDTH / 2, HEIGHT / 2, 10, 10);
	    break;

	  }	// if ((map_x == 0) && (map_y == 5))

	  bk.setColor(new Color(240, 200, 100));
	  bk.fillRect(0, 0, WIDTH, HEIGHT);

	  bk.setColor(new Color(160, 100, 0));
	  // Horizontal mortar lines every 20 px; vertical joints every 40 px are drawn only on
	  // alternate columns in alternate rows, giving offset bricks.
	  for (int y=0; (y-1)*20<HEIGHT; ++y) {

	    bk.drawLine(0, y*20, WIDTH, y*20);

	    for (int x=0; (x-1)*40<WIDTH; ++x) {
	      if (((y % 2) == 0) && ((x % 2) == 1)  || ((y % 2) == 1) && ((x % 2) == 0)) {
		bk.drawLine(x*40, (y-1)*20, x*40, y*20);
	      }
	    }
	  }
	  break;
	}

	case 5: {	// stage5
	////////////////////////

	/**	菱形
	 **/

	  bk.setColor (new Color (100, 185, 100));
	  bk.fillRect (0, 0, WIDTH, HEIGHT);

	  int shade, grad;

	  // Each band is 18 lines, grad -9..8, drawn along both diagonals; the green-tinted shade
	  // rises 8 per line from 100 to 172 at grad 0 and falls back to 108, so each band is
	  // brightest in its middle.
	  for (int x1=0; x1<=WIDTH; x1+=60) {
	    shade = 100;
	    for (grad=-9; grad<9; ++grad) {

	      bk.setColor(new Color(shade, 185, shade));

	      bk.drawLine(0, HEIGHT-(x1+grad), WIDTH-(x1+grad), 0);
	      bk.drawLine(x1+grad, 0, WIDTH, HEIGHT-(x1+grad));
	      bk.drawLine(x1+grad, HEIGHT, WIDTH, x1+grad);
	      bk.drawLine(0, x1+grad, WIDTH-(x1+grad), HEIGHT);

	      if (grad < 0) {
		shade += 8;
	      } else {
		shade -= 8;
	      }

	    }	// setshadeColor_end
	  }
	  break;
	}

	case 6: {	// stage6
	///////////////////////

	/** 水流
	 **/

	  bk.setColor(new Color(210, 210, 255));
	  bk.fillRect(0, 0, WIDTH, HEIGHT);

	  // Twenty random pale streaks touch the top/left and right/bottom edges, except in room
	  // (2,5).
	  if ((map_x != 2) || (map_y != 5)) {

	    bk.setColor(new Color(230, 230, 255));

	    for (int i = 0; i < 10; ++i) {
	      bk.drawLine (Math.abs (rand.nextInt ()) % WIDTH, 0, 0,  Math.abs (rand.nextInt ()) % HEIGHT);
	      bk.drawLine (WIDTH, Math.abs (rand.nextInt ()) % HEIGHT,  Math.abs (rand.nextInt ()) % WIDTH, HEIGHT);
	    }
	  }
	  break;
	}
      }

      blockSet();
      Block.paintBlocks(bk);

      back_set_FLG = true;
    }

    return true;
  }

  /**
   * Called once per simulated tick. A pending boss intro turns on the message phase. During a boss
   * fight the stage is cleared once every enemy slot is empty, and the final stage flashes the
   * cached background white. Otherwise it checks whether the player has come within 15 px of an
   * edge.
   */
  void runCheck()
  {

   if (boss_msg_FLG) {
     msg_FLG = true;
     return;
   }

    if (boss_FLG) {
      int i = 0;

      while (i<Cnum && enemy[i]==null) { ++i; }

      if (i == Cnum) {

	stage_clear_FLG = true;

	boss_FLG = false;

	if (stage == 6) {
	  backG.setColor (Color.white);
	  backG.fillRect (0, 0, WIDTH, HEIGHT);
	}
      }
      return;
    }

    // Only one edge is taken per tick because of the else-if chain; moving up raises map_y and
    // moving down lowers it.
    if (! map_move_FLG) {
      if (mine.x < BLOCKHALF) {
	map_move_check = 1;
	--map_x;
      } else if (mine.x > (WIDTH-BLOCKHALF)) {
	map_move_check = 2;
	++map_x;
      } else if (mine.y < BLOCKHALF) {
	map_move_check = 3;
	++map_y;
      } else if (mine.y > HEIGHT-BLOCKHALF) {
	map_move_check = 4;
	--map_y;
      }

      if (map_move_check != 0) {
	// Player input and background drawing stop, and all enemies are dropped, until
	// mapMoveEvent finishes the wipe.
	no_my_move_FLG = true;
	map_move_cnt = 0;
	map_move_FLG = true;
	back_ok_FLG = false;

	for (int i = 0; i < enemy.length; ++i) {
	  enemy[i] = null;
	}
      }
    }
  }

  /**
   * The title sequence in order: mode menu (once select_FLG is set), star streak, a fade-in band
   * effect around the logo text, a fade to black, then the title and prompt.
   */
  void openingEvent(Graphics g)
  {

    if (select_FLG) {

      g.setColor(Color.black);
      g.fillRect(0, 0, WIDTH, HEIGHT);

      for (int i = 0; i < 3; ++i) {
        msg[i].paint(g);
      }
      return;
    }

    no_sleep_FLG = true;

    if (star_x > -600) {

      g.setColor(Color.black);
      g.fillRect(0, 0, WIDTH, HEIGHT);

      star_x -= 50;
      if (star_x > WIDTH) { return;}

      g.setColor(Color.white);

      Useful.fillOval(g, star_x, HEIGHT/2, 6, 4);

      g.drawLine(star_x, HEIGHT/2, WIDTH, HEIGHT/2);

      return;
    }

    if (color_cnt == 0) {
      msg[0] = new FlowString("Hoshi Products");
      msg[0].setFont(stagefont);
      msg[0].centering(g, WIDTH, HEIGHT);
      msg[0].setRGB(255, 255, 255);
      msg[0].setRGBLim(0, 0, 255);
    }

    // color_cnt grows 5 per frame up to 855; 5 px bands spread outward with brightness
    // color_cnt-5*i clamped to 0..255, the text appears after 255, turns white at 600 and the
    // opening music starts at 720.
    if (((color_cnt-600) < 255)) {

      color_cnt += 5;

      for (int i=0; ((5*i) <= (WIDTH/2)); ++i) {

	int shade = color_cnt-5*i;

	if (shade < 0) {
	  break;
	}

	if (shade > 255) { shade = 255; }

	g.setColor(new Color(shade, shade, shade));

	g.fillRect(0, (WIDTH/2)+5*i-5, WIDTH, 5);
	g.fillRect(0, (WIDTH/2)-5*i-5, WIDTH, 5);

      }

      g.setColor(Color.white);

      g.drawLine(0, HEIGHT/2, WIDTH, HEIGHT/2);
      if (color_cnt > 255){msg[0].paint(g);}

      if (color_cnt == 600) {msg[0].setColorLim(Color.white);}

      if (color_cnt == 720) {
	musicPlay("opening", false);
      }

    } else if (color_cnt < 1100) {

      msg[0] = null;
      int i = 1100-color_cnt;
      g.setColor(new Color(i, i, i));
      g.fillRect(0, 0, WIDTH, HEIGHT);
      color_cnt += 20;

    } else {

      if (msg[0] == null) {

        String	str = "The Tank";
        int x = getXCenter(str, g, stageCfont);
        msg[0] = new FlowString(stageCfont, str, x + 150 * 2, 150, -30, 0, 10);
        msg[0].setRGB(255, 255, 255);
        msg[0].setRGBLim(100, 100, 255);

        str = "Please Push Enter to Start.";
        x = getXCenter(str, g, basefont);
        msg[1] = new FlowString(basefont, str, x-300, 290, 30, 0, 10);
        msg[1].setRGB(255, 255, 255);
        msg[1].setRGBLim(100, 100, 255);

      }

      // The red diagonal backdrop is painted only at counts 0 and 14, 13 lines each side; between
      // those counts fg is not cleared, so the moving text is drawn over the previous frame.
      if (msg[0].cnt == 0 ||
	  msg[0].cnt == 14) {

	g.setColor(Color.black);
	g.fillRect(0, 0, WIDTH, HEIGHT);

	int shade = 255;

	for (int mm=0; shade > 0; shade-=20,++mm) {

	  g.setColor(new Color(shade, 0, 0));

	  g.drawLine(-10+mm, HEIGHT+10, WIDTH+10+mm, -10);
	  g.drawLine(-10-mm, HEIGHT+10, WIDTH+10-mm, -10);

	}
      }

      msg[0].paint(g);

      msg[1].paint(g);

      if (msg[0].cnt == 14) {
	msg[0].setRGBLim(255, 0, 0);
	msg[1].setRGBLim(255, 0, 0);
      }

      if (msg[0].cnt == 140) {
	msg[0].setRGBLim(255, 255, 255);
	msg[1].setRGBLim(255, 255, 255);
      }

    }

  }

  /**
   * Returns true when paint should show this frame as drawn here, and false to let paint go on
   * drawing characters for the scripted boss fights. Easy mode only shows a thank-you for 600
   * frames and then resets to the title.
   */
  boolean endingEvent(Graphics g)
  {
    int mode;

    if (easy_FLG) {

     if (cnt == 0) {
	allSoundsStop();
     }

      g.setColor(Color.black);
      g.fillRect(0, 0, WIDTH, HEIGHT);
      g.setColor(Color.white);
      g.setFont(new Font("Serif", Font.BOLD, 24));
      centeringMsg ("Thank You for Your Playing!!", g);
      ++cnt;

      if(cnt > 600) {
	AllInitialize();
      }

      return true;

    }

    switch (end_mode) {

      // "Staff" appears at cnt 70 and from its own count 105 fades while rising 2 px per frame;
      // once above y 45 the first demo fight is set up with machine 4 in stage 0, room (5,4).
      case 0: {
	/////////////////////////
	// "Staff" 表示		  //
	/////////////////////////

	++cnt;

	g.setColor (Color.black);
	g.fillRect(0, 0, WIDTH, HEIGHT);

	if (cnt < 70) {
	  break;
	} else if (cnt == 70) {

	  String	str = "Staff";
	  Font font = new Font("Serif", Font.ITALIC, 30);
	  msg[0] = new FlowString(str);
	  msg[0].setFont(font);
	  msg[0].centering(g, WIDTH, HEIGHT);
	  msg[0].y -= 10;
	}

	msg[0].paint(g);

	if (msg[0].cnt == 105) {
	  msg[0].setRGBGrad (10, 10, 10);
	  msg[0].setColorLim (Color.black);
	  msg[0].setSpeed (0, -2);
	}

	if (msg[0].y < 45) {

	  end_mode = 1;

	  cnt = 0;

	  msg[0] = null;

	  mines[4].init ();

	  mines[4].y = HEIGHT - 60;
	  mine = mines[4];
	  mine.energy = mine.max_energy;
	  mine.tame_FLG = true;
	  mine.tame_grad = 1;
	  mine.tame_cnt = 30;
	  mine.kotei_FLG = true;

	  machine_num = 4;
	  stage = 0;
	  map_x = 5;
	  map_y = 4;

	  setEnemy ();

	  stage_start_FLG = false;

	  no_sleep_FLG = false;
	  boss_FLG = false;

	  // The boss is stepped until move_mode 2 so the demo skips its entrance; boss_msg_FLG is
	  // cleared on every step to suppress the boss intro, and energy 1 lets one hit end the fight.
	  do {
	    enemy[0].move ();
	    boss_msg_FLG = false;

	  } while (((Boss)(enemy[0])).move_mode != 2);

	  enemy[0].energy = 1;
	  ((Boss)enemy[0]).max_energy = 1;
	  enemy[0].y = 90;

	  char_paint_FLG = true;
	  back_ok_FLG = true;
	  back_set_FLG = false;
	}
	break;
      }

      case 1: {
	/////////////////////////
	// ending boss battle	  //
	/////////////////////////

	switch (machine_num) {
	  // Per-machine scripted positioning while the demo fight runs; the player then follows the
	  // boss's x and releases the charged shot once tame_cnt reaches 50.
	  case 0: {
	    if (enemy[0] != null) {
	      if (enemy[0].cnt > 8) {
		enemy[0].cnt = 1;
	      }
	    }

	    if (mine.y > 270) {
	      mine.y -= 5;
	    }

	    break;
	  }

	  case 1: {

	    if (mine.x > 200) {
	      mine.x -= 7;
	    }

	    break;
	  }

	  case 3: {

	    if (enemy[0] != null) {
	      if ((enemy[0].energy > 0) && (mine.y > 250)) {
		mine.y -= 5;
	      }
	    }

	    break;
	  }

	  case 4: {
	    if (mine.y > 240) {
	      mine.y -= 5;
	    }

	    if (enemy[0] != null) {
	      if (enemy[0].energy <= 0) {
		if (mine.x > 60) {
		  mine.x -= 5;
		}
	      }
	    }
	  }

	  case 2: {
	    break;
	  }

	}	// switch

	if (enemy[0] != null) {
	  if (enemy[0].energy > 0) {
	    mine.x = enemy[0].x;
	    if (mine.tame_cnt >= 50) {
	      mine.tame_FLG = false;
	    }
	    return false;
	  }
	}

	// After the boss dies: background stops at 60, black lines sweep down until 80, enemies are
	// cleared at 80, and the machine's number and name show from 120. A black shape sweeps across
	// until 160, the screen is blacked at 320, and the next demo is set up at 380.
	++cnt;

	if (cnt < 60) { return false;}

	if (cnt == 60) {
	  back_ok_FLG = false;
	  no_sleep_FLG = true;
	}

	if (cnt < 80) {
	  g.setColor (Color.black);
	  for (int y = cnt - 80; y < HEIGHT; y += 20) {
	    g.drawLine(0, y, WIDTH, y);
	  }
	  return true;
	}

	if (cnt == 80) {
	  enemyOff ();
	}

	if (cnt < 120) { return true;}

	if (cnt == 120) {

	  String	str = "number  " + (machine_num+1);
	  Font font = new Font("Serif", Font.ITALIC, 27);
	  msg[0] = new FlowString(font, str, 0, 0);
	  msg[0].centering(g, WIDTH, HEIGHT);
	  msg[0].y -= 30;
	  msg[0].setColor (Color.white);

	  str = Mine.getName(machine_num);
	  msg[1] = new FlowString(font, str, 0, 0);
	  msg[1].centering(g, WIDTH, HEIGHT);
	  msg[1].y += 30;
	  msg[1].setColor (Color.white);
	}

	if (cnt < 210) {
	  msg[0].paint(g);
	  msg[1].paint(g);
	}

	if (cnt < 160) {

	  g.setColor (Color.black);

	  int shade = (cnt - 120)*6;

	  g.fillPolygon(new int[] {       shade - 20, WIDTH/2,      HEIGHT + 20, shade + (WIDTH / 2)},
			new int[] {(HEIGHT/2) + shade,      HEIGHT-20,              HEIGHT / 2,        shade - 20}, 4);
	}

	if (cnt == 320) {
	  g.setColor (Color.black);
	  g.fillRect (0, 0, WIDTH, HEIGHT);
	}

	if (cnt == 380) {

	  cnt = 0;

	  msg[0] = msg[1] = null;

	  // The demo order is machine 4, 1, 0, 2, 3; after machine 3 the staff roll starts. stage
	  // rises by one for each demo.
	  switch (machine_num) {	// next machine
	    case 0: {
		   machine_num = 2; map_x = 2; map_y = 0;
		   break;
		}

	    case 1: {
		   machine_num = 0; map_y = 4; map_x = 4;
		   break;
	    }

	    case 2: {
		   machine_num = 3; map_x = 0; map_y = 5;
		   break;
	    }

	    case 3: {	// -> END
		   cnt = 0;
		   end_mode = 2;
		   return true;
	    }

	    case 4: {
		   machine_num = 1; map_x = 0; map_y = 3;
		   break;
	    }

	  }

	  ++stage;

	  setEnemy ();

	  no_sleep_FLG = false;
	  boss_FLG = false;

	  // Machine 1's boss is advanced to move_mode 2 and the others to 1 before the fight.
	  mode = (machine_num==1) ? 2 : 1;

	  do {
	    enemy[0].move ();
	    boss_msg_FLG = false;

	  } while(((Boss)enemy[0]).move_mode != mode);

	  enemy[0].energy = 1;
	  ((Boss)enemy[0]).max_energy = 1;

	  mines[machine_num].init ();
	  mines[machine_num].y = HEIGHT - 60;
	  mine = mines[machine_num];
	  mine.energy = mine.max_energy;
	  mine.tame_grad = 1;

	  if (machine_num == 2) {
	    mine.hou_direct = 2;
	    mine.y = 60;
	  }

	  mine.kotei_FLG = true;
	  mine.tame_FLG = true;
	  mine.tame_cnt = 30;

	  if (machine_num == 0) {
	    mine.tame_cnt = 40;
	  }

	  char_paint_FLG = true;
	  back_ok_FLG = true;
	  back_set_FLG = false;
	}

	return true;
      }

      case 2: {
	/////////////////////////
	// staff roll		  //
	/////////////////////////

	Font font	= new Font("Serif", Font.ITALIC, 27);
	final
	String[] msg_out =
	{
	    "Producer    Hoshi",
	    "Character   Hoshi",
	    "Scenario    Hoshi",
	    "Program     Hoshi",
	    "Design      Hoshi",
	    "Directer    Hoshi",
	    "",		// スペース
	    "Special Thanks",
	    "Special attack   C-insert",
	    "Stage Select   C-stage",
	    "Energy   C-end",
	    "",		// スペース
	    "and  You",
	    "",		// スペース
	    "Thank You for Your Playing!!"
	};

	++cnt;

	back_ok_FLG = false;

	no_sleep_FLG = true;

	g.setColor (Color.black);
	g.fillRect (0, 0, WIDTH, HEIGHT);

	// Every 140 frames the next credit line starts at HEIGHT-60 in a free slot and rises 1 px per
	// frame. With HEIGHT 420 a line takes about 290 frames to pass y 70, so four slots are enough.
	if ((cnt%140) == 1) {

	  int i = 0;
	  while (i<4 && msg[i]!=null) { ++i; }

	  if ((i < 4) && (end_msg_cnt < (msg_out.length - 1))) {

	    msg[i] = new FlowString(font, msg_out[end_msg_cnt++], 0, 0);

	    msg[i].setColor(Color.white);
	    msg[i].centering(g, WIDTH, HEIGHT);
	    msg[i].y = HEIGHT - 60;
	    msg[i].setSpeed(0, -1);
	  }
	}

	// The last line waits until every slot is empty, then rises only until it sits 30 px above the
	// centre; when it stops, a second line appears 28 px below it.
	if (end_msg_cnt == msg_out.length - 1) {

	  int i = 0;
	  while ((i<4) && (msg[i]==null)) { ++i; }

	  if (i==4) {

	    font = new Font("Serif", Font.BOLD, 24);

	    msg[0] = new FlowString(font, msg_out[end_msg_cnt++], 0, 0);

	    msg[0].setColor (Color.white);
	    msg[0].centering(g, WIDTH, HEIGHT);
	    int center_y = msg[0].y;
	    msg[0].y = HEIGHT - 60;
	    msg[0].setSpeed (0, -1);
	    msg[0].setMoveMax(msg[0].y-center_y+30);
	  }
	}

	if ((end_msg_cnt==msg_out.length) && (msg[0].cnt==msg[0].move_max)) {

	  String msg2 = "2000.2.8";
	  font = new Font("Serif", Font.BOLD, 20);
	  msg[1] = new FlowString(font, msg2, 0, 0);
	  msg[1].centering (g, WIDTH, HEIGHT);
	  msg[1].setColor (Color.white);
	  msg[1].y += 28;
	  msg[1].x += 2;

	}

	for (int i = 0; i < 4; ++i) {

	  if (msg[i] != null) {
	    msg[i].paint(g);

	    if (msg[i].y < 70) {	// hide under the window position.
	      msg[i] = null;
	    }
	  }
	}

	// The black bands hide the credit lines entering at the bottom and leaving at the top.
	g.setColor (Color.black);
	g.fillRect (0, 0, WIDTH, 70);
	g.fillRect (0, HEIGHT-70, WIDTH, 70);

      }	// case 2:
    }

    return true;
  }

  /**
   * Returns true while the room-change wipe runs, so paint skips normal play drawing. A 60 px
   * black bar sweeps from the exited side, 60 px per frame; at 420 the new room is loaded.
   */
  boolean mapMoveEvent(Graphics g)
  {
    if (map_move_FLG) {
      if (map_move_cnt == 420) {

	Block.unSetBlock();

	switch (map_move_check) {
	  // The player re-enters one block in from the opposite edge, e.g. leaving left puts mine.x at
	  // WIDTH - 30 - size_x/2.
	  case 1: { mine.x = WIDTH - BLOCKSIZE - (mine.size_x/2);  break; }
	  case 2: { mine.x = BLOCKSIZE + (mine.size_x/2);          break; }
	  case 3: { mine.y = HEIGHT - BLOCKSIZE - (mine.size_y/2); break; }
	  case 4: { mine.y = BLOCKSIZE + (mine.size_y/2);          break; }
	}

	setEnemy ();

	back_ok_FLG = true;
	back_set_FLG = false;

	// If boss_FLG is set at this point the player stays locked and the music stops; the one-second
	// sleep holds the painting thread.
	if (! boss_FLG) {
	  no_my_move_FLG = false;
	  mine.tame_FLG = tame_tmp_FLG;
	} else {		// bossモードにはいる．
	  musicStop();
	  sleep(1000);
	}

	map_move_check = 0;
	map_move_cnt = 0;
	map_move_FLG = false;

	// Bullets are cleared now and again on the next normal paint through bullet_del_FLG.
	for (int i = 0; i<mine.bullet.length; ++i) {
	  mine.bullet[i] = null;
	}

	bullet_del_FLG = true;

	return true;

      } else {

	g.setColor(Color.black);

	switch (map_move_check) {
	  case 1: {
	    g.fillRect(map_move_cnt, 0, 60, HEIGHT);
	    break;
	  }

	  case 2: {
	    g.fillRect(WIDTH-(map_move_cnt+60), 0, 60, HEIGHT);
	    break;
	  }

	  case 3: {
	    g.fillRect(0, map_move_cnt, WIDTH, 60);
	    break;
	  }

	  case 4: {
	    g.fillRect(0, HEIGHT-(map_move_cnt+60), WIDTH, 60);
	    break;
	  }
	}

	map_move_cnt += 60;

	return true;
      }
    }

    return false;
  }

  void setEnemy()
  {
    Enemy.setEnemy(stage, map_x, map_y);

    if(boss_FLG) {
      mine.damage_FLG = false;
      mine.damage_cnt = 0;
    }

    // Easy mode halves every enemy with more than 2 energy using integer division (5 becomes 2),
    // and a boss's max_energy as well.
    if(easy_FLG) {
      for (int i=0; i<Cnum; i++) {
        if(enemy[i] != null) {
          if(enemy[i].energy > 2) {
            enemy[i].energy /= 2;
            if(enemy[i] instanceof Boss) {
	      Boss boss = (Boss)enemy[i];
	      boss.max_energy /= 2;
            }
          }
        }
      }
    }
  }

  /**
   * The game loop ends when stop() clears th or quit is requested. When no_sleep_FLG is set the
   * delay is halved plus one, e.g. 54 becomes 28 ms. Death leads to game over; title, pause, room
   * scroll and boss intro only repaint; otherwise one simulation step runs.
   */
  public
  void run ()
  {
    Thread thread = Thread. currentThread ();

    requestFocus();

    mIsDraw = true;

    while (thread == th) {

      if (quit_FLG) { break; }

	// Sleep
      if (! no_sleep_FLG) {
	sleep (sleep_time);
      } else {
	sleep ((sleep_time>>1)+1);
      }

      if ((mine != null)
          && (mine.isDead())) {

	gameover_FLG = true;
	repaint();

      } else if (open_FLG
		 || pause_FLG
		 || map_move_FLG
		 || boss_msg_FLG) {

	repaint();

      } else {

	// Target Move
	if (! no_my_move_FLG) {
	  mine.move ();
	}

	// Enemy Move
	for (int i=0; i<Cnum; i++) {
	  if (enemy[i] == null) continue;

	  enemy[i].move ();

	  // Enemy shot
	  if (enemy[i] instanceof ShotCharacter) {

	    // Each of the enemy's live bullets is tested against the player.
	    ShotCharacter enemy_with_bullet = (ShotCharacter)enemy[i];

	    if (enemy_with_bullet.bullet != null) {
	      for (int j=0; j<enemy_with_bullet.bullet_max; j++) {
	        if (enemy_with_bullet.bullet[j] != null) {
	          mine.isAttacked(enemy_with_bullet.bullet[j]);
  	        }
	      }
	    }
	  }

	  // self HIT
	  for (int j=0; j<mine.bullet_max; j++) {

	    if (mine.bullet[j] == null) continue;

	      // An enemy's score is paid once and then zeroed, so later hits on the same dying enemy
	      // add neither score nor hit count.
	      if (enemy[i].isAttacked(mine.bullet[j])
	          && (enemy[i].energy <= 0)) {

		if (enemy[i].score!=0) {
		  hit++;
		  mine.score += enemy[i].score;
		  enemy[i].score = 0;
		}
	      }
	  }	// for mine

	  // Dead enemies are dropped; live ones are tested for body contact with the player.
	  if (enemy[i].isDead()) {
	    enemy[i] = null;
	  } else {
	    enemy[i].isAttacked(mine);
	  }

	}	// enemy

	runCheck();
	repaint();
      }	// mine energy check
      ++run_cnt;
    }
  }

  static
  void enemyOff ()
  {
    for (int i=0; i<Cnum; i++) {
      enemy[i] = null;
    }
  }

  /**
   * Puts the character in the first free slot; when all Cnum slots are full it is not added.
   */
  static
  void enemyOn (GameCharacter enemy_in)
  {
    int i=0;
    while (i < Cnum) {
      if (enemy[i] == null) {
	enemy[i] = enemy_in;
	return;
      }
      i++;
    }
  }

  public
  void paint (Graphics g)
  {

    // Nothing is drawn until run has started, so AWT paint requests before then are ignored.
    if (!mIsDraw) {
      return;
    }

    if (quit_FLG) {
      paintQuitMsg (fg);

    } else if (gameover_FLG) {
      gameoverEvent (fg);

    } else if (pause_FLG) {
      pause_msg.paint (fg);

      if (paint_sleep_FLG) {
	fg.setColor(Color.red);
	fg.setFont(basefont);
	fg.drawString("Game Speed : "+sleep_time, 5, 40);
      }

    } else if (open_FLG) {
      openingEvent(fg);

    } else {

      // The cached background is copied first, so everything later overlays it.
      if (setBackGround(backG)) {
	fg.drawImage(backI, 0, 0, this);
      }

      setBackOpt (fg);

      // When endingEvent returns true its frame is shown as is and normal drawing is skipped.
      if (ending_FLG && endingEvent(fg)) {
	g.drawImage(bg, 0, 0, this);
	return;
      }

      // After the final clear stageClearEvent's false return still sets stage_start_FLG, and the
      // ending_FLG test keeps the intro from running.
      if (stage_start_FLG && ! ending_FLG) {
	stage_start_FLG = stageStartEvent(fg);

      } else if (! mapMoveEvent(fg)) {

	if (bullet_del_FLG) {
	  bullet_del_FLG = false;
	  for (int i = 0; i<mine.bullet.length; ++i) {
	    mine.bullet[i] = null;
	  }
	}

	// When the clear sequence finishes, the next stage intro starts on the following paint.
	if (stage_clear_FLG) {
	  stage_clear_FLG = stageClearEvent (fg);

	  if (! stage_clear_FLG) {
	    stage_start_FLG = true;
	  }

	}

	g.setFont(basefont);

	if (char_paint_FLG) {
	  // Char paint
	  for (int i=0; i<Cnum; i++) {
	    GameCharacter e = enemy[i];
	    if (e != null) {
	      e.paint(fg);
	    }
	  }
	}

	if (msg_FLG) {
	  msgEvent (fg);
	}

	if (! stage_start_FLG && ! stage_clear_FLG) {

	  fg.setFont(basefont);

	  // shield status
	  mine.paintEnergy(fg);
	}

	if (char_paint_FLG) {
	  mine.paint(fg);
	}

	if (paint_sleep_FLG) {
	  fg.setColor(Color.red);
	  fg.setFont(basefont);
	  fg.drawString("Game Speed : "+sleep_time, 5, 40);
	}

      }

    }

    g.drawImage(bg, 0, 0, this);

  }


/**************
   文字関係
 **************/

  final
  int getXCenter(String str, Graphics g)
  {
    return Useful.getXCenter(str, g, WIDTH);
  }

  /**
   * Measures with the given font, then leaves g set to basefont, so callers must set their font
   * again before drawing.
   */
  final
  int getXCenter(String str, Graphics g, Font font)
  {
    g.setFont(font);
    int x = Useful.getXCenter(str, g, WIDTH);
    g.setFont(basefont);
    return x;
  }

  final
  int getYCenter(String str, Graphics g)
  {
    return Useful.getYCenter(str, g, HEIGHT);
  }

  final
  int getYCenter(String str, Graphics g, Font font)
  {
    g.setFont(font);
    int y = Useful.getYCenter(str, g, HEIGHT);
    g.setFont(basefont);
    return y;
  }

  void centeringMsg(String msg, Graphics g)
  {
    Useful.centeringMsg(msg, g, WIDTH, HEIGHT);
  }	// centeringMsg

  /**********
   applet param
  *************************/

	final
	boolean getParamBool(String name) {
		// A missing parameter gives false; Boolean.valueOf is true only for "true", ignoring case.
		String s = getParameter(name);
		if (s == null)
			return false;
		return Boolean.valueOf(s).booleanValue();
	}

	final
	int getParamInt(String name, int defaultval) {
		// A missing parameter gives the default; a non-numeric value throws NumberFormatException.
		String s = getParameter(name);
		if (s == null)
			return defaultval;
		return Integer.valueOf(s).intValue();
	}

	// 音声ファイルの読み込み．

	void loadSounds() {
		// Each folder must contain a list.txt naming the files to load from that folder.
		mSoundPlayer.loadFromList(SOUND_DIR+"list.txt", SOUND_DIR);
	}

	void loadBGM() {
		mBgmPlayer.loadFromList(BGM_DIR+"list.txt", BGM_DIR);
	}

	// 音声ファイル
	final void soundPlay(String name) {
		mSoundPlayer.play(name);
	}
	final void soundStop(String name) {
		mSoundPlayer.stop(name);
	}
	final void soundStop() {
		mSoundPlayer.stopAll();
	}

	// BGM
	final void musicPlay(String name, boolean loop) {
	    	// Stopping first means a new track always replaces the current one.
	    	mBgmPlayer.stop();
		mBgmPlayer.play(name, loop);
	}
	final void musicStop() {
		mBgmPlayer.stop();
	}
	final void allSoundsStop() {
	    	soundStop();
	    	musicStop();
	}

  /*************
   applet 起動時＆終了時
  *************/

   public final
   void start()
   {
	// Each start creates a new thread; run keeps looping only while th refers to that thread.
	th = new Thread(this);
	th.start();
   }

   public final
   void stop()
   {

    allSoundsStop();

    // Clearing th ends run's loop after its current tick.
    th = null;
  }

  final
  void sleep(int time)
  {
    try {
      Thread.sleep(time);
    } catch (InterruptedException e) {
    }
  }

  /**
   * Calls paint directly so AWT's default update does not clear the component before each frame.
   */
  public final
  void update(Graphics gg)
  {
    paint (gg);
  }

  public static void main(String[] args)
  {
    // The size must be set before init, which only reads the applet size in applet mode.
    WIDTH = 420;
    HEIGHT = 420;
    Frame frame = new Frame("The Tank");
    frame.setResizable(false);
    Tank tank = new Tank();
    tank.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent we) {
	  quit_FLG = true;
	  frame.dispose();
	  System.exit(0);
	}
    });

    tank.mIsApplication = true;
    tank.mFrame = frame;
    frame.add(tank);
    frame.pack();
	WindowFuncs.centering(frame);
    frame.setVisible(true);

    // init runs after the frame is visible so createImage has a displayable component.
    tank.init();
    tank.start();
  }

}	// class Tank
