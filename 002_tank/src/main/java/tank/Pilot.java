/*
 * Small enemy that drifts diagonally at speed 4, picks a new diagonal when a block lies ahead, and
 * calls shot on every move.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

class Pilot extends Enemy{
  int spd=4;
  Pilot(int x,int y){
    super(x,y,4);
    getMySpd();
    size_y=30;
    size_x=30;
    max_y=30;
    max_x=30;
    score=250;
    bulletReady(10,20);
    Btype=11;
  }

  void getMySpd(){
    switch(Math.abs(rand.nextInt())%4){
      case 0 : spd_x=spd; spd_y=spd; break;
      case 1 : spd_x=-spd; spd_y=spd; break;
      case 2 : spd_x=-spd; spd_y=-spd; break;
      case 3 : spd_x=spd; spd_y=-spd; break;
    }
  }

  void myMove(){
    // Looks four steps ahead. If the new random diagonal is also blocked, it reverses the old one,
    // for example (4,4) becomes (−4,−4).
    if(isAttackBlock(spd_x*4,spd_y*4)){
      int x=spd_x, y=spd_y;
      getMySpd();
      if(isAttackBlock(spd_x*4,spd_y*4)){
        spd_x=-x;
        spd_y=-y;
      }
    }
    shot(x,y);
  }

  void myPaint(Graphics g){
    g.setColor(Color.black);
    g.fillRect(x-15,y-15,13,13);
    g.fillRect(x-15,y+2,13,13);
    g.fillRect(x+2,y-15,13,13);
    g.fillRect(x+2,y+2,13,13);
    g.setColor(Color.red);
    Useful.fillOval(g,x,y,5,5);
    g.setColor(Color.white);
    Useful.fillOval(g,x-2,y-2,2,2);
  }
}
