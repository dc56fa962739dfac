/*
 * Item box. The two-argument constructor rolls a random type whose codes match Mine.getItem: 0
 * 30%, 1 20%, 2 5%, 3 15%, 4 20%, 5 10%. Only type 3 moves, homing on the player every 20 frames.
 * burst shows the pick-up text rising for 20 frames, then sets cnt to 100.
 */
package tank;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * アイテムボックス<br>
 * 侵入者が倒れた場所に落ちアイテムボックスに触れるとパワーアップする<br>
 * 数種類のアイテムがある
 */
class MyItem extends GameCharacter {
  int type; //getItem参照
  int type_tmp;
  MyItem(int mx, int my, int tp){
    x = mx;
    y = my;
    damage = 0;
    energy = 1;
    // type_tmp keeps the type used to pick burst's label.
    type_tmp = tp;
    type = type_tmp;
  }
  MyItem(int mx, int my){
    this(mx, my, 0);
    max_y = 24;
    max_x = 24;

    // A roll of 0-99 is mapped to a type by the thresholds below. For example, 52 falls in 50-54
    // and gives type 2.
    type = (Math.abs(rand.nextInt())%100);
    if(type < 30)
      type = 0;
    else if(type < 50)
      type = 1;
    else if(type < 55)
      type = 2;
    else if(type < 70)
      type = 3;
    else if(type < 90)
      type = 4;
    else
      type = 5;
    type_tmp = type;
  }
  void move(){
    if(type != 3)
      return;
    super.move();
    if(cnt%20 == 0)
      getSpd(getRad(x,y,my_x,my_y),4);
  }
  void burst(Graphics g){
    g.setColor(new Color(250,90,90));
    int sub = (Tank.mine.size_y >> 1) + cnt*2;
    int j = y - sub;
    String s = null;
    switch(type_tmp){
      // Types 0-2 all share the same charge label.
      case 0: case 1: case 2: s = "Energy Charge!";
      break;
      case 3: s = "Power Down!!";
      break;
      case 4: s = "Speed up!";
      break;
      case 5: s = "Quick Charge!";
      break;
      case 6: s = "Max Energy Up!!";
      break;
    }
    g.setFont(new Font("Serif",Font.BOLD,18));
    g.drawString(s,x-(Useful.getXLength(s,g)>>1),j);
    if(cnt == 0)
      app.soundPlay("item");
    cnt++;
    if(cnt >= 20)
      cnt = 100;
  }
  void myPaint(Graphics g){
    g.setColor(Color.yellow);
    Useful.fillOval(g,x,y,14,14);
    g.setColor(Color.red);
    g.setFont(new Font("Serif",Font.BOLD,20));
    String s = null;
    switch(type){
      case 0: s = "e"; break;
      case 1: s = "E"; break;
      case 2: s = "A"; break;
      case 3: s = "D"; break;
      case 4: s = "S"; break;
      case 5: s = "C"; break;
      case 6: s = "M"; break;
    }
    int JO = Useful.getXLength(s,g) >> 1;
    int M = Useful.getYLength(s,g) >> 1;
    // Lowercase "e" is drawn 2 px higher than the other letters.
    if(type == 0)
      g.drawString(s,x-JO,y+M-5);
    else
      g.drawString(s,x-JO,y+M-3);
  }
}
