/*
 * Keeps string values by key in the record store named counter, one record per key, stored as
 * #key#value. Each call opens the store, creating it if needed, and closes it before returning.
 * setValue falls back to addValue for a key that has no record yet.
 */
package belverix;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class CounterStore
{

    private CounterStore()
    {
    }

    private static RecordStore store;
    private static String      storeName = "counter";

    /**
     * Scans every record and returns the text after the last record containing #key#; for #lvl#3,
     * getValue("lvl") gives "3". Returns an empty string when no record matches and null when the
     * store fails.
     */
    public static String getValue(String key)
    {
        String temp = "";
        try
        {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++)
            {
                String key1 = "#" + key + "#";
                byte[] record = store.getRecord(i);
                String rText = new String(record);
                if (rText.indexOf(key1) >= 0)
                {
                    temp = rText.substring(rText.indexOf(key1)
                            + key1.length());
                }
            }
            store.closeRecordStore();

        }
        catch (RecordStoreException e)
        {
            return null;
        }

        return temp;
    }

    public static String setValue(String key, String value)
    {
        String temp = "";
        try
        {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++)
            {
                String key1 = "#" + key + "#";
                byte[] record = store.getRecord(i);
                String rText = new String(record);
                if (rText.indexOf(key1) >= 0)
                {
                    temp = "#" + key + "#" + value;
                    // Every record that contains the marker is rewritten in place with the new
                    // value.
                    store.setRecord(i, temp.getBytes(), 0, temp.getBytes().length);

                }
            }
            store.closeRecordStore();
            if (temp == "")
            {
                addValue(key, value);
            }

        }
        catch (RecordStoreException e)
        {
            // setValue and addValue return the exception message on failure and an empty string on
            // success.
            return e.getMessage();
        }
        return "";
    }

    private static String addValue(String key, String value)
    {

        try
        {
            store = RecordStore.openRecordStore(storeName, true);

            String temp = "#" + key + "#" + value;
            store.addRecord(temp.getBytes(), 0, temp.getBytes().length);
            store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            return e.getMessage();
        }

        return "";
    }
}
