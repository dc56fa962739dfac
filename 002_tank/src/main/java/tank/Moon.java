/*
 * Enemy that calls shot every frame and, every 20 frames, re-aims toward the player's recorded
 * position. It is drawn as an orange shape formed by XOR-ing two overlapping circles.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 死神<br>
 * 死神、死神、死神、最強キャラクタ登場だ
 */
final class Moon extends Enemy {
  Moon(int x, int y){
    super(x, y, 10);
    if(Tank.stage > 2) energy = 25;
    getMySpd();
    max_y = 26;
    max_x = 26;
    size_y = 30;  size_x = 30;
    score = 300;
    bulletReady(15,50);
    if(Tank.stage != 1) bullet_freq = 35;
    BSpd += 2;
    Btype = 15;
    round1_FLG = true;
    normal_FLG = false;
  }
  void myMove(){
    shot(x,y);
    if(cnt%20 == 0)
      getMySpd();
  }
  void getMySpd(){
    double r = getRad(x,y,my_x,my_y);
    // The int cast truncates, so each axis gets -2..2. At 45 degrees both are 1.
    spd_x = (int)(2*Math.cos(r));
    spd_y = (int)(2*Math.sin(r));
  }

  void myPaint(Graphics g){
    g.setColor(Color.orange);
    g.setXORMode(Color.white);
    //重なった部分が xor で消えて形になる
    Useful.fillOval(g,x,y,15,15);
    Useful.fillOval(g,x+3,y-3,11,11);
    g.setPaintMode();
  }
}
