/*
 * Text drawn on screen that can drift, step its color toward a limit, cycle through a rainbow and
 * cast a drop shadow. Every constructor ends in the (s, xx, yy) one, which starts the text black,
 * steps each channel by 15 toward white and turns the gradient on. paint advances one tick through
 * move and then draws through paintOnly; calling paintOnly alone redraws without advancing.
 */
package tank;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

final class FlowString {
    int x,y,R,G,B,Rlim,Glim,Blim;
    int RR,GG,BB;
    int move_max,cnt,speed_x,speed_y;
    Font font; 
    String str;
    private int shade_xx = 2,shade_yy = 2;
    boolean grad_FLG,rainbow_FLG,shade_FLG;
    Color shade_color;

    FlowString () {
        this(null);
    }
    FlowString (String s) {
        this(s,0,0);
    }
    FlowString (String s,int xx,int yy) {
        str = s;
        x = xx;
        y = yy;
        // -1 means there is no stop tick, so the text keeps moving.
        move_max = -1;
        B = G = R = 0;
        BB = GG = RR = 15;
        Blim = Glim = Rlim = 255;
        grad_FLG = true;
    }

    FlowString (Font f,String s,int xx,int yy) {
        this (s,xx,yy);
        font = f;
    }
    FlowString (String s,int xx,int yy,int xspd,int yspd) {
        this(s,xx,yy);
        speed_x = xspd;
        speed_y = yspd;
    }
    FlowString (Font f,String s,int xx,int yy,int xspd,int yspd) {
        this (s,xx,yy,xspd,yspd);
        font = f;
    }

    FlowString (String s,int xx,int yy,int xspd,int yspd,int max) {
        this (s,xx,yy,xspd,yspd);
        move_max = max;
    }

    FlowString (Font f,String s,int xx,int yy,int xspd,int yspd,int max) {
        this (f,s,xx,yy,xspd,yspd);
        move_max = max;
    }

    FlowString (Font f,String s,int xx,int yy,int xspd,int yspd,int max,boolean b) {

        this (f,s,xx,yy,xspd,yspd,max);
        grad_FLG = b;
    }

    void centering (Graphics g,int w,int h) {
        Font oldFont = g.getFont();
        if (font != null) g.setFont (font);
        FontMetrics fm = g.getFontMetrics ();
        // Centers the string in a w-wide area using this object's font; for example, w 400 and a
        // text width of 100 give x 150. The baseline goes at h/2 plus the descent, and the
        // caller's font is restored afterwards.
        x = (w-fm.stringWidth (str))/2;
        y = h/2+fm.getDescent();
        g.setFont (oldFont);
    }

    void gradOK (boolean flg) {
        grad_FLG = flg;
    }

    void rainbowOK (boolean flg) {
        rainbow_FLG = flg;
        // The start color (255, G, 64) matches the first rainbow waypoint, so the cycle begins on
        // the next move.
        R = 255;
        B = 64;
    }
    void shadeOK (boolean flg) {
        shade_FLG = flg;
    }
    void setShadeLocation (int xx,int yy) {
        shade_xx = xx;
        shade_yy = yy;
    }

    void setShadeColor (Color col) {
        shade_color = col;
    }

    void setXY (int xx,int yy) {
        x = xx;
        y = yy;
    }
    void setSpeed (int xx,int yy) {
        move_max = -1;
        speed_x = xx;
        speed_y = yy;
    }

    void setColor (Color col) {
        setRGB (col.getRed(),col.getGreen(),col.getBlue());
    }
    void setRGB (int R_,int G_,int B_) {
        R = R_;
        G = G_;
        B = B_;
    }
    void setRGBGrad (int RR_,int GG_,int BB_) {
        RR = RR_;
        GG = GG_;
        BB = BB_;
    }
    void setColorLim (Color col) {
        setRGBLim(col.getRed(),col.getGreen(),col.getBlue());

    }
    void setRGBLim (int R_,int G_,int B_) {
        Rlim = R_;
        Glim = G_;
        Blim = B_;

        // Each step's sign is turned to point toward the new limit. For example, R 255, Rlim 64
        // and RR 15 give 15*(-191) < 0, so RR becomes -15. Setting a limit also turns the gradient
        // on.
        if (RR*(Rlim-R) < 0) RR = -RR;
        if (GG*(Glim-G) < 0) GG = -GG;
        if (BB*(Blim-B) < 0) BB = -BB;

        gradOK (true);
    }
    void setFont (Font f) {
        font = f;
    }
    void setMoveMax (int c) {
        // The stop tick counts from the current cnt.
        move_max = cnt+c;
    }

    Color getColor() {
        return new Color (R,G,B);
    }

    void move () {
        // Motion stops when cnt reaches move_max, but colors keep updating.
        if (move_max < 0 || cnt < move_max) {
            x += speed_x;
            y += speed_y;
        }
        if (rainbow_FLG) rainbow();
        gradColor();
        cnt++;
    }

    void gradColor() {
        if (!grad_FLG) return;
        R += RR;
        G += GG;
        B += BB;
        // Overshoot snaps to the limit: R 250 with step 15 and limit 255 becomes 265, 15*(-10) <
        // 0, so R is set to 255. This exact hit is what rainbow's equality checks rely on.
        if (RR*(Rlim-R) < 0) R = Rlim;
        if (GG*(Glim-G) < 0) G = Glim;
        if (BB*(Blim-B) < 0) B = Blim;
    }

    /**
     * Each check spots a reached waypoint and sets the next limit. The cycle moves through six
     * targets and ends at (255, 0, 64), which meets the first check again, so it repeats.
     */
    void rainbow() {
        if (R == 255 && B == 64) setRGBLim (255,255,0);
        if (R == 255 && G == 255) setRGBLim (64,255,0);
        if (R == 64 && G == 255) setRGBLim (0,255,128);
        if (G == 255 && B == 128) setRGBLim (0,64,255);
        if (G == 64 && B == 255) setRGBLim (255,0,255);
        if (R == 255 && B == 255) setRGBLim ( 255,0,64);
    }

    void paint (Graphics g) {
        move();
        paintOnly (g);
    }
    void paintOnly (Graphics g) {
        if (font != null) g.setFont (font);
        // Channels are clamped to 0..255 because setRGB accepts any value, and the Color
        // constructor rejects values outside that range.
        if (R > 255) R = 255;
        else if (R < 0) R = 0;
        if (G > 255) G = 255;
        else if (G < 0) G = 0;
        if (B > 255) B = 255;
        else if (B < 0) B = 0;
        Color col = new Color(R,G,B);
        if (!shade_FLG) g.setColor (col);
        else {
            // The shadow is drawn first, in shade_color or else the text color darkened twice, at
            // the shade offset (2, 2 by default), so the main text lands on top.
            if (shade_color != null) g.setColor (shade_color);
            else g.setColor (col.darker().darker());
            g.drawString (str,x+shade_xx,y+shade_yy);
            g.setColor (col);
        }
        g.drawString (str,x,y);
    }
}
