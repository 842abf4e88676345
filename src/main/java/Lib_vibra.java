import javax.microedition.lcdui.Display;

// Vibration through the running MIDlet's Display.
public class Lib_vibra{

    public static void vibrate(int duration){
        Display.getDisplay(FW.fw).vibrate(duration);
    }
}
