/*
 * Umbrella-shaped flier that starts at y 0, falls 3 px per frame and shoots a five-way spread. If
 * it would appear within two blocks of the player horizontally, the constructor pushes it 4 to
 * under 6 blocks toward the screen centre. e_x swings between -4 and 4 to sway the handle, and
 * colours alternate every 3 frames.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * こうもり<br>
 * 世界最強(?)の雨傘<br>
 * 超遠距離から不規則に弾を発射する
 */
final class Parasol extends Flier { //雨傘
  int e_x; boolean e_FLG;
  Parasol(int mx, int my){
    super(mx, 0, 1);

    if(my_x-2*BLOCKSIZE < mx && mx < my_x+2*BLOCKSIZE){
      if(mx < WIDTH/2)
        x += 4*BLOCKSIZE + Math.abs(rand.nextInt()%(2*BLOCKSIZE));
      else
        x -= 4*BLOCKSIZE + Math.abs(rand.nextInt()%(2*BLOCKSIZE));
    }
    max_x = 38;
    max_y = 28;
    size_x = 40;
    size_y = 30;
    score = 100;
    spd_y = 3;
    bulletReady(20,30);
    Btype = 11;
    BSpd += 2;
    normal_FLG = false;
    five_way_FLG = true;
    e_x = 4;
  }
  void myMove(){ //降り方
    shot(x,y);
    // e_x starts at 4, so the first step reverses it. It then runs down to -4 and back.
    if(Math.abs(e_x) == 4)
      e_FLG = !e_FLG;
    if(e_FLG)
      e_x--;
    else
      e_x++;

    if(cnt%10 == 0){
      // Every 10 frames speed is recomputed, then spd_y is forced back to 3 so the fall rate stays
      // fixed.
      getSpd(getRad(x,y),3);
      spd_y = 3;
    }
  }

  void myPaint(Graphics g){ //パラソルのつもり
      int[] xx0 = {0,-20,-7}, yy0 = {-15,3,3};
      int[] xx1 = {0,-7,7}, yy1 = {0,7,20};
      getShape(xx0,yy0,x,y);
      getShape(xx1,yy1,x,x);
      if((cnt%6)<3)
        g.setColor(Color.red);
      else
        g.setColor(Color.white);
      g.fillPolygon(xx0, yy0, xx0.length);
      g.fillPolygon(yy1, yy0, yy1.length);
      if((cnt%6)<3)
        g.setColor(Color.white);
      else
        g.setColor(Color.red);
      g.fillPolygon(xx1, yy0, xx1.length);
      g.setColor(Color.black);
      g.drawLine(x+e_x,y+3,x+e_x,y+13);
      Useful.drawArc(g,x,y+13,Math.abs(e_x),4,180,180);
  }
}
