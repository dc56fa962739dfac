/*
 * Drives a mid-boss with two modes. Mode 0 chases the player at speed 3, re-aiming every 10 frames
 * while the arms swing. After 120 frames, mode 1 dashes at speed 9 to a random inset corner,
 * calling shot every frame with the arms flipping; on arrival it returns to mode 0. Painting flips
 * the body when moving right.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Boo extends MidBoss{
  Boo(int energy) {
    super(WIDTH >> 1, (HEIGHT >> 1) - 80, energy);
    size_x = 80;
    size_y = 50;
    max_x = 60;
    max_y = 40;
    score = 5000;
    bulletReady(30, 7);
    BSpd = 11;
    Btype = 11;
    normal_FLG = false;
    five_way_FLG = true;
    to_x = my_x;
    to_y = my_y;
  }
  boolean spd_x_FLG, spd_y_FLG;
  boolean ude_FLG;
  int to_x, to_y;
  double ude_rad;
  void getMySpd(int spd) {
    double a = getRad(x, y, to_x, to_y);
    getSpd(a, spd);
  }
  void getTo() {
    switch(Math.abs(rand.nextInt()) % 4) {
    case 0:
      // Corners are inset by BLOCKSIZE plus the boss size on each axis.
      to_x = BLOCKSIZE + size_x;
      to_y = BLOCKSIZE + size_y;
      break;
    case 1:
      to_x = BLOCKSIZE + size_x;
      to_y = HEIGHT - (BLOCKSIZE + size_y);
      break;
    case 2:
      to_x = WIDTH - (BLOCKSIZE + size_x);
      to_y = HEIGHT - (BLOCKSIZE + size_y);
      break;
    case 3:
      to_x = WIDTH - (BLOCKSIZE + size_x);
      to_y = BLOCKSIZE + size_y;
      break;
    }
  }

  void bossMove() {
    switch(move_mode) {
    case 0:
      if(ude_FLG) { ude_rad += 0.1; }
      else { ude_rad -= 0.1; }
      if(Math.abs(ude_rad) == 0.2) { ude_FLG = !ude_FLG; }
      if(cnt % 10 == 0) {
	to_x = my_x;
	to_y = my_y;
	getMySpd(3);
      }
      if(cnt >= 120) {
	move_mode++;
	getTo();
	getMySpd(9);
	cnt = 0;
	// In mode 1 the sign is negated every frame, so the arms flap between +0.4 and -0.4.
	ude_rad = 0.4;
      }
      break;
    case 1:
      ude_rad *= -1;
      // Snaps when within 9, the dash speed, and re-aims the remaining axis toward the target.
      if(Math.abs(x - to_x) < 9) {
	x = to_x;
	getMySpd(9);
      }
      if(Math.abs(y - to_y) < 9) {
	y = to_y;
	getMySpd(9);
      }
      // Arrival requires both axes to have snapped.
      if(x == to_x && y == to_y) {
	   move_mode = 0;
	   cnt = 0;
	   ude_rad = 0;
	   to_x = my_x;
	   to_y = my_y;
	   getMySpd(3);
	   return;
      }
      shot(x, y);
      break;
    }
  }

  void myPaint(Graphics g) {
    int[] body_x = {4, -4, -4, 4};
    int[] body_y = {4, 0, 12, 8};
    int[] hull_x = {-40, 0, 40};
    int[] hull_y = {-25, 25, -25};
    int[] lines_x = {-25, -14, -3};
    int line_off = -22;
    int[] ude1_x = {0, 16, 32, 16};
    int[] ude1_y = {0, -12, 10, -3};
    int[] ude2_x = {0, -16, -32, -16};
    int[] ude2_y = {0, -12, 10, -3};
    
    getShape(hull_x, hull_y, x, y);
    g.setColor(new Color(255, 145, 145));
    g.fillPolygon(hull_x, hull_y, 3);

    if(spd_x > 0) {
      for(int i = 0; i < 4; i++) { body_x[i] *= -1; }
    }
    getNowShape(ude1_x, ude1_y, x + 15, y, ude_rad);
    g.fillPolygon(ude1_x, ude1_y, 4);
    getNowShape(ude2_x, ude2_y, x - 15, y, -ude_rad);
    g.fillPolygon(ude2_x, ude2_y, 4);
    g.setColor(Color.white);
    getShape(body_x, body_y, x, y);
    g.fillPolygon(body_x, body_y, 4);
    // Only the x values are offset here; the y comes from line_off + y.
    getShape(lines_x, x);
    int line_y = line_off + y;
    g.setColor(new Color(55, 50, 50));
    // Draws two groups, the second 28 pixels further right; the break stops a third shift.
    for(int j = 0; j < 2; j++) {
      g.drawLine(lines_x[0], line_y, lines_x[2], line_y);
      Useful.fillArc(g, lines_x[1], line_y, 6, 10, 180, 180);
      if(j == 1) { break; }
      for(int i = 0; i < 3; i++) { lines_x[i] += 28; }
    }
  }
}
