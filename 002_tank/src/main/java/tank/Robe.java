/*
 * Boss tied to the Magic held in Tank.enemy[0]. Robe fights first; when its burst count reaches
 * 98, it restarts that Magic at Robe's position and starts the boss music. After the intro, mode 1
 * sways and fires, and at cnt 180 it picks flame mode 2 or 3 at random. Before that switch it
 * stores its speeds, and the return to mode 1 restores them. ude_x is the arm tip that myPaint
 * draws and modes 2 and 3 extend.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Robe extends Boss{
  int ude_x;
  int paint_cnt,spd_x_tmp,spd_y_tmp;
  Magic magic;
  boolean spd_FLG;
  Robe(int energy){
    super(WIDTH>>1,140,energy);
    max_x=24; size_x=24;
    max_y=56; size_y=56;
    score=20000;
    damage=20;
    super.bulletReady(50,7);
    Btype=13;
    BSpd=11;
    magic=(Magic)Tank.enemy[0];
    not_boss_FLG=true;
    ude_x=-28;
    cnt=1;
  }

  void bossMove(){
    switch(move_mode){
      case 0 :
        if(cnt==130){
          move_mode=1;
          Tank.boss_msg_FLG=true;
          spd_x=18;
          cnt=0;
        }
        break;

      case 1 :
        if(ude_x>-28) ude_x-=4;
        // spd_x swings between 18 and −18 in steps of 2, flipping direction at either end; spd_y
        // counts down from 10 to −10 and then wraps to 10.
        if(Math.abs(spd_x)==18) spd_FLG=!spd_FLG;
        if(!spd_FLG) spd_x+=2;
        else         spd_x-=2;
        if(spd_y==-10) spd_y=11;
        --spd_y;
        if(cnt%bullet_freq==0){
          Bullet.tame_bullet_FLG=true;
          super.randomShot(x,y, super.getRad(x,y), 1, Math.PI/10);
          Bullet.tame_bullet_FLG=false;
        }
        if(cnt==180){
          move_mode=Math.abs(rand.nextInt())%2+2;
          cnt=0;
          if(move_mode==3){ BSpd=17; bullet_freq=5; }
          spd_x_tmp=spd_x;
          spd_y_tmp=spd_y;
          spd_y=spd_x=0;
        }
        paint_energy_FLG=true;
        break;

      case 2 : //放射
        if(ude_x<50) ude_x+=12;
        if(cnt<20) break;
        //equip
        if(cnt<30) Tank.enemyOn(new FlameB(48+(cnt-20)*36,y+45,Math.PI/2,10+(cnt-20)*2,15+(cnt-20)*3));
        if(cnt==45){
          move_mode=1;
          cnt=0;
          spd_x=spd_x_tmp;
          spd_y=spd_y_tmp;
        }
        break;

      case 3 : //定置
        if(ude_x<46) ude_x+=12;
        if(cnt<20) break;
        //equip
        if(ude_x>0){
          double rad=getRad(x,y);
          // The two shots aim to either side of the player, offset by the player's width plus 19.
          shot(x,y,getTarget(Tank.mine.size_x+19));
          shot(x,y,getTarget(-(Tank.mine.size_x+19)));
          if(cnt%5==0) Tank.enemyOn(new FlameB(x,y,rad,12,0));
        }
        //end
        if(cnt>120){
          move_mode=1;
          cnt=0;
          BSpd=12;
          bullet_freq=7;
          spd_x=spd_x_tmp;
          spd_y=spd_y_tmp;
        }
        break;
    }//switch

  }//bossMove();

  void burst(Graphics g){
    if(cnt==98){
      magic.cnt=0;
      magic.move_mode=1;
      magic.x=x;
      magic.y=y;
      app.musicPlay("boss",true);
    }
    super.burst(g);
  }//burst

  void myPaint(Graphics g){
    if(move_mode==0){
      // Fade-in: a frame is drawn only every 25, 22, … counts, and the gap shrinks to 1 once
      // paint_cnt stops at 8.
      if(cnt%(25-paint_cnt*3)!=0) return;
      ++paint_cnt;
      if(paint_cnt==9) paint_cnt=8;
    }
    int x_1[]={-20,-28, 28, 20},
        y_1[]={-28, 28, 28,-28};

    int x_2[]={ude_x,  28,  20},
        y_2[]={    -30,  30, -28};

    super.getShape(x_1,y_1,x,y);
    super.getShape(x_2,y_2,x,y);

    g.setColor(Color.black);
    g.fillPolygon(x_1,y_1,4);
    g.setColor(new Color(80,80,80));
    g.fillPolygon(x_2,y_2,3);
  }//paint
}
