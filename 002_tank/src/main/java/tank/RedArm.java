package tank;

import java.awt.Color;
import java.awt.Graphics;

final class RedArm extends Bullet{
  int set_cnt,big_cnt; //方向を決めるまでの残りカウント数
  int center_x,center_y,r;
  double rad;
  /**
   * 
   * @param x X座標
   * @param y Y座標
   * @param nm_rad 角度
   * @param set_cnt 何カウント飛んだら方向を決める
   */
  RedArm(int x,int y,double nm_rad,int set_cnt){
    super(x,y,nm_rad,7);
    rad=nm_rad;
    setCenter(x,y);
    this.set_cnt=set_cnt;
    spd_y=spd_x=0;
    energy=100;
    damage=8;
    size_y=size_x=14;
    max_y=max_x=12;
    no_damage_FLG=true;
    burst_color=Color.yellow;
  }

  void setCenter(int cx,int cy){ center_x=cx; center_y=cy; }

  void move(){
    super.move();
    // Launch happens on the call where set_cnt is 0, which is set_cnt calls after creation, so a
    // negative set_cnt never launches. The spread stays within ±π/6 because nextInt may be
    // negative.
    if(set_cnt==0){
      getSpd(getRad(x,y)+rand.nextInt()%(Math.PI/6),12);
      // It can be destroyed, by a single hit, only after launch.
      energy=1;
      no_damage_FLG=false;
    }

    --set_cnt;

    if(set_cnt<=0){
      if(big_cnt!=10) ++big_cnt;
      return;
    }

    // Before launch the bullet orbits its centre. The radius grows 2 per frame and reaches 50
    // after 25 frames, while the angle turns 0.3 rad per frame.
    r+=2;
    if(r>50) r=50;
    rad+=0.3;
    int x_[]=new int[1],y_[]=new int[1];
    x_[0]=r; y_[0]=0;
    super.getNowShape(x_,y_,center_x,center_y,rad);
    x=x_[0]; y=y_[0];
  }

  void myPaint(Graphics g){
    int size=cnt>>1;
    if(size>10) size=10;
    g.setColor(Color.yellow);
    Useful.fillOval(g,x,y,size,size);
    g.setColor(Color.red);
    Useful.drawOval(g,x,y,10-size,10-size);
    if(set_cnt<=0) Useful.fillOval(g,x,y,big_cnt,big_cnt);
  }
}
