/*
 * Flying ghost enemy. Every 50 frames it re-aims straight at the player's recorded position at
 * speed 3, and it shoots a three-way spread every frame. zure swings between -3 and 3, reversing
 * at each end, and stretches the red mouth polygon so it opens and closes.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 飛ぶおばけ<br>
 * 一直線に迫ってくるので逃げ場がなくなるとのろわれてしまうかも?
 */
class Noppera extends Enemy {
  boolean mouth_FLG;
  int zure, spd;
  Noppera(int mx, int my){
    super(mx, my, 5);
    max_y = 26;
    max_x = 26;
    size_y = 30;  size_x = 30;
    score = 250;
    spd = 3;
    getMySpd();
    bulletReady(10,30);
    Btype = 14;
    if(Tank.stage > 0)
      BSpd += 2;
    three_way_FLG = true;
    normal_FLG = false;
  }
  void getMySpd(){
    double rad = getRad(x,y,my_x,my_y);
    spd_x = (int)(spd*Math.cos(rad));
    spd_y = (int)(spd*Math.sin(rad));
  }
  void myMove(){
    if(cnt%50 == 0)
      getMySpd();
    shot(x,y);
    if(mouth_FLG)
      zure++;
    else
      zure--;
    if(Math.abs(zure) == 3)
      mouth_FLG = !mouth_FLG;
  }
  void myPaint(Graphics g){
    if(Tank.stage == 0)
      g.setColor(Color.pink);
    else
      g.setColor(new Color(140,255,140));
    Useful.fillOval(g,x,y,15,15); //身 楕円
    g.setColor(Color.red);
    // The mouth's bottom vertex moves down and its top vertex moves up as zure grows.
    int[] xx = {-7,0,7,0}, yy = {7,10+zure,7,4-zure};
    getShape(xx,yy,x,y);
    g.fillPolygon(xx,yy,xx.length);
  }
}
