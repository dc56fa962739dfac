/*
 * Spawns the enemies for a map cell and gives every enemy type a shared per-tick frame. setEnemy
 * first lets dependMap handle the cells listed in its per-stage table: a boss, the stage-3 group
 * of BTanks, or a Maxer placed at most once per slot. Any other cell gets one to three
 * stage-specific enemies built by enemySetStageEach, each handed to Tank.enemyOn. Each tick, move
 * runs iMove, which clamps the position inside the border and calls the subclass hook myMove only
 * while energy is left, and then the inherited move. paint draws the bullets first, then either
 * the death burst or the subclass drawing through myPaint.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

class Enemy extends ShotCharacter {
    static GameCharacter enemy[] = Tank.enemy;
    /**
     * One flag for each value in the third column of the dependMap table (0 to 2). The array is
     * static, so once a Maxer has been placed for a slot, later visits to that cell place none.
     */
    static boolean got_max[] = new boolean[3];

    Enemy(int xx,int yy,int energyy) {
        x = xx;
        y = yy; 
        energy = energyy;
        BSpd = 7;
        damage = 2;
    }

    static void setEnemy(int stageNo,int xx,int yy) {
        if (dependMap(stageNo,xx,yy)) return;
        // Picks 1 to 3 enemies: abs(nextInt) % 3 gives 0..2, and 1 is added.
        int n = (Math.abs(rand.nextInt())%3+1);
        for (int i = 0;i < n;i++) {
            // Java's % keeps the sign of nextInt, so the offset is signed: x lands within
            // WIDTH/2-121 pixels either side of WIDTH/2, and y the same around HEIGHT/2.
            Enemy e = enemySetStageEach(stageNo,i,rand.nextInt()%(WIDTH/2-120)+WIDTH/2,rand.nextInt()%(HEIGHT/2-120)+HEIGHT/2);
            Tank.enemyOn(e);
        }
    }

  //マップ別に設定
    static boolean dependMap(int stageNo,int xx,int yy) {
        // One list of special cells per stage, indexed by stageNo from 0 to 6. The first two
        // numbers of a row are the cell's xx, yy, and the row length picks the action below: 2
        // places the boss, 4 places the stage-3 BTank group, and 3 places a Maxer whose got_max
        // slot is the third number.
        int area[][][] = {
            //planet1
            {{1,2,0},{0,3,1},{5,4}},
            //Stage2
            {{0,1,0},{1,1,1},{6,2},{0,3}},
            //Stage3
            {{0,0,0},{0,3,1},{2,2,2},{1,3},{4,4}},
            //Stage4
            {{1,0,0},{3,0,1},{3,7,2},{2,1,0,0},{1,7},{2,0}},
            //Stage5
            {{0,0,0},{1,4,1},{4,1,2},{1,3},{0,5}},
            //Stage6
            {{5,5,0},{1,5,1},{3,2},{0,5}},
            //Stage7
            {{5,5,0},{2,1},{2,5}},
        };

        int k = 0;
        // Linear search for the first row that matches the cell; k ends equal to the row count
        // when none matches.
        for (k = 0;k < area[stageNo].length;k++) {
            if (xx == area[stageNo][k][0] && yy == area[stageNo][k][1]) break;
        }
        // An unlisted cell returns false, so setEnemy falls back to random enemies.
        if (k == area[stageNo].length) return false;

        switch (area[stageNo][k].length) {
            case 2:
                //ボス出現
                Boss.bossSet (stageNo,xx,yy);
                break;
            case 4:
                //色いろ地帯 Boss2
                if (stageNo == 3) {
                    for (int i = 0;i < 3;i++) {
                        int xxx = rand.nextInt()%(WIDTH/2-120)+WIDTH/2;
                        int yyy = rand.nextInt()%(HEIGHT/2-120)+HEIGHT/2;
                        Tank.enemyOn(new BTank(xxx,yyy));
                    }
                }
                break;
            default:
                //敵設定 (Maxerを置く )
                if (!got_max[area[stageNo][k][2]]) {
                    Tank.enemyOn (new Maxer());
                    got_max[area[stageNo][k][2]] = true;
                }
                break;
        }
        // Returns true for every listed cell, even when its Maxer was already placed, so a listed
        // cell never gets setEnemy's random enemies.
        return true;
    }

    //各マップの敵設定
    static Enemy enemySetStageEach(int stageNo,int i,int xx,int yy) {
        switch (stageNo) {
            case 0:
                //背景無し (テクノ)
                switch (Math.abs(rand.nextInt())%9)  {
                    case 0: case 1: case 2: return new Twiny(xx,yy);
                    case 3: case 4: return new Sannkaku(xx,yy);
                    case 5: return new Walker(xx,yy);
                    case 6: return new Pilot(xx,yy);
                    case 7: return new Noppera(xx,yy);
                    default: return new Sleeper(xx,yy);
                }
            case 1:
                //坑道 アメ地帯 
                switch (Math.abs(rand.nextInt())%9)  {
                    case 0: case 1: case 2: return new Ame(xx,yy);
                    case 3: case 4: return new Cake(xx,yy);
                    case 5: case 6: return new Candy(xx,yy);
                    case 7: return new Moon(xx,yy);
                    default: return new Sleeper(xx,yy);
                }
            case 2:
                //山岳 
                switch (Math.abs(rand.nextInt())%12)  {
                    case 0: case 1: case 2: case 3: return new Baloon(xx,yy);
                    case 4: case 5: case 6: case 7: return new Oni (xx,yy);
                    case 8: case 9: return new Syurikenn(xx,yy);
                    case 10: return new Tako(xx,yy);
                    default: return new DHead(xx,yy);
                }
            case 3:
                //基地 
                switch (Math.abs(rand.nextInt())%12)  {
                    case 0: case 1: case 2: return new Server(xx,yy);
                    case 3: case 4: return new Pilot(xx,yy);
                    case 5: case 6: return new Syurikenn(xx,yy);
                    case 7: case 8: return new BTank(xx,yy);
                    case 9: case 10: return new Twiny(xx,yy);
                    default: return new IronWalker(xx,yy);
                }
            case 4:
                //永遠なる夜 (オカルト)
                switch (Math.abs(rand.nextInt())%13)  {
                    case 0: case 1: case 2: case 3: return new Parasol(xx,yy);
                    case 4: case 5: case 6: return new Koma(xx,yy);
                    case 7: case 8: return new Noppera(xx,yy);
                    case 9: return new Oni(xx,yy);
                    case 10: return new Shield(xx,yy);
                    default: return new Syurikenn(xx,yy);
                }
            case 5: 
                //かしの国 (ファンタジー)
                switch (Math.abs(rand.nextInt())%13)  {
                    case 0: case 1: case 2: return new Rokkaku(xx,yy);
                    case 3: case 4: case 5: case 6: return new Sword(xx,yy);
                    case 7: case 8: return new Hat(xx,yy);
                    case 9: return new Moon(xx,yy);
                    case 10: case 11: return new Sleeper(xx,yy);
                    default: return new Shield(xx,yy);
                }
            case 6: 
                //ラインホルト共和国
                switch (Math.abs(rand.nextInt())%12)  {
                    case 0: return new Sannkaku(xx,yy);
                    case 1: case 2: return new BTank(xx,yy);
                    case 3: return new Noppera(xx,yy);
                    case 4: case 5: return new Sword(xx,yy);
                    case 6: case 7: case 8: return new Sleeper(xx,yy);
                    default: return new BlackOrb(xx,yy);
                }
        }
        return null;
    }

    void burst(Graphics g) {
        // Each call draws one red blot at a random offset of up to max_x, max_y around the
        // position and adds 20 to cnt, so the burst stops once cnt reaches 100.
        if (cnt >= 100) return;
        g.setColor (Color.red);
        Useful.fillOval (g,rand.nextInt()%(max_x)+x,rand.nextInt()%(max_y)+y
                ,(max_y)>>1,(max_y)>>1);
        cnt += 20; 
    }

    void move() {
        iMove();
        // Zeroing the speed after iMove means the inherited move runs with zero speed once energy
        // is gone.
        if (energy <= 0) spd_x = spd_y = 0;
        super.move();
    }

    void iMove() {
        // attackBlock runs first, then the position is clamped to one BLOCKSIZE from each edge.
        // Both steps happen even for a dead enemy, while myMove is skipped once energy is 0 or
        // less.
        attackBlock();
        //ループしない
        if (x <  BLOCKSIZE) x = BLOCKSIZE;
        else  if (x >= WIDTH-BLOCKSIZE) x = WIDTH-BLOCKSIZE;
        if (y <  BLOCKSIZE) y = BLOCKSIZE;
        else if (y >= HEIGHT-BLOCKSIZE) y = HEIGHT-BLOCKSIZE ;
        if (energy <= 0) return;
        myMove();
    }
    /**
     * Empty hook. Overriding types supply their own motion here, and iMove calls it only while
     * energy remains.
     */
    void myMove () {}

    void paint(Graphics g) {
        paintBullet(g);
        if (dead_FLG) burst (g);
        else { 
            // While damage_FLG is set, myPaint runs only on odd cnt, so a hit enemy blinks every
            // other frame.
            if (!damage_FLG || 0 != (cnt&1)) myPaint (g);
        }
    }
}
