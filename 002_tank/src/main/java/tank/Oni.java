/*
 * Small demon enemy that re-aims toward the player every 18 frames, at up to 4 px per axis. Its
 * cnt is reset to 0 at 90. Past 40 a lightning zigzag is drawn above it, and past 50 it fires one
 * randomShot aimed at the player with a PI/6 spread every 8 frames.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 子鬼<br>
 * 好きのものには執着するのかいつまでも追ってくる<br>
 * 追われる側は追いつかれないように地形を利用して戦おう
 */
final class Oni extends Enemy {
  Oni(int x, int y){
    super(x, y, 10);
    max_y = 22;
    max_x = 22;
    size_y = 26;  size_x = 26;

    score = 200;
    getMySpd();
    bulletReady(10,1);
    BSpd += 2;
    Btype = 16;
  }
  void getMySpd(){
    double rad = getRad(x,y,my_x,my_y);
    spd_x = (int)(4*Math.cos(rad));
    spd_y = (int)(4*Math.sin(rad));
  }
  void myMove(){
    if(cnt%18 == 0)
      getMySpd();
    if(cnt > 50 && cnt%8 == 0){
      randomShot(x, y, getRad(x,y,my_x,my_y), 1, Math.PI/6);
    }
    if(cnt == 90)
      cnt = 0;
  }
  void myPaint(Graphics g){
    // The claw shape is drawn on the left, then shifted 12 px right for the second claw.
    int[] xx = {-10,-6,-2}, yy = {-5,-16,-5};
    int[] xx2 = {-6,-4,-2}, yy2 = {8,12,8};
    g.setColor(Color.yellow);
    getShape(xx,yy,x,y);
    g.fillPolygon(xx,yy,xx.length);   //手先
    for(int i = 0; i < xx.length; i++)
      xx[i] += 12;
    g.fillPolygon(xx,yy,xx.length);
    if(cnt > 40){
      int[] xx3 = {x-6,x-3,x,x+3,x+6};
      int[] yy3 = new int[5];
      for(int i = 0; i < 5; i++){
        yy3[i] = y-14;
        if(i != 0 && i != 4)
          yy3[i] += (rand.nextInt()%5);
        if(i > 0)
          g.drawLine(xx3[i-1],yy3[i-1],xx3[i],yy3[i]);
      }   //稲妻
    }
    if(Tank.stage == 2)
      g.setColor(Color.red);
    else
      g.setColor(Color.blue);
    Useful.fillOval(g,x,y+3,13,13);
    getShape(xx2,yy2,x,y);
    g.setColor(Color.white);
    g.fillPolygon(xx2,yy2,xx2.length);
    for(int i = 0; i < xx2.length; i++)
      xx2[i] += 8;
    g.fillPolygon(xx2,yy2,xx2.length);
  }
}
