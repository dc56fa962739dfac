/*
 * Player tank base class. Input code elsewhere sets the direction and shot flags; each frame this
 * class turns them, with a charge counter and energy and power state, into movement, facing and
 * shots. myMove1 reads the flags, fires any pending shot and applies speed. myMove2 then works out
 * the eight-way facing and stores the position in my_x/my_y, where enemies aim. move and myMove
 * share no_move_FLG, so the player steps run at most once per frame even if both are called. paint
 * advances charging and bobbing, and switches to the explosion sequence once dead_FLG is set.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 自分自身に関するクラス<br>
 * キャラクタごとに子クラスでこのクラスを継承し修正することによっても<br>
 * 新しいキャラクタを作ることが出来る
 * @see CofTank CofTank
 */
class Mine extends ShotCharacter {
  boolean right_FLG, left_FLG, up_FLG, down_FLG;
  boolean shot_FLG, tame_FLG, end_FLG;
  boolean no_move_FLG; //moveをしたかどうか
  /**
   * Full-charge threshold: when tame_cnt reaches 40, myShot fires the charged shot and paintTame
   * draws the electric sparks.
   */
  final short tame_max = 40; //ふたをするカウントの時間 該当箇所に注意
  /**
   * While true, myMove2 leaves hou_direct alone, so the gun keeps its aim while the body turns.
   */
  boolean kotei_FLG;
  boolean power_FLG;
  int max_energy;
/**
 * 動く向き<br>
 * 斜め方向は0-7が有効
 */
  int direct;
  /**
   * Firing direction in eighths of a turn. myShot turns it into hou_direct*PI/4 radians, so 6
   * gives 3PI/2, which points up because screen y grows downward.
   */
  int hou_direct;
  int up_down; //頻繁に上下に動く
  int now_spd, init_spd;
  /**
   * tame_grad is added to tame_cnt on each painted frame while charging. Quick-charge items raise
   * it to at most 3, so a full charge takes 14 frames instead of 40.
   */
  int tame_cnt, tame_grad = 1; //各キャラクタのtameメソッドで使用
  int shot_x, shot_y; //ショットを撃った時の座標を保存
  /**
   * Four-point polyline for the electric effect, refilled on every paintDamage call.
   */
  int[] flush_x, flush_y;
  /**
   * At most three explosion rings are active at once in burst().
   */
  BurstPoint[] burst;
//コンストラクタ
  Mine(int energy){
    flush_x = new int[4];
    flush_y = new int[4];
    burst = new BurstPoint[3];
    init();
    this.energy = energy;
    max_energy = energy;
    bulletReady(12,1);
    bullet_max = 6;
  }

//Gameでユーザが設定できる初期化
  void init(){
    // Start position: horizontal centre, 20 px below the vertical centre, facing up (6).
    x = WIDTH >> 1;
    y = (HEIGHT >> 1)+20;
    for(int i = 0; i < bullet_max; i++)
      bullet[i] = null;
    shot_x = x;
    shot_y = y;
    direct = 6;
    hou_direct = 6;
    // Clears leftover input, so a restart does not carry over movement or a held gun direction.
    flgDown();
    tame_cnt = 0;
    kotei_FLG = false;
    tame_FLG = false;
  }
//Game毎にリセットしても良いがMainで一度だけ初期化
  void initialize(){
    init();
    // Speed is reset only here, so speed items survive init() but not initialize().
    now_spd = init_spd;
  }

/**
 * 各キャラクタ(戦車)を名称で呼ぶ(返り値が短い)
 */
  static String getName(int type) {
    // Any type outside 0-4 returns null.
    switch(type) {
      case 0: return "Tank";
      case 1: return "Buggy";
      case 2: return "Big";
      case 3: return "Man";
      case 4: return "Star";
    }
    return null;
  }

/**
 * 各キャラクタのレベルアップ弾を名称で呼ぶ(返り値が短い)
 */
  String getShotName(int type) {
    // Power-up names apply only while power_FLG is set; otherwise the base names below are used.
    // An unknown type gives null either way.
    if(power_FLG) {
      switch(type) {
        case 0: return "FireBazooka";
        case 1: return "Sonic Shot";
        case 2: return "Flame";
        case 3: return "Big Apple";
        case 4: return "S.S.S.";
      }
    }
    switch(type) {
      case 0: return "Bazooka";
      case 1: return "Wind Shot";
      case 2: return "Fire";
      case 3: return "Apple";
      case 4: return "B-type";
    }
    return null;
  }

//パワーがアップしたときに呼ぶ
  void powerUp(int type){
    // power_FLG also sends full charges through tameGreat in myShot.
    power_FLG = true;
    switch(type){
      // Per-type upgrade: cases 1 and 2 only change bulletReady, type 0 turns on twin shots, and
      // type 3 switches to a five-way spread.
      case 0: bulletReady(12,1);
              normal_FLG = false;
              twin_FLG = true;
      break;
      case 1: bulletReady(15,1);
      break;
      case 2: bulletReady(9,1);
      break;
      case 3: bulletReady(30,1);
              normal_FLG = false;
              three_way_FLG = false;
              five_way_FLG = true;
      break;
      case 4: bulletReady(18,1);
              twin_FLG = true;
              normal_FLG = true;
      break;
    }
  }

//アイテムをもらった時に呼ぶ
  void getItem(int type){
    switch(type){
      case 0: //energy-charge
        // Add first, then clamp: 110 of 120 plus 15 gives 125, which is cut to 120.
        if((energy+=15) > max_energy)
          energy = max_energy;
      break;
      case 1: //max-energy-charge
        if((energy+=60) > max_energy)
          energy = max_energy;
      break;

      case 2: //auto-full-charge
        energy = max_energy; //満タン charge
      break;
      // Power-down clears every spread flag and power_FLG, sets charge rate to 1 and speed to 6,
      // and still grants 10 energy.
      case 3: //*!Power-Down!!*
        twin_FLG = false;
        five_way_FLG = false;
        three_way_FLG = false;
        normal_FLG = true;
        tame_grad = 1;
        now_spd = 6;
        if((energy+=10) > max_energy)
          energy = max_energy;
        power_FLG = false;
      break;
      case 4: //speed up!
        if(now_spd < 10)
          now_spd++;
      break;
      case 5: //quick-charge
        // tame_grad stops at 3.
        if(tame_grad+1 < 4)
          tame_grad++;
      break;
      case 6: //A-max-energy up!!
        // Applies to all five entries in Tank.mines, not only this one. Each gains 10 max energy
        // and 15 energy, clamped to the new max.
        for(int i = 0; i < 5; i++) {
          Mine m = Tank.mines[i];
          m.max_energy += 10;
          if(m.energy+15 > m.max_energy)
            m.energy = m.max_energy;
          else
            m.energy += 15;
        }
      break;
    }
  }

//自分移動(メイン)　moveと同じ構造　主にGameから呼ばれている
  void myMove1(){
    // At zero energy the input flags are dropped, so the tank stops moving.
    if(energy <= 0)
      flgDown();
    // Fires when a shot is requested, or when charging has stopped while tame_cnt is still
    // nonzero, which is a released charge.
    if(shot_FLG || !(tame_FLG || tame_cnt == 0)) //保証
      myShot();
    spd_y = spd_x = 0;
    // Right beats left and down beats up. A diagonal moves now_spd on each axis.
    if(right_FLG)
      spd_x = now_spd;
    else if(left_FLG)
      spd_x = -now_spd;
    if(down_FLG)
      spd_y = now_spd;
    else if(up_FLG)
      spd_y = -now_spd;

    deadOK();
    x += spd_x;
    y += spd_y;
    // While alive, this increment cancels the cnt-- in myMove2, so a move pass leaves cnt
    // unchanged; paint does the frame counting.
    if(!dead_FLG)
      cnt++;
    setDamageCnt();
  }
  void myMove(){
    // Set once the player steps have run this frame.
    if(no_move_FLG) return;
    myMove1();
    myMove2();
    no_move_FLG = true;
  }
  void move(){
    // If myMove already ran, only bullets move here. The flag is then cleared for the next frame.
    if(!no_move_FLG)
      myMove1();
    bulletMove();
    if(!no_move_FLG)
      myMove2();
    no_move_FLG = false;
  }

//基本的に移動後に呼ばれる(myMoveは時と場合による、念のため)
  void myMove2(){
    cnt--;
    // Facing codes: 0 right, 1 down-right, 2 down, 3 down-left, 4 left, 5 up-left, 6 up, 7
    // up-right. With no flags set, the previous direct is kept.
    if(right_FLG){
      if(down_FLG)
        direct = 1;
      else if(up_FLG)
        direct = 7;
      else
        direct = 0;
    }
    else if(left_FLG){
      if(down_FLG)
        direct = 3;
      else if(up_FLG)
        direct = 5;
      else
        direct = 4;
    }
    else if(down_FLG)
      direct = 2;
    else if(up_FLG)
      direct = 6;
    attackBlock();
    if(!kotei_FLG)
      hou_direct = direct;
    // The shot request is used up, and the position is published for aiming.
    shot_FLG = false;
    my_x = x;
    my_y = y;
  }

//各キャラクタをMinesに登録する(Gameで利用)
  static void setMines(Mine[] m){
    // Ends the process unless the array holds exactly five entries.
    if(m.length != 5)
      System.exit(1);
    m[0] = new CofTank(120);
    m[1] = new Buggy(80);
    m[2] = new Big(150);
    m[3] = new Man(100);
    m[4] = new CofStar(100);
  }
//最大エネルギーは戦車ごとの既定値を使う
  static Mine getMine(int type, int energy){
    // Same defaults as setMines. Type 3, type 4 and any unknown type get 100.
    int max_energy;
    switch(type){
      case 0: max_energy = 120; break;
      case 1: max_energy = 80; break;
      case 2: max_energy = 150; break;
      default: max_energy = 100; break;
    }
    return getMine(type, max_energy, energy);
  }
  static Mine getMine(int type, int max_energy, int energy){
    Mine m;
    // Any unknown type builds a CofStar.
    switch(type){
      case 0: m = new CofTank(max_energy); break;
      case 1: m = new Buggy(max_energy); break;
      case 2: m = new Big(max_energy); break;
      case 3: m = new Man(max_energy); break;
      default: m = new CofStar(max_energy); break;
    }
    m.energy = energy;
    return m;
  }

/**
 * 自分ショット用　自分の向きがスペースキーにより押されているので<br>
 * 現在の座標にショットを撃つ<br>
 * 該当する座標に書いたショットを撃つメソッドがある
 */
  void myShot(){
    double rad = hou_direct*Math.PI/4;
    // Full charge: a powered tank uses tameGreat; otherwise a charged bullet is fired, with the
    // static flag raised only around that bulletSet call.
    if(tame_cnt >= tame_max){ //tame_max->連射可能弾に対応してある
      if(power_FLG)
        tameGreat(rad);
      else {
        Bullet.tame_bullet_FLG = true;
        bulletSet(shot_x,shot_y,rad);
        Bullet.tame_bullet_FLG = false;
      }
    }
    else if(tame_cnt > 0)
      shot(shot_x,shot_y,rad);
    tame_cnt = 0;
  }
//タメ大のショットを行う
  void tameGreat(double rad){
    // Btype is shifted by 5 only for this one bulletSet call, then restored.
    Btype += 5; //これでそのキャラが持つ最大ショットが使える
    bulletSet(shot_x,shot_y,rad);
    Btype -= 5;
  }

