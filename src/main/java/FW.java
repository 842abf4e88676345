import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// The MIDlet: the host creates it by its class name and starts the game canvas M.
public class FW extends MIDlet{

    public static FW fw;

    public void startApp(){
        // after pauseApp the host calls startApp again; the game's thread is still running
        if(fw == this){
            return;
        }
        fw = this;
        M.T = new M();
        M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.G = M.I.getGraphics();
        Display.getDisplay(this).setCurrent(M.T);
        new Thread(M.T).start();
    }

    public void pauseApp(){
    }

    public void destroyApp(boolean unconditional){
        notifyDestroyed();
    }
}
