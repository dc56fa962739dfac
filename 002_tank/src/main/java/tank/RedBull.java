/*
 * Boss that starts near the bottom centre and, after a short intro, switches at random between
 * three attack modes through changeMove: wander and aim, turret sweep, and charged shot. myPaint
 * turns the turret to hou_rad and writes the three muzzle tips into shot_x and shot_y, which
 * bossMove then fires from. Until the first paint, those points are 0.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class RedBull extends Boss{
  int shot_x[],shot_y[]; //mouth
  int spd, direct;
  double hou_rad;
  boolean tame_FLG;

  RedBull(int energy){
    super(WIDTH>>1,HEIGHT-100,energy);
    size_y=80; size_x=80;
    max_y=72;  max_x=72;
    score=20000;
    damage=20;
    super.bulletReady(50,15);
    BSpd=10;

    shot_x=new int[3];
    shot_y=new int[3];

    direct=6;
    hou_rad=-Math.PI/2;
  }

  void getDirect(){
    // A roll of 8 stops the boss but keeps the last direct, so the treads stay facing the same
    // way.
    int dr=Math.abs(rand.nextInt())%9;
    if(dr!=8) direct=dr;
    switch(dr){
      case 0 : spd_x=spd;                            spd_y=0; break;
      case 1 : spd_x=spd;        spd_y=spd;                   break;
      case 2 : spd_x=0;                              spd_y=spd; break;
      case 3 : spd_x=-spd;       spd_y=spd;                   break;
      case 4 : spd_x=-spd;                           spd_y=0; break;
      case 5 : spd_x=-spd;       spd_y=-spd;                  break;
      case 6 : spd_x=0;                              spd_y=-spd; break;
      case 7 : spd_x=spd;        spd_y=-spd;                  break;
      case 8 : spd_x=0;          spd_y=0; break;
    }
  }

  void changeMove(){
    cnt=0;
    switch(Math.abs(rand.nextInt())%3){
      case 0 :
        move_mode=1;
        BSpd=10;
        bullet_freq=15;
        Btype=16;
        // nextInt()%3 lies between −2 and 2, so spd ranges from 1 to 5.
        spd=3+rand.nextInt()%3; getDirect();
        break;
      case 1 :
        move_mode=2;
        BSpd=12;
        bullet_freq=4;
        Btype=16;
        spd_y=spd_x=0;
        break;

      case 2 : //ほーんーのたましい
        move_mode=3;
        BSpd=15;
        Btype=25;
        bullet_freq=1;
        spd=3+rand.nextInt()%3; getDirect();
        tame_FLG=true;
        break;
    }
  }

  void bossMove(){
    switch(move_mode){
      case 0 :
        if(cnt>30){
          move_mode=1;
          Tank.boss_msg_FLG=true;
          cnt=0;
          spd_x=3;
          Btype=16;
        }
        break;
      case 1 :
        paint_energy_FLG=true;
        if(cnt%20==0){ spd=3+rand.nextInt()%3; getDirect(); }
        // Both side muzzles aim at my_x,my_y; a new direction is picked every 20 counts.
        hou_rad=getRad(x,y,my_x,my_y);
        shot(shot_x[0],shot_y[0],hou_rad);
        shot(shot_x[1],shot_y[1],hou_rad);
        if(cnt%100==0) changeMove();
        break;

      case 2 :
        // For the first 30 counts the turret winds up by 0.05 a call (1.5 rad), then sweeps back
        // 0.1 a call while firing.
        if(cnt<30){ hou_rad+=0.05; return; }
        hou_rad-=0.1;
        shot(shot_x[0],shot_y[0],hou_rad);
        shot(shot_x[1],shot_y[1],hou_rad);
        if(cnt%bullet_freq==bullet_freq-1) app.soundPlay("honoo");
        if(cnt==80) changeMove();
        break;

      case 3 :
        hou_rad=getRad(x,y,my_x,my_y);
        if(cnt<70 && cnt%15==0){ spd=3+rand.nextInt()%3; getDirect(); }
        if(cnt==70) spd_y=spd_x=0;
        if(cnt==76) app.soundPlay("tame");
        if(cnt==100){ shot(shot_x[2],shot_y[2]); app.soundPlay("rocket"); app.soundStop("tame");tame_FLG=false; }
        // Recoil after the single big shot: the speed opposite the aim is 15, 12, 9, 6, 3, 0 for
        // cnt 100 to 105, which leaves the boss stopped.
        if(100<=cnt && cnt<106) getSpd(hou_rad+Math.PI, 15-(cnt-100)*3);
        if(cnt==110) changeMove();
        break;

    }//switch
  }//bossMove()

  void myPaint(Graphics g){
    int sh_y=0;
    int x_1[]={-40,-40,40,40},
        y_1[]={-45,-15,-15,-45};
    int x_2[]={-35,-35,35,35},
        y_2[]={-35,35,35,-35};
    int x_3[]={-15,-15,15,15},
        y_3[]={-15,15,15,-15};
    int x_4[]={0,0,42,42,42},
        y_4[]={-30,-22,-22,-26,-30};
    int x_5[]={0,0,42,42,42},
        y_5[]={ 30, 22, 22, 26, 30};
    int x_6[]={20,20,60,60,60},
        y_6[]={-12, 12, 12,  0,-12};

    // Shifts the body up one pixel every other two counts for a shake.
    if(cnt%4<2) sh_y=0;
    else sh_y=-1;

    g.setColor(new Color(50,0,0));
    rotate(x_1,y_1,direct);
    // Each tread plate is turned a half turn about x,y and drawn. The −x,−y shift brings it back
    // to local coordinates, so the second pass draws the opposite plate.
    for(int i=0;i<2;i++){
      super.getNowShape(x_1,y_1,x,y,Math.PI);
      g.fillPolygon(x_1,y_1,4);
      super.getShape(x_1,y_1,-x,-y);
    }

    super.getNowShape(x_2,y_2, x,y+sh_y,hou_rad);
    super.getNowShape(x_3,y_3, x,y+sh_y,hou_rad);
    super.getNowShape(x_4,y_4, x,y+sh_y,hou_rad);
    super.getNowShape(x_5,y_5, x,y+sh_y,hou_rad);
    super.getNowShape(x_6,y_6, x,y+sh_y,hou_rad);

     // The fifth corner of each barrel polygon is its tip; these become the muzzle points that
     // bossMove shoots from.
     shot_x[0]=x_4[3]; shot_y[0]=y_4[3];
     shot_x[1]=x_5[3]; shot_y[1]=y_5[3];
     shot_x[2]=x_6[3]; shot_y[2]=y_6[3];

    //tama
    g.setColor(new Color(130,0,0));
    g.fillPolygon(x_2,y_2,4);
    g.setColor(new Color(150,0,0));
    g.fillPolygon(x_3,y_3,4);
    g.setColor(Color.black);
    for(int i=0;i<4;i++) g.drawLine(x_2[i],y_2[i],x_3[i],y_3[i]);

    g.setColor(new Color(100,0,0));
    g.fillPolygon(x_4,y_4,5);
    g.fillPolygon(x_5,y_5,5);
    g.fillPolygon(x_6,y_6,5);

    if(tame_FLG && energy>0){
      int my_size;
      if(cnt>50){
        my_size=cnt-50;
        if(my_size>60) my_size=60;
        if(cnt%2==0) g.setColor(Color.red);
        else g.setColor(Color.yellow);
        Useful.fillOval(g,shot_x[2],shot_y[2],my_size,my_size);
      }
      g.setColor(Color.yellow);
      int  my_x_[]={70},
           my_y_[]={0};
      // The eight charge dots start 70 px out and move in by 2 px a count, on a 35-count cycle;
      // for example, at cnt 10 the radius is 50.
      my_x_[0]-=((cnt%(15+20)))*2;
      if(my_x_[0]<0) return;
      rotate(my_x_,my_y_,cnt*0.4);
      for(int i=0;i<8;i++){
        super.getNowShape(my_x_,my_y_,shot_x[2],shot_y[2],Math.PI/4);
        Useful.fillOval(g,my_x_[0],my_y_[0],6,6);
        super.getShape(my_x_,my_y_,-shot_x[2],-shot_y[2]);
      }
    }
  }//paint
}
