/*
 * Runs a boss as a state machine on move_mode, timed by cnt. Mode 0 is the entry, then the cycle
 * goes 1 → 3 → 2 → 1. Mode 1 fires a spread at the player and picks a corner with getTo; mode 3
 * sends four homing bones to that corner and then moves the boss there; mode 2 fires bursts for
 * 150 frames. to_x and to_y are static so that BoneB can read them as the homing target.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Bone extends Boss{
  Bone(int energy) {
    super(WIDTH >> 1, HEIGHT >> 1, energy);
    size_x = 50;
    size_y = 80;
    score = 15000;
    bulletReady(50, 12);
    BSpd = 9;
    normal_FLG = false; 
    to_x = WIDTH >> 1;
    to_y = HEIGHT >> 1;
    // Seven preset homing bones (lim 28) sit at the four corners and three edge midpoints.
    bullet[0] = new BoneB(45, 45, 0, 14, 28);
    bullet[1] = new BoneB(45, HEIGHT - 45, 0, 14, 28);
    bullet[2] = new BoneB(WIDTH - 45, HEIGHT - 45, 0, 14, 28);
    bullet[3] = new BoneB(WIDTH - 45, 45, 0, 14, 28);
    bullet[4] = new BoneB(45, HEIGHT >> 1, 0, 14, 28);
    bullet[5] = new BoneB(WIDTH >> 1, 45, 0, 14, 28);
    bullet[6] = new BoneB(WIDTH - 45, HEIGHT >> 1, 0, 14, 28);
  }
  static int to_x, to_y;
  void bossMove() {
    switch(move_mode) {
    case 0://入場
      // Moves up from frame 70 until y < 80, then at frame 125 switches to mode 1 and raises the
      // boss message.
      if(cnt == 70) { spd_y = -5; }
      if(y < 80) { spd_y = 0; }
      if(cnt == 125) {
	move_mode++;
	cnt = 0;
	max_y = 20;
	max_x = 20;
	Tank.boss_msg_FLG = true;
      }
      break;
    case 1:
      paint_energy_FLG = true;
      if(cnt == 10) {
	max_y = max_x = 0;
	int empty;
	for (int i = 0; i < 7; i++) {
	  // A result at or above bullet_max means there is no free slot, so that shot is skipped.
	  if ((empty = BSpace()) >= bullet_max) {continue;}//無かったら
	  bullet[empty] = new BoneB(x, y,
		getRad(x, y, my_x, my_y) + rand.nextInt() % (Math.PI / 4), 16);
	}
      }
      if(cnt == 70) {
	move_mode = 3;
	cnt = 0;
	getTo();
      }
      break;
    case 2:
      if(cnt < 12) {
	return;
      }
      to_x = my_x;
      to_y = my_y;
      // Every 8 frames, four bones go out at 0°, 90°, 180° and 270°; every 12 frames, one aimed
      // bone plus three with up to ±30° spread.
      if(cnt % 8 == 0) {
	for(int i = 0; i < 4; i++) {
	  bulletSet(x, y,
		    i * (Math.PI / 2), 16);
	}
      }
      if(cnt % 12 == 0) {
	double a = getRad(x, y, my_x, my_y);
	bulletSet(x, y, a, 14);
	for(int i = 0; i < 3; i++) {
	  bulletSet(x, y,
		    a + (rand.nextInt() % (Math.PI / 6)), 13);
	}
      }
      if(cnt == 150) {
	move_mode = 1;
	cnt = 0;
      }
      break;
    case 3:
      if(cnt == 1) {
	for(int i = 0; i < 4; i++) {
	  // Spawns points 201 pixels from the screen centre on the four diagonals; with lim 36, each
	  // bone heads for to_x, to_y.
	  bulletSet(WIDTH / 2 + 201 * Math.cos((Math.PI / 2) * i + Math.PI / 4),
	 	    HEIGHT / 2 + 201 * Math.sin((Math.PI / 2) * i  + Math.PI / 4), 0, 16, 36);
	}
      }
      if(cnt == 48) {
	move_mode = 2;
	// The boss jumps to the point the bones converged on.
	x = to_x;
	y = to_y;
	max_y = 20;
	max_x = 20;
	cnt = 0;
      }
      break;
    }
  }

  void bulletSet(double x, double y, double rad, int spd) {
    bulletSet(x, y, rad, spd, -1);
  }
  /**
   * Fills the first empty slot; if the array is full, the bullet is silently dropped.
   */
  void bulletSet(double x, double y, double rad, int spd, int lim) {
    for(int i = 0; i < bullet_max; i++) {
      if(bullet[i] == null) {
	bullet[i] = new BoneB((int)x, (int)y, rad, spd, lim);
	return;
      }
    }
  }
  void getTo() {
    // For Integer.MIN_VALUE, Math.abs stays negative, so no case matches and the previous target
    // is kept.
    switch(Math.abs(rand.nextInt()) % 4) {
    case 0:
      to_x = 60;
      to_y = 75;
      break;
    case 1:
      to_x = 60;
      to_y = HEIGHT - 75;
      break;
    case 2:
      to_x = WIDTH - 60;
      to_y = HEIGHT - 75;
      break;
    case 3:
      to_x = WIDTH - 60;
      to_y = 75;
      break;
    }
  }
  void myPaint(Graphics g) {
    // Flashes the whole screen yellow for one frame during the entry.
    if(move_mode == 0 && cnt == 48) {
      g.setColor(Color.yellow);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    }
    // The skull is visible only in mode 2, the first 10 frames of mode 1, and after frame 48 of
    // mode 0.
    if((move_mode != 2) && !(move_mode == 1 && cnt < 10)
       && !(move_mode == 0 && cnt > 48)) { return; }
    g.setColor(Color.white);
    Useful.fillOval(g, x, y - 8, 35, 31);
    g.fillRect(x - 18, y + 18, 36, 22);
    g.setColor(Color.black);
    g.drawLine(x - 6, y + 19, x - 6, y + 19 + 21);
    g.drawLine(x + 6, y + 19, x + 6, y + 19 + 21);
    Useful.fillOval(g, x - 16, y - 14, 14, 14);
    Useful.fillOval(g, x + 16, y - 14, 14, 14);
    Useful.fillOval(g, x - 6, y + 7, 3, 4);
    Useful.fillOval(g, x + 6, y + 7, 3, 4);
    if(move_mode == 2) {
      int j;
      if(cnt > 110) {
	// Eye glow grows as cnt / 3 up to 7, then shrinks after frame 110; for example, cnt 119 gives
	// 7 - 3 = 4.
	j = 7 - ((cnt - 110) / 3);
	if(j < 0) { j = 0; } }
      else { j = cnt / 3;
	if(j > 7) { j = 7; } }
      for(int i = j; i > 0; i--) {
	g.setColor(new Color(255 - i * 30, 255 - i * 30, 0));
	Useful.fillOval(g, x - 16, y - 14, i, i);
	Useful.fillOval(g, x + 16, y - 14, i, i);
      }
    }
  }
}