  /**
   * Unlike directFlgDown, this also clears the shot request and the gun lock.
   */
  void flgDown(){
    shot_FLG = false;
    down_FLG = false;
    up_FLG = false;
    left_FLG = false;
    right_FLG = false;
    kotei_FLG = false;
  }
  void directFlgDown(){
    down_FLG = false;
    up_FLG = false;
    left_FLG = false;
    right_FLG = false;
  }

  void paintDamage(Graphics g){
    paintDamage(g, x, y);
  }
  //被弾直後は画面を白く光らせ、それ以外は(xx,yy)から電気の線を描く
  void paintDamage(Graphics g, int xx, int yy){
    // On the first damage frame the whole screen flashes white and a sound plays.
    if(damage_FLG && damage_cnt == 1){
      g.setColor(Color.white);
      g.fillRect(0,0,WIDTH,HEIGHT);
      app.soundPlay("damage");
    }
    else{
      // Darker blue when drawn from a point whose x and y both differ from the tank's, such as the
      // charge point; lighter otherwise.
      if(xx != x && yy != y){
        g.setColor(new Color(100, 150, 255));
      }
      else{
        g.setColor(new Color(200, 210, 255));
      }
      flush_x[0] = xx;
      flush_y[0] = yy;
      for(int i = 1; i < 4; i++){
        // nextInt()%(max_x-2) can be negative, so each vertex lands within max_x-3 px either side
        // of the start point, not of the previous vertex.
        flush_x[i] = rand.nextInt()%(max_x-2)+xx;
        flush_y[i] = rand.nextInt()%(max_y-2)+yy;
        g.drawLine(flush_x[i-1],flush_y[i-1],flush_x[i],flush_y[i]);
      }
    }
  }
  void paintEnergy(Graphics g){
    // Bar width is half of max_energy plus 23. Max 120 gives 83 px.
    int len = (max_energy >> 1) + 23; //右余白 + "E"
    int KO = (BLOCKSIZE*6 - len) >> 1; //左余白
    g.setColor(Color.black);
    g.fillRect(WIDTH - len - KO, HEIGHT - 25,len,20);
    int red,green,blue;
    int e_x = WIDTH - len - KO + 18; //+18 + "E"
    g.setColor(Color.white);
    g.drawString("E",WIDTH - len - KO + 6,HEIGHT - 11);
    // Below 1/4 of max the bar is red and blinks to black. Below 1/3 it is magenta and blinks to
    // red. Otherwise it is green and blinks to red. Blinking happens only under damage, on even
    // cnt.
    if(energy < max_energy/4){
      red = 255;
      green = blue = 0;
      if(damage_FLG && cnt%2 == 0)
        red = 0;
    }
    else if(energy < max_energy/3){
      red = 255;
      green = blue = 0;
      if(damage_FLG && cnt%2 == 0)
        blue = 0;
      else
        blue = 255;
    }
    else{
      red = blue = 0;
      green = 160;
      if(damage_FLG && cnt%2 == 0){
        red = 255;
        green = 0;
      }
    }
    // The shift binds tighter than <, so segments run while (i-e_x) < energy/2. Energy 120 gives
    // 60 px, which is 15 four-pixel segments, each 7 brighter per channel, capped at 255.
    for(int i = e_x; i < WIDTH-3 && (i-e_x)<energy>>1; i += 4){
      if(red > 255)
        red = 255;
      if(blue > 255)
        blue = 255;
      if(green > 255)
        green = 255;
      g.setColor(new Color(red,green,blue));
      g.fillRect(i,HEIGHT - 22,4,15);
      red += 7;
      blue += 7;
      green += 7;
    }
  }

//タメている最中は玉が大きくなる
  void paintTame(Graphics g){
    // The charge ball appears from tame_cnt 8. Its size alternates by 3 px with the counter's
    // parity.
    if(tame_cnt < 8) return;
    g.setColor(Color.yellow);
    int tp = tame_cnt%2*3 + (size_x >> 1);
    Useful.fillOval(g,shot_x,shot_y,tp,tp);
    if(tame_cnt >= tame_max)
      paintDamage(g, shot_x, shot_y); //戦車は攻撃されると電気が走る
  }
  /**
   * The first empty slot gets a new point and the loop stops for this frame. Live slots grow for 5
   * steps, going from orange toward red, then are freed.
   */
  void burst(Graphics g){ //BurstPointクラスのインスタンス3個分更新
    for(int i = 0; i < 3; i++){
      if(burst[i] == null){
        // Offsets from nextInt()%size can be negative, so points scatter on both sides of the
        // tank.
        int randX = (rand.nextInt()%size_x+x);
        int randY =  (rand.nextInt()%size_y+y);
        burst[i] = new BurstPoint(randX,randY);
        break;
      }
      else{
        g.setColor(new Color(255,170-40*burst[i].cnt,0));
        int size = burst[i].cnt*(size_x >> 1);
        int xx = burst[i].x, yy = burst[i].y;
        Useful.fillOval(g,xx,yy,size,size);
        burst[i].cnt++;
        if(burst[i].cnt == 5)
          burst[i] = null;
      }
    }
    if(cnt%14 == 0 || cnt%8 == 0){
      g.setColor(Color.white);
      g.fillRect(0,0,WIDTH,HEIGHT);
    }
    // First explosion frame: fires round shot type 27 with Btype restored afterward, clears input,
    // plays the sound and stops the music.
    if(cnt == 1){
      int i = Btype;
      Btype = 27;
      roundShot(x,y,2);
      Btype = i;
      flgDown();
      app.soundPlay("my_burst");
      app.musicStop();
    }
    cnt += 2;
    // If cnt lands exactly on 40, it jumps to 100 and all bullets are cleared.
    if(cnt == 40){
      cnt = 100;
      for(int i = 0; i < bullet_max; i++)
        bullet[i] = null;
    }
  }
  void paint(Graphics g){
    paintBullet(g);
    if(dead_FLG)
      burst(g);
    else{
      // Charge grows per painted frame, not per move.
      if(tame_FLG)
        tame_cnt += tame_grad;
      cnt++;
      // Bobbing: while charging, the tank jumps 2 px every other frame; otherwise 1 px for 2 of
      // every 4 frames.
      if(tame_FLG){
        if(cnt%2 == 0)
          up_down = 0;
        else
          up_down = -2;
      }
      else{
        if(cnt%4<2)
          up_down = 0;
        else
          up_down = -1;
      }
      paint(g, up_down, 1.0); //基準線
      if(tame_cnt > 0)
        paintTame(g);
      if(damage_FLG)
        paintDamage(g);
    }
  }
  /**
   * bure is the vertical bob offset and rate is the scale.
   */
  void paint(Graphics g, int bure, double rate){} //必ずオーバーライドで使う
}
