/*
 * Boss run as a phase machine on move_mode and paint_mode, both timed by cnt. Phase 0 waits and
 * shows four dots closing on the centre. Phase 1 rises and then launches diagonally. Phase 2
 * bounces inside a margin firing aimed three-way shots. Phase 3 makes straight dashes with fast
 * twin parallel shots. Phases 2 and 3 alternate, and each switch resets cnt and swaps the bullet
 * settings.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Sapphire extends Boss {
  Sapphire(int energy) {
    super(WIDTH>>1, HEIGHT>>1, energy);
    size_x = size_y = 70;
    score = 15000;
    bulletReady(30, 10);
    BSpd = 9;
    Btype = 12;
    normal_FLG = false;
    three_way_FLG = true;
  }
  void bossMove() {
    if(energy<=0)return;
    switch(move_mode) {
      case 0:
        // Phase 0 does nothing for its first 30 counts, and after 43 counts it hands over to phase
        // 1.
        if(cnt<30)return;
        if(cnt>43) {
          cnt = 0;
          move_mode = 1;
          paint_mode = 1;
        }
        break;
      case 1:
        if(cnt==40)spd_y = -5;
        // The climb stops only when y lands on 90 exactly.
        if(y==90)spd_y = 0;
        if(cnt==90) {
          spd_y = 6;
          spd_x = -6;
          cnt = 0;
          // The hit box is set to 64 only here, at the end of the entry phases.
          max_x = max_y = 64;
          Tank.boss_msg_FLG = true;
          move_mode = 2;
          paint_mode = 2;
        }
        break;
      case 2:
        paint_energy_FLG = true;
        // Phase 2 lasts 200 counts. It then stops in place and switches to single shots every 3
        // counts with Btype 21 and speed 12.
        if(cnt>200) {
          move_mode = 3;
          normal_FLG = true;
          three_way_FLG = false;
          bullet_freq = 3;
          Btype = 21;
          BSpd = 12;
          cnt = 0;
          spd_x = spd_y = 0;
          break;
        }
        if(x<70)spd_x = 6;
        if(x>WIDTH-70)spd_x = -6;
        // Vertical bouncing stays within one half. In the top half y turns around at 70 and 150,
        // in the bottom half at HEIGHT-150 and HEIGHT-70.
        if(y<HEIGHT>>1) {
          if(y>150)spd_y = -6;
          if(y<70)spd_y = 6;
        } else {
          if(y>HEIGHT-70)spd_y = -6;
          if(y<HEIGHT-150)spd_y = 6; 
        }
        shot(x, y);
        break;
      case 3:
        // After 163 counts it heads diagonally toward the centre from whichever quarter it is in.
        // It restores the phase-2 three-way settings with frequency 10, speed 9 and Btype 12.
        if(cnt>163) {
          if(x<WIDTH>>1)spd_x = 6;
          else spd_x = -6;
          if(y<HEIGHT>>1)spd_y = 6;
          else spd_y = -6;
          cnt = 0;
          move_mode = 2;
          normal_FLG = false;
          three_way_FLG = true;
          bullet_freq = 10;
          BSpd = 9;
          Btype = 12;
          break;
        }
        // Within 80 of an edge the dash on that axis stops.
        if(x<80||x>WIDTH-80)spd_x = 0;
        if(y<80||y>HEIGHT-80)spd_y = 0;
        // At counts 1, 55 and 109 it dashes across at 19 toward the other side. Only count 109
        // also adds a vertical dash.
        if(cnt==1||cnt==55||cnt==109) {
          if(x<WIDTH>>1)
          spd_x = 19;
          else
          spd_x = -19;
        }
        if(cnt==109) {
          if(y<HEIGHT>>1)
          spd_y = 19;
          else
          spd_y = -19;
        }
        // Shots come only while it moves. Two parallel bullets are fired 20 apart sideways, at
        // angle PI/2 in the top half and -PI/2 in the bottom.
        if(spd_x==0&&spd_y==0)break;
        if(y<HEIGHT>>1) {
          shot(x-20, y, Math.PI/2);
          shot(x+20, y, Math.PI/2);
        } else {
          shot(x-20, y, -Math.PI/2);
          shot(x+20, y, -Math.PI/2);
        }
        break;
    }
  }
  void myPaint(Graphics g) {
    int[] xx = {20};
    int[] yy = {20};
    int[] px = {16};
    int[] py = {16};
    switch(paint_mode) {
      case 0:
        if(cnt<30)return;
        // Dots start -(WIDTH/2-52) and -(HEIGHT/2-52) from the centre and move 14 per count from
        // cnt 30, copied four times at quarter turns.
        xx[0] = -((WIDTH>>1)-52)+(cnt-30)*14;
        yy[0] = -((HEIGHT>>1)-52)+(cnt-30)*14;
        // Ring size grows at half the rate of cnt-30 and is capped at 15. The rings are drawn
        // largest first, lighter toward the edge.
        int min = (cnt-30)>>1;
        if(min>15)min = 15;
        for(int j=min; j>1; j -= 2) {
          g.setColor(new Color(150+j*4, 150+j*4, 255));
          for(int i=0; i<4; i++) {
            getNowShape(xx, yy, x, y, Math.PI/2);
            Useful.fillOval(g, xx[0], yy[0], j, j);
            getShape(xx, yy, -x, -y);
          }
        }
        break;
      case 1:
        // In XOR mode, pixels drawn twice cancel out. Paint mode is restored before the core
        // rings.
        g.setXORMode(Color.white);
        g.setColor(new Color(190, 190, 255));
        for(int i=0; i<4; i++) {
          getNowShape(xx, yy, x, y, Math.PI/2);
          getNowShape(px, py, x, y, Math.PI/2);
          Useful.fillOval(g, xx[0], yy[0], 15, 15);
          Useful.fillOval(g, px[0], py[0], 10, 10);
          getShape(xx, yy, -x, -y);
          getShape(px, py, -x, -y);
        }
        g.setPaintMode();
        min = cnt;
        if(min>19)min = 19;
        for(int j=min; j>1; j -= 2) {
          g.setColor(new Color(255-j*5, 255-j*5, 255));
          Useful.fillOval(g, x, y, j, j);
        }
        break;
      case 2:
        g.setXORMode(Color.white);
        g.setColor(new Color(190, 190, 255));
        for(int i=0; i<4; i++) {
          // Adding cnt*0.1 to the angle makes the four dot pairs spin, unlike mode 1.
          getNowShape(xx, yy, x, y, cnt*0.1+Math.PI/2);
          getNowShape(px, py, x, y, cnt*0.1+Math.PI/2);
          Useful.fillOval(g, xx[0], yy[0], 15, 15);
          Useful.fillOval(g, px[0], py[0], 10, 10);
          getShape(xx, yy, -x, -y);
          getShape(px, py, -x, -y);
        }
        g.setPaintMode();
        min=19;
        // The core always uses all rings from 19 down. Color 255-j*5 gives 160 on the outer ring
        // and 240 on the innermost.
        for(int j=min; j>1; j -= 2) {
          g.setColor(new Color(255-j*5, 255-j*5, 255));
          Useful.fillOval(g, x, y, j, j);
        }
        break;
    }
  }
}
