/*
 * Shared base for boss enemies: the constructor raises Tank's boss flags, move() hands control to
 * a subclass's bossMove() while energy remains and otherwise freezes and shakes the body, and
 * paint() layers bullets, the blinking body, the death explosion, hit lightning and the top-left
 * energy bar. The death sequence runs through burst(), driven by cnt from paint(), and ends by
 * calling Tank.enemyOff() after 100 frames unless not_boss_FLG is set. The static bossSet() picks
 * the boss class and starting energy from the boss number, the map cell and Tank.machine_num, and
 * getName() gives the display name.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// ボスクラス
//=============================================================================
abstract class Boss extends Enemy {

  /**
   * Two explosion sprites for the death sequence; burst() fills at most one empty slot per call
   * and clears a slot once its counter reaches 3.
   */
  BurstPoint[] burst = new BurstPoint[2];
  /**
   * When set, replaces the default orange-to-red explosion gradient with this single color.
   */
  Color burst_color;

  /**
   * Starting energy, kept so paintEnergy() can scale the bar length and pick its color thresholds
   * against the current energy.
   */
  int max_energy;
  /**
   * Five vertices of the hit-lightning polyline; paintDamage() rebuilds them on every call,
   * starting at the boss position.
   */
  int[] flush_x = new int[5];
  int[] flush_y = new int[5];
  int move_mode;
  int paint_mode;
  boolean item_FLG;
  boolean paint_energy_FLG;
  /**
   * When true, burst() never calls Tank.enemyOff(), so the finished explosion does not remove the
   * enemies.
   */
  boolean not_boss_FLG;

  /**
   * Eight shake offsets indexed by cnt % 8; each column sums to zero (x: -5+0-7+5+0-5+7+5, y:
   * -5+7+0+5-7+5+0-5), so applying a full cycle of eight entries leaves no net drift.
   */
  short[][] bure = {{-5,-5},{0,7},{-7,0},{5,5},{0,-7},{-5,5},{7,0},{5,-5}};

 //-----------------------------------------------------------------------------
  //コンストラクタ
 //-----------------------------------------------------------------------------
  Boss(int x, int y, int max_energy) {
    super(x, y, max_energy);
    // Setting the boss flag here means every subclass announces itself just by being constructed;
    // the player's movement lock is set too, except during the ending, where that flag is left
    // alone.
    Tank.boss_FLG = true;
    if (!Tank.ending_FLG) Tank.no_my_move_FLG = true;
    this.max_energy = max_energy;
    // Every boss starts with contact damage 20; a subclass constructor can overwrite it after this
    // returns.
    damage = 20;
  }

  //-----------------------------------------------------------------------------
  //ボスの移動
  //-----------------------------------------------------------------------------
  void move() {
    super.move();
    // Once energy is gone the boss stops, hides its bar and jitters by subtracting the same shake
    // table that paint() adds, and bossMove() is no longer called.
    if (energy <= 0) {
      paint_energy_FLG = false;
      spd_y = 0;
      spd_x = 0;
      x -= bure[cnt % 8][0];
      y -= bure[cnt % 8][1];
    } else {
      // Live bosses delegate to bossMove(), which is empty here, so a subclass that doesn't
      // override it moves only through super.move().
      bossMove();
    }
  }

  //-----------------------------------------------------------------------------
  //ボスの移動
  //-----------------------------------------------------------------------------
  void bossMove() {
  }

  //-----------------------------------------------------------------------------
  //ボスの被弾
  //-----------------------------------------------------------------------------
  void paintDamage(Graphics g) {
    // Draws four segments to random points; each offset comes from rand.nextInt() % (max_x - 2),
    // which can be negative in Java, so with max_x 26 the points land from x-23 to x+23.
    g.setColor(new Color(200, 210, 255));//明るい青
    flush_x[0] = x;
    flush_y[0] = y;
    for (int i = 1; i < 5; i++) {
      flush_x[i] = rand.nextInt() % (max_x - 2) + x;
      flush_y[i] = rand.nextInt() % (max_y - 2) + y;
      g.drawLine(flush_x[i-1], flush_y[i-1], flush_x[i], flush_y[i]);
    }
  }

  //-----------------------------------------------------------------------------
  //ボスのエネルギー描画
  //-----------------------------------------------------------------------------
  void paintEnergy(Graphics g) {
    //黒枠
    g.setColor(Color.black);
    g.fillRect(2, 2, 140, 16);
    //"BOSS"
    g.setColor(Color.white);
    g.drawString("BOSS ", 3, 14);

    //ロング・エネルギーバー描画用
    int bar_x = 36;
    //初期カラー
    int red ;
    int blue;
    int green;
    //エネルギーの少なさによってエネルギーバーの色を変化させる
    if (energy < (max_energy>>2)) {
      red = damage_FLG && cnt % 2 == 0 ? 0: 255;
      blue = 0;
      green = 0;
        } else if (energy < max_energy/3) {
      red = 255;
      green = damage_FLG && cnt % 2 == 0 ? 0: 255;
      blue = 0;
    } else {
      red = damage_FLG && cnt % 2 == 0 ? 255: 0;
      blue = damage_FLG && cnt % 2 == 0 ? 0: 160;
      green = 0;
    }
    //1ブロックずつ描く
    for (int bx = bar_x ; bx < bar_x + 100 && bx - bar_x < 100 * energy / max_energy; bx += 4) {
      int ff = 7;
      // Each block adds 7 to every channel for a gradient toward white; the clamp keeps channels
      // within Color's 0..255 range, since blue starting at 160 reaches 258 by the 15th block and
      // Color would throw on it.
      if (red > 255) red = 255;
      if (green > 255) green = 255;
      if (blue > 255) blue = 255;
      g.setColor(new Color(red, green, blue));
      g.fillRect(bx, 5, 4, 10);
      red += ff;
      green += ff;
      blue += ff;
    }
  }

   //-----------------------------------------------------------------------------
  //爆発
  //-----------------------------------------------------------------------------
  void burst(Graphics g) {

    // On the first explosion frame the music stops and the big explosion sound plays; during the
    // ending both are left out.
    if (cnt == 0 && !Tank.ending_FLG) {
      app.musicStop();//ＢＧＭ 停止
      app.soundPlay("big_burst");//サウンド再生
    }
    // A full-screen white flash comes every 12th frame and also every 5th frame once cnt passes
    // 50, so flashes grow more frequent toward the end.
    if (cnt % 12 == 0 || (cnt > 50 && cnt % 5 == 0)) {
        g.setColor(Color.white);
        g.fillRect(0, 0, WIDTH, HEIGHT);
    }
    // The loop breaks right after filling the first empty slot, so any slot after it is not drawn
    // that frame.
    for (int i = 0 ; i < 2 ; i++) {
      if (burst[i] == null) {
        // Random offsets can be negative, so the point lands within size_x and size_y of the boss
        // on either side.
        int px = rand.nextInt() % size_x + x;
        int py = rand.nextInt() % size_y + y;
        burst[i] = new BurstPoint(px, py);
        break;
      } else {
        // Radius grows by half the boss width per frame: 0, size_x/2, size_x for counters 0, 1, 2;
        // the default green channel falls 170, 130, 90, shifting from orange toward red.
        int radius = burst[i].cnt * (size_x >> 1);
        int point_x = burst[i].x;
        int point_y = burst[i].y;
        if  (burst_color == null) {
          g.setColor(new Color(255, 170 - burst[i].cnt*40, 0));
        } else {
          g.setColor(burst_color);
        }
        Useful.fillOval(g, point_x, point_y, radius, radius);
        burst[i].cnt++;
        if (burst[i].cnt == 3) {
          burst[i] = null;
        }
      }
    }
    // cnt is the frame counter shared with paint(), which stops calling burst() at 100, the same
    // count at which this check removes the enemies.
    cnt++;
    if (!not_boss_FLG &&  cnt >= 100) Tank.enemyOff();
  }

   //-----------------------------------------------------------------------------
  //ボスの配置
    //0- earth(Sapphire)
    //1- water(Marugao)
    //2- fire(Bone)
    //3- heaven(Red Bull)
    //4- chaos(Clock)
    //5- human(Phantom)
    //6- intelligent(Magic)
  //-----------------------------------------------------------------------------
  static void bossSet(int boss_num, int map_x, int map_y) {
    // Energy used when Tank.machine_num is outside 0..4, since no inner switch then assigns hp.
    int hp = 100;
    // boss_num outside 0..6 spawns nothing. Certain map_x and map_y cells swap in a different
    // boss.
    switch (boss_num) {

      case 0://EARTH
        switch (Tank.machine_num) {
          case 0://mac(SUPER)
            hp = 54;
            break;
          case 1://mac(NORMAL)
            hp = 72;
            break;
          case 2://mac(HARD)
            hp = 180;
            break;
          case 3://mac(LUNATIC)
            hp = 36;
            break;
          case 4://mac(GOD LUNATIC)
            hp = 192;
            break;
        }
        Tank.enemyOn(new Sapphire(hp));
        break;

      case 1://WATER
        if (map_x == 6 && map_y == 2) {//*6-*2
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 72;
              break;
            case 1://mac(NORMAL)
              hp = 72;
              break;
            case 2://mac(HARD)
              hp = 120;
              break;
            case 3://mac(LUNATIC)
              hp = 9;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 120;
              break;
          }
          Tank.enemyOn(new Boo(hp));
        } else {
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 135;
              break;
            case 1://mac(NORMAL)
              hp = 120;
              break;
            case 2://mac(HARD)
              hp = 225;
              break;
            case 3://mac(LUNATIC)
              hp = 18;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 225;
              break;
          }
          Tank.enemyOn(new Marugao(hp));
        }
        break;

      case 2://FIRE
        if (map_x == 1 && map_y == 3) {//*1_3
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 135;
              break;
            case 1://mac(NORMAL)
              hp = 90;
              break;
            case 2://mac(HARD)
              hp = 45;
                break;
            case 3://mac(LUNATIC)
              hp = 30;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 150;
              break;
          }
          Tank.enemyOn(new Eye(hp));
        } else {
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 189;
              break;
            case 1://mac(NORMAL)
              hp = 144;
              break;
            case 2://mac(HARD)
              hp = 75;
                break;
            case 3://mac(LUNATIC)
              hp = 48;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 240;
              break;
          }
          Tank.enemyOn(new Bone(hp));
        }
        break;

      case 3://HEAVEN
        if (map_x == 1 && map_y == 7) {//*1_7
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 96;
              break;
            case 1://mac(NORMAL)
              hp = 72;
              break;
            case 2://mac(HARD)
              hp = 120;
              break;
            case 3://mac(LUNATIC)
              hp = 24;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 45;
              break;
          }
          Tank.enemyOn(new Shooter(hp));
        } else {
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 264;
              break;
            case 1://mac(NORMAL)
              hp = 198;
              break;
            case 2://mac(HARD)
              hp = 225;
              break;
            case 3://mac(LUNATIC)
              hp = 66;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 90;
              break;
          }
          Tank.enemyOn(new RedBull(hp));
        }
        break;

      case 4://CHAOS
        if (map_x == 1 && map_y == 3) {//*1_3
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 120;
              break;
            case 1://mac(NORMAL)
              hp = 36;
              break;
            case 2://mac(HARD)
              hp = 168;
              break;
            case 3://mac(LUNATIC)
              hp = 36;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 144;
              break;
          }
          Tank.enemyOn(new Whip(hp));
        } else {
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 150;
              break;
            case 1://mac(NORMAL)
              hp = 48;
              break;
            case 2://mac(HARD)
              hp = 210;
              break;
            case 3://mac(LUNATIC)
              hp = 39;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 180;
              break;
          }
          Tank.enemyOn(new Clock(hp));
        }
        break;

      case 5://HUMAN
        if (map_x == 3 && map_y == 2) {//*3_2
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 105;
              break;
            case 1://mac(NORMAL)
              hp = 192;
              break;
            case 2://mac(HARD)
              hp = 252;
              break;
            case 3://mac(LUNATIC)
              hp = 170;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 288;
              break;
          }
          Tank.enemyOn(new Amoeba(hp));
        } else {
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 90;
              break;
            case 1://mac(NORMAL)
              hp = 108;
              break;
            case 2://mac(HARD)
              hp = 126;
              break;
            case 3://mac(LUNATIC)
              hp = 130;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 162;
              break;
          }
          Tank.enemyOn(new Phantom(hp));
        }
        break;

        case 6://INTELLIGENT
        if (map_y == 1) {//*_1
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 135;
              break;
            case 1://mac(NORMAL)
              hp = 144;
              break;
            case 2://mac(HARD)
              hp = 105;
                break;
            case 3://mac(LUNATIC)
              hp = 90;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 162;
              break;
          }
          Tank.enemyOn(new Ice(hp));
        } else {
          // Magic gets its own energy separate from Robe's hp; for machine_num 3 they differ (170
          // and 210), and outside 0..4 Magic gets 0 while Robe keeps 100.
          int m_energy = 0;
          switch (Tank.machine_num) {
            case 0://mac(SUPER)
              hp = 255;
              m_energy = 255;
              break;
            case 1://mac(NORMAL)
              hp = 204;
              m_energy = 204;
              break;
            case 2://mac(HARD)
              hp = 252;
              m_energy = 252;
              break;
            case 3://mac(LUNATIC)
              hp = 210;
              m_energy = 170;
              break;
            case 4://mac(GOD LUNATIC)
              hp = 306;
              m_energy = 306;
              break;
          }
          // This branch registers two enemies, Magic first and then Robe.
          Tank.enemyOn(new Magic(m_energy));
          Tank.enemyOn(new Robe(hp));
        }
        break;
    }
  }

  //ボスの名前表示用
  static String getName(int boss_num) {
    // Numbers outside 0..6 return the empty string; only the default boss of each number is named,
    // so the map-cell alternates from bossSet(), such as Boo or Eye, are not reflected.
    String name = "";
    switch (boss_num) {

      case 0://EARTH
        name = "Sapphire";
        break;

      case 1://WATER
        name = "Marugao";
        break;

      case 2://FIRE
        name = "Bone";
        break;

      case 3://HEAVEN
        name = "Red Bull";
        break;

      case 4://CHAOS
        name = "Clock";
        break;

    case 5://HUMAN
      name = "Phantom";
      break;

      case 6://INTELLIGENT
        name = "Magic";
        break;
    }
    return name;
  }

  //自分の狙い作成の準備
  double getTarget(int bai) {
    int[] nx = {bai};
    int[] ny = {0};
    // Takes a single point bai units along the local x axis, places it around my_x, my_y with the
    // angle getRad(x, y) minus a quarter turn through getNowShape(), which writes the result back
    // into nx and ny, then returns the angle from the boss to that point.
    double hou = getRad(x, y) - Math.PI / 2.0;//回転した相対座標を取得
    //座標を絶対座標に返還
    getNowShape(nx, ny, my_x, my_y, hou);
    //自機との角度を求める
    return getRad(x, y, nx[0], ny[0]);
  }

  //---------------------------------------------------------------------------
  //描画
  //---------------------------------------------------------------------------
  void paint(Graphics g) {
    // Bullets are drawn first so the boss covers them; the body is skipped on even frames while
    // damage_FLG is set, which makes it blink.
    paintBullet(g);

    if (!(damage_FLG && ((cnt & 1) == 0))) myPaint(g);//点滅
    // During the death sequence the shake offset is added here before burst() advances cnt, and
    // move() subtracts an entry from the same table.
    if (dead_FLG && cnt < 100) {
      x += bure[cnt % 8][0];
      y += bure[cnt % 8][1];
      burst(g);
    }
    // Lightning and the energy bar come last so they sit above the body and explosion; move()
    // clears paint_energy_FLG once energy reaches zero.
    if (damage_FLG) paintDamage(g);
    if (paint_energy_FLG) paintEnergy(g);//ボス専用
  }
}//Boss
