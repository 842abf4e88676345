// String helpers.
public class S{

    // the int that the text holds; 0 when it holds no number
    public static int parseInt(String s){
        try{
            return Integer.parseInt(s);
        }catch(Exception e){
            return 0;
        }
    }
}
