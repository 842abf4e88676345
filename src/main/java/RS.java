import javax.microedition.rms.RecordStore;

// Record-store helpers.
public class RS{

    // opens the record store of that name, making it when there is none
    public static RecordStore open(String name) throws Exception{
        return RecordStore.openRecordStore(name, true);
    }

    // record id as text; a record that can't be read gives "", which S.parseInt turns into 0
    public static String read(RecordStore rs, int id){
        try{
            return new String(rs.getRecord(id));
        }catch(Exception e){
            return "";
        }
    }

    public static void close(RecordStore rs) throws Exception{
        rs.closeRecordStore();
    }

    public static int nextId(RecordStore rs) throws Exception{
        return rs.getNextRecordID();
    }

    // adds s as a new record and gives its id
    public static int add(RecordStore rs, String s) throws Exception{
        byte[] b = s.getBytes();
        return rs.addRecord(b, 0, b.length);
    }

    // sets record id to s
    public static void set(RecordStore rs, String s, int id) throws Exception{
        byte[] b = s.getBytes();
        rs.setRecord(id, b, 0, b.length);
    }
}
