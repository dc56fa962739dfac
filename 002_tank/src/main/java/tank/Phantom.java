/*
 * Boss that, when built with type 0, also builds two copies of types 1 and 2 and keeps all three
 * in the static phantom array, with slot 0 holding the main one. All three share the static fs
 * colour source and the static radius pair r and max_r. In mode 0 the main one fires a random
 * spread, releases the copies, and then records its distance from the screen centre as r. From
 * then on getPoint places each one at (r, 0) turned by its own rad about the centre, and the tmp
 * arrays keep a short trail of positions that myPaint draws as an afterimage.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Phantom extends Boss{
  static Phantom[] phantom;
  static FlowString fs;
  int type;

  int[] tmp_x,tmp_y;

  int spd;
  int direct;
  static int r, max_r;
  double rad;
  boolean spd_FLG;

  Phantom(int energy){this(energy,0);}
  Phantom(int energy,int type){
    super(WIDTH>>1,HEIGHT>>1,energy);
    max_x=24; size_x=24;
    max_y=56; size_y=56;
    this.type=type;
    score=25000;
    super.bulletReady(50,250);
    Btype=23;
    BSpd=5;
    damage=10;
    // fs is static, so it is made once and shared; each copy and each later Phantom reuses it.
    if(fs==null){
      fs=new FlowString();
      fs.rainbowOK(true);
      fs.setRGBGrad(100,100,100);
    }
    tmp_x=new int[3];
    tmp_y=new int[3];
    for(int i=0;i<3;i++){
      tmp_x[i]=x;
      tmp_y[i]=y;
    }

    // Copies are built with a non-zero type, so this branch does not recurse; a new type 0 Phantom
    // replaces the whole array.
    if(type==0){
      phantom=new Phantom[3];
      for(int i=1;i<3;i++) phantom[i]=new Phantom(150,i);
      phantom[0]=this;
    }
  }

  void bossMove(){
    if(type==0) fs.move();
    switch(move_mode){
      case 0 :
        switch(type){ //複製用のスタート
          case 1 :
          case 2 :
            if(cnt==1){
              switch(type){
                case 1 : /*左*/ rad=Math.PI/6;   getSpd(rad,9); break;
                case 2 : /*右*/ rad=Math.PI*5/6; getSpd(rad,9); break;
              }
            }
            if(cnt==18){ spd_y=spd_x=0; }
            if(cnt==49){
              move_mode=1;
              cnt=0;
              BSpd=8;
              bullet_freq=20;
              tmpReset();
            }
            tmpRenew();
            return;

          default :
            // The main one's intro: from cnt 30, bullet_freq drops by 3 every 10 counts and
            // random-angle shots fire until cnt 80.
            if(cnt<30) break;
            if((cnt-30)%10==0) bullet_freq-=3;
            // The non-negative int taken modulo 2π gives an angle in [0, 2π).
            if(cnt<80) shot(Math.abs(rand.nextInt())%(Math.PI*2));
            if(cnt==104){
              for(int i=1;i<3;i++) Tank.enemyOn(phantom[i]);
              rad=-Math.PI/2;
              getSpd(rad,9);
            }
            // Distance from the screen centre, for example 120 px straight above it, becomes both
            // the current and the full orbit radius.
            if(cnt==120){ spd_y=spd_x=0; max_r=r=(int)Math.sqrt(Math.pow(x-(WIDTH>>1),2)+Math.pow(y-(HEIGHT>>1),2)); }
            if(cnt==150){
              move_mode=1;
              cnt=0;
              BSpd=8;
              bullet_freq=20;
              Tank.boss_msg_FLG=true;
              tmpReset();
            }
        }
        break;

      case 1 : //本気
        // From cnt 171 to 189 only the trail moves, with no shooting.
        if(170<cnt && cnt<190){tmpRenew(); return;}
        // Stepping r one below max_r is what lets the r<max_r branch of mode 2 run.
        if(cnt==190){ move_mode=2; --r; spd_FLG=false; cnt=0; tmpReset(); break; }
        if(Btype==23) shot(x,y);
        else { shot(getTarget((Tank.mine.size_x+8)));
               shot(getTarget(-(Tank.mine.size_x+8))); }
        if(type==0) paint_energy_FLG=true;
        break;

      case 2 : //行動
        // Only the main one changes the shared r. From max_r−1 it falls by 4 to zero or below,
        // then flips and grows by 4. For example, with max_r 100: 99, 95, …, 3, −1, then 3, 7, …,
        // 103, and the next call ends mode 2.
        if(r<max_r){
          if(type==0){
            if(r<=0) spd_FLG=!spd_FLG;
            if(spd_FLG) r+=4;
            else        r-=4;
          }
          break;
        }
        /* r>=max_r */
        move_mode=1;
        spd_FLG=false;
        // Each pass alternates Btype between 23 and 22, and fires faster once both copies are
        // gone.
        if(Btype==23){
          if(phantom[1]==null && phantom[2]==null) bullet_freq=5;
          else                                     bullet_freq=15;
          --Btype;
        }else {
          if(phantom[1]==null && phantom[2]==null) bullet_freq=10;
          else                                     bullet_freq=20;
          Btype=23;
        }
        cnt=0;
        spd=0;
        r=max_r;
        break;
    }//switch

    // In mode 1, spd_FLG is false, so spd keeps falling and rad grows faster: after 10 calls spd
    // is −10 and rad rises by 0.01 per call.
    if(move_mode>0){
      getPoint();
      if(move_mode==2) rad+=0.04;
      else{
        if(spd_FLG) ++spd; else --spd;
        rad-=0.001*spd;
      }
    }

    tmpRenew();
  }

  /**
   * Only the two oldest slots are set; slot 2 is filled by the next tmpRenew.
   */
  void tmpReset(){
    for(int i=0; i<2; i++){
      tmp_x[i]=x;
      tmp_y[i]=y;
    }
  }

  /**
   * Shifts the trail one step, so tmp_x[0] is the position from two renewals earlier.
   */
  void tmpRenew(){
    for(int i=0; i<2; i++){
      tmp_x[i]=tmp_x[i+1];
      tmp_y[i]=tmp_y[i+1];
    }
    tmp_x[2]=x;
    tmp_y[2]=y;
  }

  void getPoint(){
    int x_[]=new int[1],y_[]=new int[1];
    x_[0]=r; y_[0]=0;
    super.getNowShape(x_,y_,WIDTH>>1,HEIGHT>>1,rad);
    x=x_[0]; y=y_[0];
  }

  void shot(double shot_rad){
    // In mode 0 every call fires; otherwise a shot fires only on multiples of bullet_freq. BSpace
    // returning bullet_max means no slot is free.
    if(move_mode!=0 && cnt%bullet_freq!=0) return;
    int i=0;
    if((i=BSpace())==bullet_max) return;
    if(move_mode==0) bullet[i]=new BKirakira(x,y,shot_rad,BSpd,0);
    else             bullet[i]=new BKirakira(x,y,shot_rad,BSpd);
  }

  void paintDamage(Graphics g){
    if(energy<=0) super.paintDamage(g);
  }

  void burst(Graphics g){
    if(type==0){ //bossなら
      // When the main one bursts, the copies' energy is zeroed so they burst too.
      if(cnt==0){ //バラけるから他の体力は消す
        if(phantom[1]!=null) phantom[1].energy=0;
        if(phantom[2]!=null) phantom[2].energy=0;
      }
      super.burst(g); //本体の爆発
    }else{
      g.setColor(Color.white);
      Useful.drawOval(g,x,y,cnt*6,cnt*6);
      Useful.drawOval(g,x,y,cnt*4,cnt*4);
      ++cnt;
      // A copy's two rings grow for 20 counts; then its slot is cleared, which is the null that
      // the fire-rate checks look for.
      if(cnt==20){
        cnt=100;
        phantom[type]=null;
      }
    }
  }

  void subPaint(Graphics g,int x,int y,int tp){
    int x_[]={-12, 0, 12};
    int y_[]={ 28,-10, 28};

    switch(tp){
      case 0 : g.setColor(new Color(150,150,150)); break;
      case 1 : g.setColor(new Color(60,60,150)); break;
      // tp 0 is grey, 1 is blue, and 2 takes the shared fs colour.
      case 2 : g.setColor(fs.getColor()); break;
    }
    super.getShape(x_,y_,x,y);
    g.fillPolygon(x_,y_,3);
    Useful.fillOval(g,x,y-11,6,6);
    Useful.fillRect(g,x,y-22,12,12);
    g.drawLine(x-12,y-16,x+12,y-16);
  }

  void myPaint(Graphics g){
    if(move_mode==0 && type==0 && cnt<101){ //複製技をつかっているなら
      if(cnt<50) return;
      // At cnt 60, xx is 50 and the points are (0,−90), (−90,90) and (90,90) from the centre; from
      // cnt 78 they meet. Each frame one of them is drawn, chosen by cnt%3.
      int xx=(cnt-50)*5; //move mode=0になって50カウント目から始め 100カウントまでに合流
      if(xx>140) xx=140;

      int tx_[]={0,  -140+xx,  140-xx},
          ty_[]={-140+xx,  140-xx,  140-xx};
      super.getShape(tx_,ty_,WIDTH>>1,HEIGHT>>1);
      subPaint(g,tx_[cnt%3],ty_[cnt%3],0);
      return;
    }

    if(energy>0){
      // The afterimage is drawn first, so the body at x,y covers it.
      if(damage_FLG) subPaint(g,tmp_x[0],tmp_y[0],2);
      else           subPaint(g,tmp_x[0],tmp_y[0],1);
      subPaint(g,x,y,0);
    }else if(type==0) subPaint(g,x,y,0);
  }
}
