/*
 * Enemy variant that is killed once isOut holds instead of being clamped to the border, and that
 * skips attackBlock before calling myMove.
 */
package tank;

class Flier extends Enemy {
    Flier(int xx,int yy,int energyy) {
        super(xx,yy,energyy);
    }

    void  iMove() {
        //ループしない
        if (isOut()) kill ();
        if (energy <= 0) return ;
        myMove();
    }
}
