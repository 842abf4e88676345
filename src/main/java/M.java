/*
 * Runs a one-touch helicopter game on a full-screen canvas, with all of its state held in static
 * fields. run calls R, which loads the images and then loops forever. Each round reads the stored
 * high score and waits on a start screen for a tap in one of three difficulty zones. It then steps
 * the physics on a timer and moves two recycling blocks every frame until a collision or leaving
 * the play band. Drawing goes through G and is shown by repaint and serviceRepaints, after which R
 * plays a death sequence and writes the best score back as entry 1.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable{
    
    public static M T;
    public static Graphics G;
    public static Image I;

    public static Random RNG;

    public static int mx;
    public static int my;
    public static int m2x;
    public static int m2y;
    public static int mudown;
    public static int mdown;
    public static int nextid;

    public static Image heli1;
    public static Image heli2;
    public static Image heli3;
    public static Image heli4;
    public static Image blok;
    public static Image start;
    

    public static String highscore;

    /**
     * bloky holds each block's horizontal draw position and blokx its vertical one, which grows as
     * the block moves down the screen.
     */
    public static int[] bloky;
    public static int[] blokx;
    /**
     * x is the helicopter's fixed vertical draw position and y its horizontal one; R passes them
     * to drawImage as (y, x).
     */
    public static int x;
    public static int y;
    public static int[] IC;
    public static int teller;
    public static int index;
    public static int score;
    public static int hiscore;
    /**
     * tijd is the physics tick length in milliseconds; teller is the truncated clock value of the
     * last tick.
     */
    public static int tijd;
    public static int maxspeed;
    /**
     * gameover is 0 while playing and -1 after a crash.
     */
    public static int gameover;
    /**
     * snelheid is the change applied to y each tick and stays between -maxspeed and maxspeed at
     * the end of every tick.
     */
    public static int snelheid;
    public static int i;


