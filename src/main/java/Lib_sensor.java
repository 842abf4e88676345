// Touch-screen state: M hands its pointer events on to it, the game loop reads it.
public class Lib_sensor{

    public static int state;
    public static int pressed_x;
    public static int pressed_y;
    public static int dragged_x;
    public static int dragged_y;

    public static void init(){
        pointerReleased();
        dragged_x = 0;
        dragged_y = 0;
    }

    public static void pointerPressed(int x, int y){
        state = 1;
        pressed_x = x;
        pressed_y = y;
    }

    public static void pointerDragged(int x, int y){
        dragged_x = x;
        dragged_y = y;
    }

    // The pressed point lasts while the pointer is down, so that a start screen reads no press of
    // the round before it as a choice of difficulty.
    public static void pointerReleased(){
        state = 0;
        pressed_x = 0;
        pressed_y = 0;
    }

    // 1 while the pointer is down, else 0
    public static int pointer_state(){
        return state;
    }

    public static int pointer_pressed_x(){
        return pressed_x;
    }

    public static int pointer_pressed_y(){
        return pressed_y;
    }

    public static int pointer_dragged_x(){
        return dragged_x;
    }

    public static int pointer_dragged_y(){
        return dragged_y;
    }
}