// recordstore
    public static RecordStore rs;

    public static int KC;
    public static int KP;    

    public M(){
       super(false);
       setFullScreenMode(true);
    }

    public void paint(Graphics g){
        g.drawImage(I, 0,0, g.TOP|g.LEFT);
    }
    
    public void run(){
        try{
            // Any exception from R, including a null T or G, ends this thread without a message.
            R();
        }catch(Exception e){}
    }

    public void keyPressed( int keyCode){
            KC = keyCode;
            KP = keyCode;    //repeating held keys
    }

    public void keyReleased(int keyCode){
        KP = 0;
    }

    public void pointerPressed(int px, int py){
            Lib_sensor.pointerPressed(px, py);
    }

    public void pointerDragged(int px, int py){
            Lib_sensor.pointerDragged(px, py);
    }

    public void pointerReleased(int px, int py){
            Lib_sensor.pointerReleased();
    }


    public static void cls() throws Exception{
            G.setColor(0,0,0);
            G.fillRect( 0,0,  I.getWidth(),  I.getHeight());
    }
    
    public static void R() throws Exception{
        //vars
       
            RNG = new Random();
            IC = new int[10*2 +5];
            KC = 0;
            KP = 0;
            mx = 0;
            my = 0;
            m2x = 0;
            m2y = 0;
            mdown = 0;
            mudown = 0;

            x = 0;
            y = 0;
            
            teller = 0;
            i = 0;
            snelheid = 0;
            score = 0;
            hiscore = 0;
            maxspeed = 0;
            tijd = 0;
            nextid = 0;
            index = 0;
                    
            // Each image starts as a 1x1 placeholder and is replaced below, after Lib_sensor.init
            // has run.
            heli1 = Image.createImage(1,1);
            heli2 = Image.createImage(1,1);
            heli3 = Image.createImage(1,1);
            heli4 = Image.createImage(1,1);
            blok = Image.createImage(1,1);
            start = Image.createImage(1,1);
            bloky = new int[2];
            blokx = new int[2];

            gameover = 0;

            highscore = new String();

            // init
            Lib_sensor.init();

            //load images from file
            heli1 = Image.createImage("/Helicopter1.png");
            heli2 = Image.createImage("/Helicopter2.png");
            heli3 = Image.createImage("/Helicopter3.png");
            heli4 = Image.createImage("/Helicopter4.png");
            blok = Image.createImage("/blokje.png");
            start = Image.createImage("/cookie2.png");
        while(true){
            maxspeed = 0;
            x = 290;
            y = 110;

            score = 0;
            gameover = 0;
            snelheid = 0;

            
            
            // The mask clears the sign bit, so the remainder is always 0..179; the second block
            // starts 275 pixels above the first.
            bloky[1 - 1] = (RNG.nextInt() & Integer.MAX_VALUE) % 180;
            blokx[1 - 1] = -25;
            
            bloky[2 - 1] = (RNG.nextInt() & Integer.MAX_VALUE) % 180;
            blokx[2 - 1] = -300;

            teller = 0;
 
            // The high score is read again at the start of every round.
            rs = RS.open("Score");
            highscore = RS.read(rs,1);
            hiscore = S.parseInt(highscore);
            RS.close(rs);
             
            

            do{
                G.drawImage(start, 0,0, Graphics.TOP | Graphics.LEFT);
                G.setColor(255, 255,255);
                // draw hiscore (hiscore > 0)
                if(!(hiscore <= 0)){
                    G.drawString("Hiscore: " + hiscore, 0, 0, Graphics.TOP | Graphics.LEFT);
                }

                T.repaint();
                T.serviceRepaints();
                
                // The start screen repeats until the pointer state is 1 and maxspeed is at least
                // 5, which only a difficulty tap can cause, because each round resets maxspeed to
                // 0.
                mdown = Lib_sensor.pointer_state();
                mx = Lib_sensor.pointer_pressed_x();
                my = Lib_sensor.pointer_pressed_y();
                // pressed inside the row of difficulty buttons?
                if(
                (!(my <= 8) & !(my >= 72))){
                    // choose the difficulty

                    if((!(mx <= 148) & !(mx >= 174))){ maxspeed = 5; tijd = 50; }
                    // Bounds are exclusive: x 149..173 gives speed 5 with 50 ms ticks, 179..203
                    // gives speed 7 with 40 ms ticks, and 209..237 gives speed 9 with 30 ms ticks;
                    // taps in the gaps change nothing.
                    if((!(mx <= 178) & !(mx >= 204))){ maxspeed = 7; tijd = 40; }
                    if((!(mx <= 208) & !(mx >= 238))){ maxspeed = 9; tijd = 30; }

                }


            }while(!((mdown == 1) & !(maxspeed <= 4)));



            //game loop
        do{
            cls();
            G.setColor(255, 255,255);

            // A tick runs once tijd ms have passed, or when the int-truncated clock has wrapped
            // below teller, so that a wrap cannot stall the physics.
            if( !((int)System.currentTimeMillis() - teller < tijd) |  !((int)System.currentTimeMillis() >= teller) ){

                y = y + snelheid;

                // pressing lifts the helicopter
                if((mdown == 1) & !(snelheid <= -maxspeed)){
                    // While pressed, the net change per tick is -1 (minus 2 plus 1); otherwise it
                    // is +1, down to a floor of -maxspeed and up to a ceiling of maxspeed.
                    snelheid = snelheid - 2;
                }
                if(!(snelheid >= maxspeed)){
                    snelheid = snelheid + 1;
                }
                // Each tick scores 1 at speed 5, 2 at speed 7 and 3 at speed 9.
                score = score + 1;

                // bonus score (maxspeed > 5)
                if(!(maxspeed <= 5)){
                    score = score + 1;
                }
                if(!(maxspeed != 9)){
                    score = score + 1;
                }

                teller = (int)System.currentTimeMillis();
            }

            // for every block
            for(i = 1; i <= 2; i++){
                // block speed (speed differs with maxspeed)
                blokx[i - 1] = blokx[i - 1] + 2 + (maxspeed/9);

                // (blokx > 400)
                if(!(blokx[i - 1] <= 400)){
                    // place it behind the other block
                    blokx[i - 1] = blokx[( 3 - i) -1] - 275 - (score/100);
                    // A block that passes 400 is placed above the other one; for example, with the
                    // other block at 100 and score 450, it goes to 100-275-4 = -179.
                    bloky[i - 1] = (RNG.nextInt() & Integer.MAX_VALUE) % 180;
                }
                // Blocks move 2 + maxspeed/9 pixels per frame: 2 at speeds 5 and 7, 3 at speed 9.
                G.drawImage(blok, bloky[i - 1], blokx[i - 1], Graphics.TOP | Graphics.LEFT);

                // A hit needs overlap on both axes; a block at blokx 280 and bloky 100 hits a
                // helicopter with y from 76 to 159.
                if ((!(blokx[i - 1] + 15 <= 290  )
                        & !(blokx[i - 1] >= 332))
                        & !(bloky[i - 1] + 60 <= y)
                        & !(bloky[i - 1] >= y + 25)){

                    gameover = -1;
                }

                // The helicopter may only occupy y from 3 to 223; beyond that the round ends.
                if(  (!(y + 17 <= 240) | (!(y - 3 >= 0)))  ){
                    gameover = -1;
                    // left the screen
                }


            }

            // when alive draw heli1 or heli2

            if(!(gameover != 0)){
                // Pointer state 0 draws heli1 and 1 draws heli2; any other state draws no
                // helicopter.
                if(!(mdown != 0)){
                    G.drawImage(heli1, y,x, Graphics.TOP | Graphics.LEFT);
                }
                if(!(mdown != 1)){
                    G.drawImage(heli2, y,x, Graphics.TOP | Graphics.LEFT);
                }
            }

           // draw score
            G.drawString("score: " + score, 0, 0, Graphics.TOP | Graphics.LEFT);
           // draw hiscore (hiscore > 0)


            if(!(hiscore <= 0)){
                G.drawString("Hiscore: " + hiscore, 110, 0, Graphics.TOP | Graphics.LEFT);
            }


            // update event pressed point
            mx = Lib_sensor.pointer_pressed_x();
            // These pointer reads feed the next tick, so a press affects the physics one frame
            // later.
            my = Lib_sensor.pointer_pressed_y();
            // update event dragged point
            m2x = Lib_sensor.pointer_dragged_x();
            m2y = Lib_sensor.pointer_dragged_y();
            // update pointer state
            mdown = Lib_sensor.pointer_state();

           // pointer event
           if(!(mdown != 0)   )
                    mudown = 0;

            //render deze complete display
            T.repaint();
            T.serviceRepaints();
            // Paces the loop: the blocks move every frame, so a frame takes at least 10 ms.
            Thread.sleep( 10 );

        }while(  !(gameover == -1)  );

        // The crash frame draws heli4 offset 10 pixels left and vibrates, then holds for 400 ms.
        G.drawImage(heli4, y-10,x, Graphics.TOP | Graphics.LEFT);
        Lib_vibra.vibrate(1);

        T.repaint();
        T.serviceRepaints();

        Thread.sleep( 400 );

        cls();
        // draw blocks
        for(i = 1 ; i <= 2 ;i++){
            G.drawImage(blok, bloky[i - 1], blokx[i - 1], Graphics.TOP | Graphics.LEFT);
        }

        // The last frame shows the blocks and heli3 at the crash position.
        G.drawImage(heli3, y, x, Graphics.TOP | Graphics.LEFT);

        T.repaint();
        T.serviceRepaints();

        // write score to record stor if highschore
        if( !(score <= hiscore)     )
            hiscore = score;

        // The stored value is the larger of the old high score and this round's score.
        highscore = hiscore + "";
        rs = RS.open("Score");
        nextid = RS.nextId(rs);
        // The entry "0" is added only when nextId returns 1; id 1 is then set to the high score.
        if(!(nextid != 1)){
            index = RS.add(rs, "0");
        }
        RS.set(rs, highscore, 1);
        RS.close(rs);

        // The final frame stays on screen for a second before the next round's start screen.
        Thread.sleep( 1000 );
        if( 0 != 0  ){

            FW.fw.destroyApp( true );
            return;
        }
        }
    }

}
